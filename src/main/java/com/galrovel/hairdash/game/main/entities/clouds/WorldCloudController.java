/*
 * Answers whether a cloud should spawn; the shown method always answers false.
 */
package com.galrovel.hairdash.game.main.entities.clouds;

public class WorldCloudController {

    public static boolean doesSpawnCloud() {
        return false;
    }
}

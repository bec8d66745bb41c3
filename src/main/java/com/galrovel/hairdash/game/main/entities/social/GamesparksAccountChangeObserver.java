/*
 * Declares one callback that receives a GameSparksService instance.
 */
package com.galrovel.hairdash.game.main.entities.social;

public interface GamesparksAccountChangeObserver {

    void onGSAccountChanged(GameSparksService service);
}

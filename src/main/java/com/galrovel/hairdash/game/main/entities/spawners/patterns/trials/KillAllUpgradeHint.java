/*
 * Upgrade hint holding a time value, which createDescription formats into the swordTimeUpgrade
 * message of the current translation bundle and getTime returns unchanged.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class KillAllUpgradeHint implements UpgradeHint {
    private final float time;

    @Override
    public String createDescription() {
        return TranslationManager.getTranslationBundle().format("swordTimeUpgrade",time);
    }

    public KillAllUpgradeHint(float time) {
        this.time = time;
    }

    public float getTime() {
        return time;
    }
}

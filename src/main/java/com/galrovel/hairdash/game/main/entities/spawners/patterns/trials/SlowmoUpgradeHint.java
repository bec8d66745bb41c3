/*
 * Describes an upgrade that carries a time value by formatting the "swordTimeUpgrade" translation
 * with that time, which a getter also exposes.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class SlowmoUpgradeHint implements UpgradeHint {
    private final float time;

    @Override
    public String createDescription() {
        return TranslationManager.getTranslationBundle().format("swordTimeUpgrade", time);
    }

    public SlowmoUpgradeHint(float time) {
        this.time = time;
    }

    public float getTime() {
        return time;
    }
}

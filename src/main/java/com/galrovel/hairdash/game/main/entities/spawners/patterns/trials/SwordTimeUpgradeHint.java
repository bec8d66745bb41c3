/*
 * Describes a sword time upgrade by formatting the "swordTimeUpgrade" translation with a duration.
 * It uses the same key that the slow-motion hint formats with its own time value.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class SwordTimeUpgradeHint implements UpgradeHint {

    private final float duration;

    @Override
    public String createDescription() {
        return TranslationManager.getTranslationBundle().format("swordTimeUpgrade", duration);
    }

    public SwordTimeUpgradeHint(float duration) {
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }
}

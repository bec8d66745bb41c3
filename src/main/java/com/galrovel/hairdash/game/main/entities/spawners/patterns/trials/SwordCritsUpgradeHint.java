/*
 * Describes a sword critical-hit upgrade of a given level by formatting the parametrized
 * translation with that level, which a getter also exposes.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class SwordCritsUpgradeHint implements UpgradeHint {
    private final int level;

    @Override
    public String createDescription() {
        return TranslationManager.getTranslationBundle().format("swordCriticalHitUpgradeParametrized", level);
    }

    public SwordCritsUpgradeHint(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}

/*
 * SwordBonusSpawner counts down calls and hands out a sword bonus creator when the countdown
 * reaches zero; it returns null while disabled.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;

public class SwordBonusSpawner {

    private final boolean enabled;
    private int swordCount;

    public SwordBonusSpawner() {
        swordCount = 1;
        enabled = false;
    }

    Bonuses.BonusCreator updateSwordBonus() {
        if (!enabled) {
            return null;
        }
        // The count starts at 1, so the first enabled call yields a sword. The count then restarts
        // at a random value from 100 to 140 inclusive, for example 120, which means 119 null
        // returns before the next sword.
        swordCount--;
        Bonuses.BonusCreator swordBonusCreator = null;
        if (swordCount <= 0) {
            swordCount = MathUtils.random(100, 140);
            swordBonusCreator = Bonuses.createSwordBonus();
        }
        return swordBonusCreator;
    }
}

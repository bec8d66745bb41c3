/*
 * Integer trial that only counts points scored right after a critical hit. A critical hit arms a
 * flag, and the next score gain is added to the total and disarms the flag.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class GetXExtraPointsWithWeaponVictoryCondition extends CounterObjectiveVictoryCondition {
    /**
     * Armed by onCriticalHit. Two critical hits before a score still arm it only once, so just one
     * gain is counted for them.
     */
    private boolean awaitingScore;

    GetXExtraPointsWithWeaponVictoryCondition(int nbPoints, Supplier<Hint> hint) {
        super(nbPoints, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("getXPointsWithWeapon");
    }

    @Override
    public void onCriticalHit(int criticalHit) {
        awaitingScore = true;
    }

    @Override
    public void onPointsAddedToScore(int pointsAdded) {
        // Only the first points added after a critical hit count
        if (!awaitingScore) {
            return;
        }
        awaitingScore = false;

        // For example, the sequence crit, +20, +5, crit, +30 totals 50, because the +5 arrives
        // while the flag is disarmed.
        modifyCurrentValue(currentValue + pointsAdded);
    }


    @Override
    public void onBarrelBossKilled() {
    }
}

/*
 * Integer trial that adds each score gain to a running total and resets it to zero whenever an
 * attack misses, so the target must be earned with no miss in between.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class EarnXPointsWithoutMissingAttacksVictoryCondition extends CounterObjectiveVictoryCondition {

    EarnXPointsWithoutMissingAttacksVictoryCondition(int nbPoints, Supplier<Hint> hint) {
        super(nbPoints, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("earnXPointsWithoutMissing");
    }

    @Override
    public void onPointsAddedToScore(int pointsAdded) {
        modifyCurrentValue(currentValue + pointsAdded);
    }

    @Override
    public void onEnemyAttackMissed() {
        // For example, gains of 10 and 15 give 25, and a miss then drops it to 0.
        modifyCurrentValue(0);
    }

    @Override
    public void onBarrelBossKilled() {
    }

}

/*
 * Sums the points reported by each score callback into the shared counter, so the target is
 * reached by the total gained during the trial.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class ReachXPointsVictoryCondition extends CounterObjectiveVictoryCondition {
    ReachXPointsVictoryCondition(int scoreTargeted, Supplier<Hint> hint) {
        super(scoreTargeted, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("reachXPointsObjective");
    }

    @Override
    public void onPointsAddedToScore(int pointsAdded) {
        // Adds the reported amount, so a counter at 120 that receives 50 becomes 170.
        modifyCurrentValue(currentValue + pointsAdded);
    }

    @Override
    public void onBarrelBossKilled() {
    }
}

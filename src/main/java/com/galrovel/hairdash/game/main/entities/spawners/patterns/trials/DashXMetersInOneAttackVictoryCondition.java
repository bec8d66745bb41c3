/*
 * Float trial that sums the distance travelled during a single attack. Each distance event adds to
 * the running total, and every new left or right play restarts it at zero, so the target must be
 * covered between two attacks.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class DashXMetersInOneAttackVictoryCondition extends CounterFloatObjectiveVictoryCondition {

    DashXMetersInOneAttackVictoryCondition(float nbMeters, Supplier<Hint> hint) {
        super(nbMeters, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("dashXMetersInOneAttack");
    }

    @Override
    public void onDistanceTravelled(float distance) {
        // For example, distances of 2.5 then 1.5 give 4.0, which completes a trial whose target is
        // 4.
        increaseValue(currentValue + distance);
    }

    @Override
    public void onRightPlay() {
        increaseValue(0);
    }

    @Override
    public void onLeftPlay() {
        increaseValue(0);
    }

    @Override
    public void onBarrelBossKilled() {
    }
}

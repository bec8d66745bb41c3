/*
 * Trial counter for consecutive left attacks. Every left play adds one through the parent's
 * modifyCurrentValue, while any right play puts the streak back to zero.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class AttackLeftXTimesVictoryCondition extends CounterObjectiveVictoryCondition {

    AttackLeftXTimesVictoryCondition(int nbTimes, Supplier<Hint> hint) {
        super(nbTimes, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("attackLeftXTimes");
    }

    @Override
    public void onRightPlay() {
        // A right attack breaks the streak. Completion already flagged by the parent is not
        // cleared by this reset.
        modifyCurrentValue(0);
    }

    @Override
    public void onLeftPlay() {
        modifyCurrentValue(currentValue + 1);
    }

    @Override
    public void onBarrelBossKilled() {
    }
}

/*
 * Trial counter that adds one for every attack in either direction and never resets, so completion
 * comes after the targeted number of left and right plays combined.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class AttackXTimesVictoryCondition extends CounterObjectiveVictoryCondition {

    AttackXTimesVictoryCondition(int nbTimes, Supplier<Hint> hint) {
        super(nbTimes, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("attackXTimes");
    }

    @Override
    public void onRightPlay() {
        modifyCurrentValue(currentValue + 1);
    }

    @Override
    public void onLeftPlay() {
        // Example: with a target of 3, the plays right, left, right reach 3 and the parent flags
        // completion.
        modifyCurrentValue(currentValue + 1);
    }

    @Override
    public void onBarrelBossKilled() {
    }
}

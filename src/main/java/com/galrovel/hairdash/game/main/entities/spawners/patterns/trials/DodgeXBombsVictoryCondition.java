/*
 * Integer trial that adds one each time a bomb enemy is killed. The count never goes down, so
 * completion comes after the targeted number of such events.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class DodgeXBombsVictoryCondition extends CounterObjectiveVictoryCondition {

    DodgeXBombsVictoryCondition(int nbBombs, Supplier<Hint> hint) {
        super(nbBombs, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("dodgeXBombs");
    }

    @Override
    public void onBombEnemyKilled() {
        modifyCurrentValue(currentValue + 1);
    }

    @Override
    public void onBarrelBossKilled() {
    }
}

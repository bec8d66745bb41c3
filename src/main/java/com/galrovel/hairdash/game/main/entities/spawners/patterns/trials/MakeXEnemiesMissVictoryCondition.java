/*
 * Counts missed enemy attacks toward a target. Each miss callback adds one through the shared
 * counter update, and the view uses the "makeXEnemiesMiss" text key.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class MakeXEnemiesMissVictoryCondition extends CounterObjectiveVictoryCondition {
    MakeXEnemiesMissVictoryCondition(int nbEnemies, Supplier<Hint> hint) {
        super(nbEnemies, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("makeXEnemiesMiss");
    }

    @Override
    public void onEnemyAttackMissed() {
        modifyCurrentValue(currentValue + 1);
    }


    /**
     * Barrel boss kills leave this counter unchanged.
     */
    @Override
    public void onBarrelBossKilled() {
    }
}

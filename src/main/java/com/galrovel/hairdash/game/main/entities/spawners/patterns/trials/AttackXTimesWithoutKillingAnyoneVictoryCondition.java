/*
 * Trial counter driven by enemy hits. Each hit that leaves the enemy alive adds one, while a hit
 * that kills resets the count to zero, so the target needs that many non-lethal hits in a row.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.utilities.Supplier;

public class AttackXTimesWithoutKillingAnyoneVictoryCondition extends CounterObjectiveVictoryCondition {

    AttackXTimesWithoutKillingAnyoneVictoryCondition(int nbTimes, Supplier<Hint> hint) {
        super(nbTimes, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("attackXTimesWithoutKilling");
    }

    @Override
    public void onBarrelBossKilled() {
    }

    @Override
    public void onEnemyHit(Enemy enemy, boolean killedTheEnemy) {
        if (killedTheEnemy) {
            // A kill wipes the run. For example, three harmless hits followed by a kill give 1, 2,
            // 3, 0.
            modifyCurrentValue(0);
        } else {
            modifyCurrentValue(currentValue + 1);
        }
    }
}

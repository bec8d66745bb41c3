/*
 * Integer trial that adds one for every enemy hit, lethal or not, and never resets, so completion
 * comes after the targeted number of hits.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.utilities.Supplier;

public class HitXEnemiesVictoryCondition extends CounterObjectiveVictoryCondition {

    HitXEnemiesVictoryCondition(int hitsTargeted, Supplier<Hint> hint) {
        super(hitsTargeted, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("hitXEnemiesObjective");
    }

    @Override
    public void onBarrelBossKilled() {
    }

    @Override
    public void onEnemyHit(Enemy enemy, boolean killedTheEnemy) {
        // Neither the enemy nor the kill flag is read; each call counts as one hit.
        modifyCurrentValue(currentValue + 1);
    }
}

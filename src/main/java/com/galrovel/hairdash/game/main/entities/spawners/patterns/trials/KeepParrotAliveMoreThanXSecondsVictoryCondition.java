/*
 * Float trial fed by projectile enemy deaths. Each death reports that enemy's lifetime, and the
 * trial completes once a single lifetime reaches the target.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class KeepParrotAliveMoreThanXSecondsVictoryCondition extends CounterFloatObjectiveVictoryCondition {

    KeepParrotAliveMoreThanXSecondsVictoryCondition(float nbSeconds, Supplier<Hint> hint) {
        super(nbSeconds, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("keepParrotAliveMoreThanXSeconds");
    }

    @Override
    public void onBarrelBossKilled() {
    }

    @Override
    public void onProjectileEnemyKilled(float lifeDuration) {
        // This replaces the value instead of adding to it: lifetimes of 3 then 2 seconds leave it
        // at 2, though completion stays once set.
        increaseValue(lifeDuration);
    }
}

/*
 * Integer trial that adds one per critical hit event and never resets, so the target is a number
 * of critical hits.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class GetXCriticalHitsVictoryCondition extends CounterObjectiveVictoryCondition {
    GetXCriticalHitsVictoryCondition(int ccTargeted, Supplier<Hint> hint) {
        super(ccTargeted, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("getXCriticalHits");
    }

    @Override
    public void onCriticalHit(int criticalHit) {
        // The critical hit amount passed in is ignored; only the event itself counts.
        modifyCurrentValue(currentValue + 1);
    }

    @Override
    public void onBarrelBossKilled() {
    }
}

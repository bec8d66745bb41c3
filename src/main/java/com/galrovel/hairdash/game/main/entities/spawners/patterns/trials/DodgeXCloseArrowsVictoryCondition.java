/*
 * Integer trial counting arrows that land close by while the player is alive. A landing under 30
 * world units adds one, and after onDeath every later landing is ignored.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class DodgeXCloseArrowsVictoryCondition extends CounterObjectiveVictoryCondition {

    /**
     * Set to false by onDeath and never set back, so the count stays frozen for the rest of the
     * trial.
     */
    private boolean alive = true;

    DodgeXCloseArrowsVictoryCondition(int nbArrows, Supplier<Hint> hint) {
        super(nbArrows, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("dodgeXCloseArrows");
    }

    @Override
    public void onBarrelBossKilled() {
    }

    @Override
    public void onArrowLanded(float worldDistance) {
        if (!alive) {
            return;
        }
        // The comparison is strictly less than, so an arrow landing at exactly 30 does not count.
        if (worldDistance < 30) {
            modifyCurrentValue(currentValue + 1);
        }
    }

    @Override
    public void onDeath() {
        alive = false;
    }
}

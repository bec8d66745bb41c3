/*
 * Trial counter that grows only while attacks alternate direction. Each right or left play is
 * compared with the previous one: a repeat resets the streak and a switch extends it, until the
 * parent's target is reached.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.utilities.Supplier;

public class AttackDiffDirXTimesVictoryCondition extends CounterObjectiveVictoryCondition {

    /**
     * Direction of the previous play. It stays null until the first attack, which is why the first
     * play on either side starts the streak at 1.
     */
    private Direction lastDir = null;

    AttackDiffDirXTimesVictoryCondition(int nbTimes, Supplier<Hint> hint) {
        super(nbTimes, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("attackDiffDirXTimes");
    }

    @Override
    public void onRightPlay() {
        if (lastDir == null) {
            modifyCurrentValue(1);
        } else if (lastDir == Direction.RIGHT) {
            modifyCurrentValue(0);
        } else {
            // Example: left, right, left gives 1, 2, 3, and a second left then drops it to 0
            // rather than 1.
            modifyCurrentValue(currentValue + 1);
        }
        lastDir = Direction.RIGHT;
    }

    @Override
    public void onLeftPlay() {
        if (lastDir == null) {
            modifyCurrentValue(1);
        } else if (lastDir == Direction.LEFT) {
            modifyCurrentValue(0);
        } else {
            modifyCurrentValue(currentValue + 1);
        }
        lastDir = Direction.LEFT;
    }

    @Override
    public void onBarrelBossKilled() {
    }
}

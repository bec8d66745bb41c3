/*
 * Counts enemy kills toward a target, but only while the sword is equipped. The equip and unequip
 * callbacks toggle a flag, and each kill report other than an arrow goes through a check of that
 * flag before one is added to the counter.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Supplier;

public class KillXEnemiesWithSword extends CounterObjectiveVictoryCondition {

    /**
     * Starts false, so kills reported before any equip callback are not counted.
     */
    private boolean swordEquipped;

    KillXEnemiesWithSword(int nbEnemies, Supplier<Hint> hint) {
        super(nbEnemies, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("killXWithSword");
    }

    @Override
    public void onSwordEquipped() {
        swordEquipped = true;
    }

    @Override
    public void onSwordUnequipped() {
        swordEquipped = false;
    }

    @Override
    public void onBarrelBossKilled() {
    }

    @Override
    public void onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance) {
        if (enemy == Quest.EnemyMessage.ARROW)
            return;

        killUpdate();
    }

    private void killUpdate() {
        if (!swordEquipped)
            return;

        modifyCurrentValue(currentValue + 1);

    }
}

/*
 * Integer trial like the plain kill streak, except kills only count while a sword is equipped.
 * Equip and unequip events toggle a flag, and any kill made without the sword resets the streak,
 * as does a kill of another type.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class KillXEnemiesTypeYInARowWithWeaponVictoryCondition extends CounterObjectiveVictoryCondition {

    private final Quest.EnemyMessage enemyTypeTargeted;
    /**
     * False until onSwordEquipped is first called, so kills made before any equip event reset the
     * count.
     */
    private boolean hasWeapon;

    KillXEnemiesTypeYInARowWithWeaponVictoryCondition(int nbKills, Quest.EnemyMessage enemyType, Supplier<Hint> hint) {
        super(nbKills, hint);
        this.enemyTypeTargeted = enemyType;
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        // Uses the same localization key as the plain streak trial, so both show the same text.
        return computeView("killXEnemyTypeYInARow", TranslationManager.getEnemyName(enemyTypeTargeted));
    }

    @Override
    public void onSwordEquipped() {
        hasWeapon = true;
    }

    @Override
    public void onSwordUnequipped() {
        hasWeapon = false;
    }

    @Override
    public void onBarrelBossKilled() {
    }

    @Override
    public void onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance) {
        // For example, with the sword equipped, two target kills give 2; after an unequip, a
        // further target kill gives 0.
        if (!hasWeapon) {
            modifyCurrentValue(0);
            return;
        }
        if (enemy == enemyTypeTargeted) {
            modifyCurrentValue(currentValue + 1);
        } else {
            modifyCurrentValue(0);
        }
    }
}

/*
 * Tracks a streak of consecutive kills of one chosen enemy type made while the weapon is equipped,
 * and completes once the streak reaches amountTargeted. The sword events and the proxy update set
 * the weaponActive flag, which onEnemyKilled checks first. A kill without the weapon, or a kill of
 * another type, resets the streak to zero. reset clears progress, completion and the weapon flag
 * together.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXEnemyInARowWithYourWeapon extends BaseQuest {

    private String name;
    private int amountTargeted;
    private Quest.EnemyMessage enemy;

    private boolean isCompleted;
    private int amountKilled;

    /**
     * Starts false and is also cleared by reset. Kills are ignored until an equip event, or a
     * proxy update reporting the weapon, sets it.
     */
    private boolean weaponActive;

    QuestKillXEnemyInARowWithYourWeapon(){

    }
    QuestKillXEnemyInARowWithYourWeapon(String name, int amountTargeted, Quest.EnemyMessage enemy, boolean isCompleted, int amountKilled) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.enemy = enemy;
        this.isCompleted = isCompleted;
        this.amountKilled = amountKilled;
    }

    QuestKillXEnemyInARowWithYourWeapon(String name, int amountTargeted, Quest.EnemyMessage enemy){
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.enemy = enemy;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy dataProxy) {
        if (dataProxy.isWeaponEquipped()) {
            weaponActive = true;
        }
        return false;
    }

    @Override
    public float getAmountCompleted() {
        return amountKilled;
    }

    @Override
    public boolean onSwordEquipped() {
        weaponActive = true;
        return false;
    }

    @Override
    public boolean onSwordUnequipped() {
        weaponActive = false;
        return false;
    }

    @Override
    public boolean onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance) {
        if (!weaponActive){
            amountKilled = 0;
            return false;
        }

        if (enemy == this.enemy) {
            amountKilled++;
        } else
            amountKilled = 0;

        if (amountKilled >= amountTargeted) {
            isCompleted = true;
        }
        return isCompleted;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        return Math.min(100, (100f * amountKilled / (float) amountTargeted));
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, enemy);
    }

    static String computeDescription(int amountTargeted, Quest.EnemyMessage enemy){
        // Uses the same index mapping as QuestKillXEnemyInARow; unlisted types keep index 0.
        int enemyNumber = 0;

        switch (enemy) {
            case STANDARD:
                enemyNumber = 0;
                break;
            case SHIELD:
                enemyNumber = 1;
                break;
            case TANK:
                enemyNumber = 2;
                break;
            case SWIFT:
                enemyNumber = 3;
                break;
            case ARCHER:
                enemyNumber = 4;
                break;
            case MAGE:
                enemyNumber = 5;
                break;
            case BOMB:
                enemyNumber = 6;
                break;
            case PROJECTILE:
                enemyNumber = 7;
                break;
            case HARD_MAGE:
                enemyNumber = 8;
                break;
            case HARD_SWIFT:
                enemyNumber = 9;
                break;
            case TRIPLE_ARCHER:
                enemyNumber = 10;
                break;
            case ARROW:
                enemyNumber = 11;
                break;
        }

        I18NBundle bundle = TranslationManager.getTranslationBundle();
        // Uses key quest37, with the formatted enemy name as its second argument.
        return bundle.format("quest37", amountTargeted, bundle.format("enemyName", enemyNumber));
    }

    @Override
    public void reset() {
        isCompleted = false;
        amountKilled = 0;
        weaponActive = false;
    }
}

/*
 * Tracks a streak of consecutive mage kills, where MAGE and HARD_MAGE both count, and completes
 * once the streak reaches amountTargeted. onEnemyKilled extends the streak on either mage type and
 * resets it to zero on any other kill.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXMagesInARow extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean isCompleted;
    private int currentAmount;

    QuestKillXMagesInARow() {

    }

    public QuestKillXMagesInARow(String name, int amountTargeted, boolean isCompleted, int currentAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.isCompleted = isCompleted;
        this.currentAmount = currentAmount;
    }

    QuestKillXMagesInARow(String name, int amountTargeted) {
        this.name = name;
        this.amountTargeted = amountTargeted;
    }

    void setCurrentAmount(int currentAmount) {
        this.currentAmount = currentAmount;
    }

    @Override
    public float getAmountCompleted() {
        return currentAmount;
    }

    @Override
    public boolean onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance) {
        if (enemy == EnemyMessage.MAGE || enemy == EnemyMessage.HARD_MAGE) {
            currentAmount++;
            if (currentAmount >= amountTargeted) {
                isCompleted = true;
            }
            return isCompleted;
        } else {
            currentAmount = 0;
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
        return Math.min(100, (100f * currentAmount / (float) amountTargeted));
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted);
    }

    /**
     * Takes only the target, because the text is given no enemy index and no round flag.
     */
    public static String computeDescription(int amountTargeted) {
        return TranslationManager.getTranslationBundle().format("quest66", amountTargeted);
    }

    @Override
    public void reset() {
        currentAmount = 0;
    }
}

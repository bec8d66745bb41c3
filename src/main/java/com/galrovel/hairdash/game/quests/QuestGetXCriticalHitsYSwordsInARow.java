/*
 * Requires swordAmountTargeted consecutive swords, each scoring at least critAmountTargeted
 * critical hits before it is unequipped. onCriticalHit counts hits for the current sword and
 * credits the streak once per sword. onSwordUnequipped breaks the streak when a sword fell short
 * and prepares the counters for the next one.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestGetXCriticalHitsYSwordsInARow extends BaseQuest{
    private String name;
    private boolean isCompleted;

    private int critAmountTargeted;
    private int currentCritsAmount;
    private int swordAmountTargeted;
    private int swordsCompleted;

    /**
     * Set once the current sword has been credited, so later hits on it neither count nor credit
     * it again.
     */
    private boolean isSwordCompleted;

    QuestGetXCriticalHitsYSwordsInARow(){
    }

    QuestGetXCriticalHitsYSwordsInARow(String name, int critAmountTargeted, int swordAmountTargeted,
                                                   boolean isCompleted, int swordsCompleted){
        this.name = name;
        this.critAmountTargeted = critAmountTargeted;
        this.swordAmountTargeted = swordAmountTargeted;
        this.isCompleted = isCompleted;
        this.swordsCompleted = swordsCompleted;
    }

    QuestGetXCriticalHitsYSwordsInARow(String name, int critAmountTargeted, int swordAmountTargeted){
        this.critAmountTargeted = critAmountTargeted;
        this.swordAmountTargeted = swordAmountTargeted;
        this.name = name;
    }

    @Override
    public float getAmountCompleted() {
        return swordsCompleted;
    }

    @Override
    public boolean onCriticalHit(int criticalHit) {
        if (isSwordCompleted) {
            return isCompleted;
        }

        currentCritsAmount++;

        // With critAmountTargeted 3, the third hit on a sword raises swordsCompleted, and the
        // fourth returns early at the guard above.
        if (currentCritsAmount >= critAmountTargeted){
            isSwordCompleted = true;
            swordsCompleted++;

            if (swordsCompleted >= swordAmountTargeted){
                isCompleted = true;
            }
        }

        return isCompleted;
    }

    @Override
    public boolean onSwordUnequipped() {
        // A credited sword leaves currentCritsAmount equal to the target, so only a sword that
        // fell short resets the streak. For example, with targets of 3 crits and 2 swords, sword
        // one gets 3 and sword two gets 2, so swordsCompleted drops from 1 to 0.
        if (currentCritsAmount < critAmountTargeted) {
            swordsCompleted = 0;
        }

        // Clearing both per-sword counters here lets the next sword be counted and credited
        // afresh.
        currentCritsAmount = 0;
        isSwordCompleted = false;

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
        return Math.min(100,  100f * swordsCompleted / (float)swordAmountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(critAmountTargeted, swordAmountTargeted);
    }

    static String computeDescription(int critAmountTargeted, int swordAmountTargeted) {
        return TranslationManager.getTranslationBundle().format("quest60", critAmountTargeted, swordAmountTargeted);
    }

    @Override
    public void reset() {
        // Nothing because reset on sword unequipped
    }
}

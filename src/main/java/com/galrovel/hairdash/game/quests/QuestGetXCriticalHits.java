/*
 * Counts critical hits toward amountTargeted; with oneUse set they must all land on a single
 * sword, because unequipping then zeroes the count. Each hit returns the completion flag, which
 * stays set once reached.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestGetXCriticalHits extends BaseQuest {
    private String name;
    private int amountTargeted;
    private boolean oneUse;
    private boolean isCompleted;

    private int criticalAmount;

    QuestGetXCriticalHits() {
    }

    QuestGetXCriticalHits(String name, int amountTargeted, boolean oneUse, boolean isCompleted, int criticalAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneUse = oneUse;
        this.isCompleted = isCompleted;
        this.criticalAmount = criticalAmount;
    }

    QuestGetXCriticalHits(String name, int amountTargeted, boolean oneUse) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneUse = oneUse;
    }

    /**
     * Overwrites the progress directly, without the completion check that onCriticalHit performs.
     */
    void setCriticalAmount(int criticalAmount) {
        this.criticalAmount = criticalAmount;
    }

    @Override
    public float getAmountCompleted() {
        return criticalAmount;
    }

    @Override
    public boolean onCriticalHit(int criticalHit) {
        // Counting continues after completion, so criticalAmount can exceed the target;
        // getPercentCompleted caps the display at 100.
        criticalAmount++;

        if (criticalAmount >= amountTargeted) {
            isCompleted = true;
        }

        return isCompleted;
    }

    @Override
    public boolean onSwordUnequipped() {
        // Only the count is cleared; a quest already marked completed stays completed.
        if (oneUse) {
            criticalAmount = 0;
        }

        return false;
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
        // For example, 3 hits against a target of 4 give 75, and 6 hits give 150, capped to 100.
        return Math.min(100, 100f * criticalAmount / (float) amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, oneUse);
    }

    static String computeDescription(int amountTargeted, boolean oneUse) {
        return TranslationManager.getTranslationBundle().format("quest22", amountTargeted, oneUse ? 1 : 0);
    }

    @Override
    public void reset() {
        // Nothing required since reset on sword unequipped.
    }
}

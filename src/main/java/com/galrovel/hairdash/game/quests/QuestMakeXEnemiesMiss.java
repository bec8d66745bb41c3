/*
 * Counts missed enemy attacks toward amountTargeted: onEnemyAttackMissed adds one per call, sets
 * the completion flag at the target and returns it. Progress reads back as a raw count or a
 * percentage capped at 100, and reset does nothing, so the count carries over between rounds.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * Quest to make a certain amount of enemy attacks miss
 */
public class QuestMakeXEnemiesMiss extends BaseQuest {

    private String name;
    private int amountTargeted;

    private boolean isCompleted;
    private int currentAmount;

    QuestMakeXEnemiesMiss() {
    }

    /**
     * Unlike the other constructors this one is public; it sets a prior completion flag and count
     * directly.
     */
    public QuestMakeXEnemiesMiss(String name, int amountTargeted, boolean isCompleted, int currentAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.isCompleted = isCompleted;
        this.currentAmount = currentAmount;
    }

    QuestMakeXEnemiesMiss(String name, int amountTargeted) {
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
    public boolean onEnemyAttackMissed() {
        currentAmount++;

        // Misses keep being counted after completion; nothing here clears the flag.
        if (currentAmount >= amountTargeted) isCompleted = true;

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
        // For example 7 misses of 10 give 70; 12 of 10 give 120, reported as 100.
        return Math.min(100, 100 * currentAmount / (float) amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted);
    }

    public static String computeDescription(int amountTargeted) {
        I18NBundle translationBundle = TranslationManager.getTranslationBundle();
        return translationBundle.format("quest64", amountTargeted);
    }

    @Override
    public void reset() {

    }

}

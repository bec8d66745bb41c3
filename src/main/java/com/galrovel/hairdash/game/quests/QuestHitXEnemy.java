/*
 * Counts left and right plays through one shared counter and completes at amountTargeted hits.
 * With oneRound set, reset clears the count and completion so the target must be reached within a
 * single round; otherwise progress carries over.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

class QuestHitXEnemy extends BaseQuest {
    private String name;
    private int amountTargeted;
    private boolean oneRound;
    private boolean isCompleted;

    private int hitAmount;

    QuestHitXEnemy() {
    }

    QuestHitXEnemy(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int hitAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.hitAmount = hitAmount;
    }

    QuestHitXEnemy(String name, int amountTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    @Override
    public float getAmountCompleted() {
        return hitAmount;
    }

    /**
     * Overwrites the count without checking completion; the next play re-evaluates it.
     */
    public void setHitAmount(int hitAmount){
        this.hitAmount = hitAmount;
    }

    @Override
    public boolean onLeftPlay(){
        return hitUpdate();
    }

    @Override
    public boolean onRightPlay() {
        return hitUpdate();
    }

    /**
     * Counting continues past the target, and the flag, once set, stays until a oneRound reset.
     * For example, with a target of 5 the fifth play returns true and the percentage reads 100.
     */
    private boolean hitUpdate(){
        hitAmount++;

        if (hitAmount >= amountTargeted) {
            isCompleted = true;
        }

        return isCompleted;
    }

    @Override
    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        return Math.min(100, 100f * hitAmount / (float) amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, oneRound);
    }

    static String computeDescription(int amountTargeted, boolean oneRound) {
        return TranslationManager.getTranslationBundle().format("quest24", amountTargeted, oneRound ? 1 : 0);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void reset() {
        if (oneRound){
            isCompleted = false;
            hitAmount = 0;
        }
    }
}

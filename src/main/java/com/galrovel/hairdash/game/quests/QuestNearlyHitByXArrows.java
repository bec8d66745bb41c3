/*
 * Counts arrows that land close to the player while the player is alive. onDeath and
 * onPlayerRevived toggle the alive flag, and onArrowLanded counts a near miss when the distance is
 * under 30, setting completion once the count reaches amountTargeted. reset always restores alive
 * and clears progress only for oneRound quests.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestNearlyHitByXArrows extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean oneRound;

    private boolean isCompleted;
    private int amountDodged;

    /**
     * Starts true and is set by no constructor; only onDeath, onPlayerRevived and reset change it.
     */
    private boolean alive = true;

    QuestNearlyHitByXArrows() {
    }

    QuestNearlyHitByXArrows(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int amountDodged) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;

        this.isCompleted = isCompleted;
        this.amountDodged = amountDodged;
    }

    QuestNearlyHitByXArrows(String name, int amountTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    void setAmountDodged(int amountDodged) {
        this.amountDodged = amountDodged;
    }

    @Override
    public float getAmountCompleted() {
        return amountDodged;
    }

    @Override
    public boolean onArrowLanded(float worldDistance) {
        // While dead, arrows are ignored and the call returns false even if the quest is already
        // complete.
        if (!alive) return false;
        // A distance of exactly 30 does not count.
        if (worldDistance < 30) { // only if you almost die
            amountDodged++;
        }

        // The target check runs on every arrow, including far ones that added nothing.
        if (amountDodged >= amountTargeted) {
            isCompleted = true;
        }

        return isCompleted;
    }

    @Override
    public boolean onDeath() {
        alive = false;
        return false;
    }

    @Override
    public boolean onPlayerRevived() {
        alive = true;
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
        return Math.min(100, 100 * amountDodged / (float) amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, oneRound);
    }

    static String computeDescription(int amountTargeted, boolean oneRound) {
        return TranslationManager.getTranslationBundle().format("quest39", amountTargeted, oneRound ? 1 : 0);

    }

    @Override
    public void reset() {
        if (oneRound) {
            isCompleted = false;
            amountDodged = 0;
        }

        alive = true;
    }

}

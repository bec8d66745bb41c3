/*
 * Completes when a single score gain that follows a critical hit exceeds amountTargeted. A
 * critical hit arms the quest and the next onPointsAddedToScore call uses up that arming, so only
 * the first gain after each hit is judged.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestGetXPointsWithCrit extends BaseQuest {
    private String name;
    private int amountTargeted;
    /**
     * Holds the gain from the most recent armed call only, so progress shows the last attempt
     * rather than the best one.
     */
    private int lastPointsEarned;

    private boolean awaitingScore;
    private boolean isCompleted;

    QuestGetXPointsWithCrit() {
    }

    QuestGetXPointsWithCrit(String name, int amountTargeted, boolean isCompleted) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.isCompleted = isCompleted;
    }

    QuestGetXPointsWithCrit(String name, int amountTargeted) {
        this.name = name;
        this.amountTargeted = amountTargeted;
    }

    @Override
    public float getAmountCompleted() {
        return lastPointsEarned;
    }

    @Override
    public boolean onCriticalHit(int criticalHit) {
        awaitingScore = true;

        return isCompleted;
    }

    @Override
    public boolean onPointsAddedToScore(int pointsAdded) {
        if (!awaitingScore) {
            return isCompleted;
        }

        awaitingScore = false;
        lastPointsEarned = pointsAdded;

        // The comparison is strictly greater: with a target of 100, a gain of 100 fails and 101
        // succeeds.
        if (pointsAdded > amountTargeted) {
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
        return Math.min(100, 100f * lastPointsEarned / (float) amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted);
    }

    static String computeDescription(int amountTargeted) {
        return TranslationManager.getTranslationBundle().format("quest59", amountTargeted);
    }

    @Override
    public void reset() {
        // Completion is kept, while the armed state and the last gain are cleared.
        lastPointsEarned = 0;
        awaitingScore = false;
    }
}

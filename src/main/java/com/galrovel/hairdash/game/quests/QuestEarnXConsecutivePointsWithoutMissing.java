/*
 * Sums points added to the score and completes once the running total reaches a target. Any missed
 * attack wipes the total back to zero. A miss does not undo completion once reached; only reset
 * clears both the total and completion.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestEarnXConsecutivePointsWithoutMissing extends BaseQuest {
    private String name;
    private int scoreTargeted;
    private boolean isCompleted;

    /**
     * Running total since the last miss or reset.
     */
    private int score;

    QuestEarnXConsecutivePointsWithoutMissing() {
    }

    QuestEarnXConsecutivePointsWithoutMissing(String name, int scoreTargeted, boolean isCompleted, int score) {
        this.name = name;
        this.scoreTargeted = scoreTargeted;
        this.isCompleted = isCompleted;
        this.score = score;
    }

    QuestEarnXConsecutivePointsWithoutMissing(String name, int scoreTargeted) {
        this.name = name;
        this.scoreTargeted = scoreTargeted;
    }

    @Override
    public boolean onPointsAddedToScore(int pointsAdded) {
        // Points accumulate across calls. For example, 40 then 70 against a target of 100
        // completes on the second call.
        score += pointsAdded;

        if (score >= scoreTargeted) {
            isCompleted = true;
        }

        return isCompleted;
    }

    @Override
    public boolean onAttackMissed() {
        // A miss costs only progress, and any completion already earned is returned unchanged.
        score = 0;
        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return score;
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
        // Capped at 100 because a single large addition can overshoot the target.
        return Math.min(100, 100 * (float) score / scoreTargeted);
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest67", scoreTargeted);
    }

    static String computeDescription(int scoreTargeted) {
        return TranslationManager.getTranslationBundle().format("quest67", scoreTargeted);
    }

    @Override
    public void reset() {
        isCompleted = false;
        score = 0;
    }
}

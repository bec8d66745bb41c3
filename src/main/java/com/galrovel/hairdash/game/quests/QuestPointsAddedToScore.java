/*
 * Sums points added to the score and completes when the sum reaches scoreTargeted.
 * onPointsAddedToScore adds each amount and reports true from the completing call on, while
 * onPatternEnded calls reset, which zeroes both the sum and the completion flag, so the target has
 * to be met within one pattern.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * Completed when enough points are added to the score within a single pattern.
 */
public class QuestPointsAddedToScore extends BaseQuest {

    private String name;
    private int scoreTargeted;

    private boolean isCompleted;
    private int score;

    QuestPointsAddedToScore() {
    }

    QuestPointsAddedToScore(String name, int scoreTargeted, boolean isCompleted, int score) {
        this.name = name;
        this.scoreTargeted = scoreTargeted;

        this.isCompleted = isCompleted;
        this.score = score;
    }

    QuestPointsAddedToScore(String name, int scoreTargeted) {
        this.name = name;
        this.scoreTargeted = scoreTargeted;
    }

    @Override
    public boolean onPointsAddedToScore(int pointsAdded) {
        // After completion further points are neither added nor checked.
        if (isCompleted) {
            return true;
        }

        score += pointsAdded;
        // For example with a target of 500, adding 300 then 250 reaches 550 and the second call
        // returns true.
        if (score >= scoreTargeted) {
            isCompleted = true;
            return true;
        }

        return false;
    }

    @Override
    public boolean onPatternEnded() {
        reset(); // progress only counts within one pattern
        return false;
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
        // 300 of 500 give 30000 / 500f = 60.
        return Math.min(100, 100 * score / (float) scoreTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(scoreTargeted);
    }

    static String computeDescription(int scoreTargeted) {
        return TranslationManager.getTranslationBundle().format("quest41", scoreTargeted);
    }

    @Override
    public void reset() {
        isCompleted = false;
        score = 0;
    }

    @Override
    public String toString() {
        // Text listing the current sum, the target and the completion flag.
        return "ChallengeScore : score : " + score + " scoreTargeted : " + scoreTargeted + " isCompleted : " + isCompleted;

    }
}

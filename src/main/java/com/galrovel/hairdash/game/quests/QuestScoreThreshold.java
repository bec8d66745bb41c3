/*
 * Tracks a quest that completes when a round ends with a score inside the inclusive range scoreMin
 * to scoreMax. onGlobalScoreReached only stores the latest score and never completes the quest.
 * onRoundEnded runs the range check, so completion is decided once per round from the last score
 * seen. reset clears the score and the flag.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

class QuestScoreThreshold extends BaseQuest {
    private String name;
    private int scoreMin;
    private int scoreMax;
    private boolean isCompleted;
    private int score;

    QuestScoreThreshold() { }
    QuestScoreThreshold(String name, int scoreMin, int scoreMax, boolean isCompleted, int score) {
        this.name = name;
        this.scoreMin = scoreMin;
        this.scoreMax = scoreMax;
        this.isCompleted = isCompleted;
        this.score = score;
    }

    QuestScoreThreshold(String name, int scoreMin, int scoreMax) {
        this.name = name;
        this.scoreMin = scoreMin;
        this.scoreMax = scoreMax;

    }
    @Override
    public boolean onGlobalScoreReached(int score) {
        this.score = score;
        return false;
    }

    @Override
    public boolean onRoundEnded() {
        // Both bounds are inclusive: with a range of 1000 to 1500, a final score of 1500 completes
        // the quest while 1501 does not.
        if (score >= scoreMin && score <= scoreMax) {
            isCompleted = true;
            return true;
        }
        return false;
    }

    @Override public float getAmountCompleted() {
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
        // Progress is measured against the lower bound only; e.g. 500 against a 1000 minimum gives
        // 50.
        float percent = 100f * (float) score / (float) scoreMin;
        // A score above the upper bound can no longer complete the round, so it shows 0 rather
        // than a full bar; e.g. 1600 against a range of 1000 to 1500.
        if (percent >= 100f && score > scoreMax) {
            return 0;
        }
        return Math.min(100f, percent);
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest49",
                scoreMin, scoreMax);
    }

    public static String computeDescription(int scoreMin, int scoreMax) {
        return TranslationManager.getTranslationBundle().format("quest49", scoreMin, scoreMax);
    }

    @Override
    public void reset() {
        isCompleted = false;
        score = 0;
    }
}

/*
 * Tracks a quest that completes once a single addition of points reaches a target.
 * onPointsAddedToScore records each hit's points and sets completion, and the progress getters
 * report only that most recent hit. reset clears both the flag and the last hit.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestScoreAtLeastXPointsInAHit extends BaseQuest {
    private String name;
    private int amountTargeted;
    private boolean isCompleted;
    private int lastPointsEarned;

    QuestScoreAtLeastXPointsInAHit() { }
    QuestScoreAtLeastXPointsInAHit(String name, int amountTargeted, boolean isCompleted, int lastPointsEarned) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.isCompleted = isCompleted;
        this.lastPointsEarned = lastPointsEarned;
    }

    QuestScoreAtLeastXPointsInAHit(String name, int amountTargeted) {
        this.name = name;
        this.amountTargeted = amountTargeted;
    }

    @Override public boolean onPointsAddedToScore(int pointsAdded) {
        // The value is overwritten on each call, not summed, so progress shows only the latest
        // hit; e.g. with a target of 50, hits of 30 then 20 leave 20 stored and 40 percent shown.
        lastPointsEarned = pointsAdded;
        if(pointsAdded >= amountTargeted) {
            // Once set, the flag stays true until reset, even if later hits are smaller.
            isCompleted = true;
        }
        return isCompleted;
    }

    @Override public float getAmountCompleted() {
        return lastPointsEarned;
    }

    @Override public String getName() {
        return name;
    }

    @Override public boolean isCompleted() {
        return this.isCompleted;
    }

    @Override public float getPercentCompleted() {
        // Capped at 100, so a hit of 80 against a target of 50 shows 100 rather than 160.
        return Math.min(100f, 100f * (float) lastPointsEarned / (float) amountTargeted);
    }

    @Override public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest48",
                amountTargeted);
    }

    static String computeDescription(int amountTargeted) {
        return TranslationManager.getTranslationBundle().format("quest48",
                amountTargeted);
    }

    @Override public void reset() {
        isCompleted = false;
        lastPointsEarned = 0;
    }
}

/*
 * Counts consecutive trials in which the player reaches a target number of points, and completes
 * when that streak reaches a target count. Points are summed only while a trial runs. Reaching the
 * point target raises the streak once and locks further scoring for that trial. At pattern end, a
 * trial that ran without reaching the target zeroes the streak, and the per-trial state is cleared
 * for the next pattern.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestEarnXPointsInATrialYTimesInARow extends BaseQuest {
    private String name;
    private int nbPointsTargeted;
    private int nbTrialsTargeted;
    private boolean isCompleted;

    private int currentNbPoints;
    private int currentNbTrials;
    private boolean isTrial;
    /**
     * Set once the current trial has met its point target, so extra points in the same trial
     * cannot count it twice.
     */
    private boolean validatedTrial;

    QuestEarnXPointsInATrialYTimesInARow() {
    }

    QuestEarnXPointsInATrialYTimesInARow(String name, int nbPointsTargeted, int nbTrialsTargeted) {
        this.name = name;
        this.nbPointsTargeted = nbPointsTargeted;
        this.nbTrialsTargeted = nbTrialsTargeted;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy dataProxy) {
        isTrial = dataProxy.isTrial();
        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return currentNbTrials;
    }

    @Override
    public boolean notifyPatternStarted(String patternName, boolean isTrial, BiConsumer<RoadObjectManager, Actor> spawnCanonBalls) {
        this.isTrial = isTrial;
        return isCompleted;
    }

    @Override
    public boolean onPointsAddedToScore(int pointsAdded) {
        // Both guards matter: points outside trials are dropped, and points after validation do
        // not count the trial again.
        if (isTrial && !validatedTrial) {
            currentNbPoints += pointsAdded;
            if (currentNbPoints >= nbPointsTargeted) {
                // With a target of 50 points over 3 trials, scores of 60, 55 and 70 in successive
                // trials raise the streak to 1, 2 and then 3, which completes the quest.
                currentNbTrials++;
                validatedTrial = true;
                if (currentNbTrials >= nbTrialsTargeted) {
                    isCompleted = true;
                }
            }
        }
        return isCompleted;
    }

    @Override
    public boolean onPatternEnded() {
        // Only a trial that failed breaks the streak. A non-trial pattern ending leaves the streak
        // untouched, so ordinary patterns between trials do not count against it.
        if (isTrial && !validatedTrial) {
            currentNbTrials = 0;
        }

        isTrial = false;
        currentNbPoints = 0;
        validatedTrial = false;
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
        // Progress is measured in trials, not points, and is capped at 100.
        return Math.min(100, 100 * (float) currentNbTrials / nbTrialsTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(nbPointsTargeted, nbTrialsTargeted);
    }

    public static String computeDescription(int nbPointsTargeted, int nbTrialsTargeted) {
        return TranslationManager.getTranslationBundle().format("quest77", nbPointsTargeted, nbTrialsTargeted);
    }

    @Override
    public void reset() {
        // The streak survives reset; only the trial flag and the point sum are cleared.
        isTrial = false;
        currentNbPoints = 0;
    }
}

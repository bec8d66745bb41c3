/*
 * Completes once a single trial pattern yields a target number of points. Whether a trial is
 * running comes from the pattern-start event or a proxy snapshot, and points are summed only while
 * that flag is set. A pattern end clears both the flag and the sum, so points never carry from one
 * trial to the next. Completion is kept once set.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestEarnXPointsInATrial extends BaseQuest {
    private String name;
    private int nbPointsTargeted;
    private boolean isCompleted;

    private int currentNbPoints;
    /**
     * Mirrors the latest pattern start or proxy snapshot, and is cleared on pattern end and on
     * reset.
     */
    private boolean isTrial;

    QuestEarnXPointsInATrial() {
    }

    QuestEarnXPointsInATrial(String name, int nbPointsTargeted) {
        this.name = name;
        this.nbPointsTargeted = nbPointsTargeted;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy dataProxy) {
        isTrial = dataProxy.isTrial();
        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return currentNbPoints;
    }

    @Override
    public boolean notifyPatternStarted(String patternName, boolean isTrial, BiConsumer<RoadObjectManager, Actor> spawnCanonBalls) {
        // The pattern name and spawn callback are ignored here; only the trial flag is used.
        this.isTrial = isTrial;
        return isCompleted;
    }

    @Override
    public boolean onPointsAddedToScore(int pointsAdded) {
        // Points earned outside a trial are dropped rather than held for a later trial.
        if (isTrial) {
            currentNbPoints += pointsAdded;
            if (currentNbPoints >= nbPointsTargeted) {
                isCompleted = true;
            }
        }
        return isCompleted;
    }

    @Override
    public boolean onPatternEnded() {
        isTrial = false;
        // Restarting the sum here makes the goal per trial. For example, 60 points in one trial
        // and 60 in the next do not add up to a target of 100.
        currentNbPoints = 0;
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
        // Shows progress within the current trial only, capped at 100.
        return Math.min(100, 100 * (float) currentNbPoints / nbPointsTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(nbPointsTargeted);
    }

    public static String computeDescription(int nbPointsTargeted) {
        return TranslationManager.getTranslationBundle().format("quest75", nbPointsTargeted);
    }

    @Override
    public void reset() {
        isTrial = false;
        currentNbPoints = 0;
    }
}

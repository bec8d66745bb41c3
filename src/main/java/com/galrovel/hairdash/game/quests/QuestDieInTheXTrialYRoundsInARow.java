/*
 * Counts consecutive round ends that happen during the trialNumberTargeted-th trial pattern, and
 * completes after nbRoundsTargeted of them. onPatternEnded counts finished trials and
 * notifyPatternStarted records whether the current pattern is a trial. onRoundEnded checks where
 * the round ended: a match extends the streak and anything else zeroes it. reset clears the trial
 * count and keeps the streak when roundCompleted or reachedReset says the last round counted.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestDieInTheXTrialYRoundsInARow extends BaseQuest {
    private String name;
    private int trialNumberTargeted;
    private int nbRoundsTargeted;
    private boolean isCompleted;

    private int nbTrialsCompleted;
    private int nbRoundsCompleted;

    private boolean roundCompleted;
    private boolean isTrial;
    private boolean reachedReset;

    QuestDieInTheXTrialYRoundsInARow() {
    }

    QuestDieInTheXTrialYRoundsInARow(String name, int trialNumberTargeted, int nbRoundsTargeted, boolean isCompleted, int nbTrialsCompleted, int nbRoundsCompleted) {
        this.name = name;
        this.trialNumberTargeted = trialNumberTargeted;
        this.nbRoundsTargeted = nbRoundsTargeted;
        this.isCompleted = isCompleted;
        this.nbTrialsCompleted = nbTrialsCompleted;
        this.nbRoundsCompleted = nbRoundsCompleted;
    }

    QuestDieInTheXTrialYRoundsInARow(String name, int trialNumberTargeted, int nbRoundsTargeted) {
        this.name = name;
        this.trialNumberTargeted = trialNumberTargeted;
        this.nbRoundsTargeted = nbRoundsTargeted;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy dataProxy) {
        this.isTrial = dataProxy.isTrial();
        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return nbRoundsCompleted;
    }

    @Override
    public boolean notifyPatternStarted(String patternName, boolean isTrial, BiConsumer<RoadObjectManager, Actor> spawnBalls) {
        this.isTrial = isTrial;
        // Starting a pattern clears reachedReset, so the next reset after an uncredited round
        // breaks the streak.
        reachedReset = false;
        return isCompleted;
    }

    @Override
    public boolean onRoundEnded() {
        // Matches when the current pattern is a trial and exactly trialNumberTargeted - 1 trials
        // finished before it. With a target of 3, two trial patterns have ended and the third is
        // in play.
        if ((isTrial && (nbTrialsCompleted == (trialNumberTargeted - 1)))) {
            nbRoundsCompleted++;
            if (nbRoundsCompleted >= nbRoundsTargeted) {
                isCompleted = true;
            }
            roundCompleted = true;

            return isCompleted;
        }

        // The trial is not final
        nbRoundsCompleted = 0;
        // Ending in any other pattern, including a later trial, restarts both the streak and the
        // trial count.
        nbTrialsCompleted = 0;

        // This only resets the quest but it is not completed
        return isCompleted;
    }

    @Override
    public boolean onPatternEnded() {
        if (isTrial)  {
            // Trials count only when they end, so the trial in progress when the round ends is not
            // yet in nbTrialsCompleted; that is why the check above subtracts one.
            nbTrialsCompleted++;
        }
        isTrial = false;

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
        // 1 of 3 rounds gives 100 / 3.0, about 33.3.
        return Math.min(100, 100 * nbRoundsCompleted / (float) nbRoundsTargeted);
    }

    @Override
    public void reset() {
        isTrial = false;

        nbTrialsCompleted = 0;
        // If we reached the first pattern after death
        // check if we have not yet completed trials if we are in the same round
        if (!reachedReset && !roundCompleted) {
            // When reset follows a matching onRoundEnded, roundCompleted is true and the streak
            // survives. After a non-matching end, the streak was already zeroed. A second reset
            // before any pattern starts finds reachedReset true and keeps it.
            nbRoundsCompleted = 0;
        }

        reachedReset = true;
        roundCompleted = false;
    }

    @Override
	public String getDescription() {
		return computeDescription(trialNumberTargeted, nbRoundsTargeted);
	}

	public static String computeDescription(int trialNumberTargeted, int nbRoundsTargeted) {
		return TranslationManager.getTranslationBundle().format("quest73", trialNumberTargeted, nbRoundsTargeted);
	}
}

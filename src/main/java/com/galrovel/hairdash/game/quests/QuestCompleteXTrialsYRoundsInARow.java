/*
 * Counts lives in which at least nbTrialsTargeted trial patterns finish, and completes once
 * nbRoundsTargeted such lives happen in a row. onPatternEnded counts trials and credits at most
 * one round per life through roundCompleted. reset, which the existing comment ties to death,
 * clears the trial count and breaks the streak if no round was credited. reachedReset lets a
 * second reset before any pattern ends keep the streak.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestCompleteXTrialsYRoundsInARow extends BaseQuest{
    private String name;
    private int nbTrialsTargeted;
    private int nbRoundsTargeted;
    private boolean isCompleted;

    private int nbTrialsCompleted;
    private int nbRoundsCompleted;

    private boolean roundCompleted;
    private boolean isTrial;
    private boolean reachedReset;

    QuestCompleteXTrialsYRoundsInARow() {
    }

    QuestCompleteXTrialsYRoundsInARow(String name, int nbTrialsTargeted, int nbRoundsTargeted, boolean isCompleted, int nbTrialsCompleted, int nbRoundsCompleted) {
        this.name = name;
        this.nbTrialsTargeted = nbTrialsTargeted;
        this.nbRoundsTargeted = nbRoundsTargeted;
        this.isCompleted = isCompleted;
        this.nbTrialsCompleted = nbTrialsCompleted;
        this.nbRoundsCompleted = nbRoundsCompleted;
    }

    QuestCompleteXTrialsYRoundsInARow(String name, int nbTrialsTargeted, int nbRoundsTargeted) {
        this.name = name;
        this.nbTrialsTargeted = nbTrialsTargeted;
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
    public boolean notifyPatternStarted(String patternName, boolean isTrial, BiConsumer<RoadObjectManager, Actor>
            spawnBalls) {
        this.isTrial = isTrial;
        return isCompleted;
    }

    @Override
    public boolean onPatternEnded() {
        // Any pattern ending clears reachedReset, so the next reset judges this life on its own.
        reachedReset = false;
        if (isTrial)  {
            nbTrialsCompleted++;
        }
        isTrial = false;
        // roundCompleted caps credit at one round per life, even when more trials follow.
        if (nbTrialsCompleted >= nbTrialsTargeted && !roundCompleted) {
            nbRoundsCompleted++;
            roundCompleted = true;
        }
        if (nbRoundsCompleted >= nbRoundsTargeted) {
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
        // Percent follows rounds, not trials: 1 of 2 rounds gives 50.0.
        return Math.min(100, 100 * nbRoundsCompleted / (float) nbRoundsTargeted);
    }

    @Override
    public void reset() {
        isTrial = false;

        // Trace with 3 trials and 2 rounds targeted. In life one, 3 trials finish, rounds becomes
        // 1 and roundCompleted is true, so reset keeps it. In life two, death comes after 1 trial;
        // roundCompleted is false and that pattern's end cleared reachedReset, so rounds drops to
        // 0. If reset runs again before any pattern ends, reachedReset is still true and rounds is
        // kept.
        nbTrialsCompleted = 0;
        // If we reached the first pattern after death
        // check if we have not yet completed trials if we are in the same round
        if (!reachedReset && !roundCompleted) {
            nbRoundsCompleted = 0;
        }

        reachedReset = true;
        roundCompleted = false;
    }

    @Override
	public String getDescription() {
		return computeDescription(nbTrialsTargeted, nbRoundsTargeted);
	}

	public static String computeDescription(int nbTrialsTargeted, int nbRoundsTargeted) {
		return TranslationManager.getTranslationBundle().format("quest72", nbTrialsTargeted, nbRoundsTargeted);
	}
}

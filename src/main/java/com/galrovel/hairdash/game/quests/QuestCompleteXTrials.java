/*
 * Counts trial patterns that finish and completes the quest when the count reaches
 * nbTrialsTargeted. The trial flag is set when a pattern starts, either by notifyPatternStarted or
 * copied from the proxy, and onPatternEnded consumes and clears it, so each trial pattern counts
 * once. For one-round quests reset drops the count, so the target must be met within one life.
 * reset leaves isCompleted as it is.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * Complete trials till death. 
 * If it is a one-round quest, resets when you die.
 */
public class QuestCompleteXTrials extends BaseQuest {
	private String name;
	private int nbTrialsTargeted;
	private boolean oneRound;
	private boolean isCompleted;

	private int nbTrialsCompleted;

	private boolean isTrial;

	QuestCompleteXTrials() {
	}

	QuestCompleteXTrials(String name, int nbTrialsTargeted, boolean oneRound, boolean isCompleted, int nbTrialsCompleted) {
		this.name = name;
		this.nbTrialsTargeted = nbTrialsTargeted;
		this.oneRound = oneRound;
		this.isCompleted = isCompleted;
		this.nbTrialsCompleted = nbTrialsCompleted;
	}

	QuestCompleteXTrials(String name, int nbTrialsTargeted, boolean oneRound) {
		this.name = name;
		this.nbTrialsTargeted = nbTrialsTargeted;
		this.oneRound = oneRound;
	}

	@Override
	public boolean onQuestUpdatedByProxy(QuestDataProxy dataProxy) {
		// Copies the proxy's trial flag so the quest agrees with the pattern already in play when
		// it starts listening.
		this.isTrial = dataProxy.isTrial();
		return isCompleted;
	}
	
	@Override
	public float getAmountCompleted() {
		return nbTrialsCompleted;
	}

	@Override
	public boolean notifyPatternStarted(String patternName, boolean isTrial, BiConsumer<RoadObjectManager, Actor>
			spawnBalls) {
		this.isTrial = isTrial;

		return isCompleted;
	}

	@Override
	public boolean onPatternEnded() {
		// A non-trial pattern adds nothing but still runs the completion check below.
		if (isTrial)  {
			nbTrialsCompleted++;
		}
		isTrial = false;
		if (nbTrialsCompleted >= nbTrialsTargeted) {
			isCompleted = true;
		}

		return isCompleted;
	}

	@Override
	public boolean isCompleted() {
		return isCompleted;
	}

	@Override
	public float getPercentCompleted() {
		// With a target of 4, three trials give 300 / 4.0 = 75.0.
		return Math.min(100, 100 * nbTrialsCompleted / (float) nbTrialsTargeted);
	}

	@Override
	public void reset() {
		isTrial = false;
		// Only one-round quests lose progress here; the others keep counting across lives.
		if (oneRound)  {
			nbTrialsCompleted = 0;
		}
	}

	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public String getDescription() {
		return computeDescription(nbTrialsTargeted, oneRound);
	}

	public static String computeDescription(int nbTrialsTargeted, boolean oneRound) {
		return TranslationManager.getTranslationBundle().format("quest70", nbTrialsTargeted, oneRound ? 1 : 0);
	}
}

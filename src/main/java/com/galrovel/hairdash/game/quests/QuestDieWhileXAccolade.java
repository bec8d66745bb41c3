/*
 * Completes the quest on a death that happens while the current accolade equals accoladeTargeted.
 * hasRightAccolade is kept from onNewAccolade and from the proxy snapshot; onDeath checks it and
 * reset clears it. Progress is all or nothing, so amount and percent always read 0.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestDieWhileXAccolade extends BaseQuest {
	private String name;
	private int accoladeTargeted;
	private boolean isCompleted;

	// Whether the current accolade is the targeted one (for handling the death event)
	private boolean hasRightAccolade;

	QuestDieWhileXAccolade() {
	}

	QuestDieWhileXAccolade(String name, int accoladeTargeted, boolean isCompleted) {
		this.name = name;
		this.accoladeTargeted = accoladeTargeted;
		this.isCompleted = isCompleted;
	}

	QuestDieWhileXAccolade(String name, int accoladeTargeted) {
		this.name = name;
		this.accoladeTargeted = accoladeTargeted;
	}

	@Override
	public boolean onQuestUpdatedByProxy(QuestDataProxy dataProxy) {
		// The proxy can only raise the flag, never lower it; onNewAccolade sets it either way.
		if (dataProxy.getCurrentAccolade() == accoladeTargeted) {
			hasRightAccolade = true;
		}

		return false;
	}

	@Override
	public boolean onNewAccolade(int level) {
		hasRightAccolade = level == accoladeTargeted;

		// Accolade changes never complete the quest by themselves.
		return false;
	}

	@Override
	public float getAmountCompleted() {
		return 0;
	}

	@Override
	public boolean onDeath() {
		if (!hasRightAccolade) {
			return false;
		}

		// Once set, completion stays, since reset clears only the accolade flag.
		isCompleted = true;

		return isCompleted;
	}

	@Override
	public boolean isCompleted() {
		return isCompleted;
	}

	@Override
	public float getPercentCompleted() {
		return 0;
	}

	@Override
	public void reset() {
		hasRightAccolade = false;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDescription() {
		return computeDescription(accoladeTargeted);
	}

	static String computeDescription(int accolade) {
		// The accolade number is turned into its flame level name before formatting.
		return TranslationManager.getTranslationBundle()
				.format("quest14", TranslationManager.getFlameLevelName(accolade));
	}
}

/*
 * Adds up blasts earned and completes the quest once the running total reaches the target.
 * Progress is reported as the raw count and as a percentage capped at 100, and nothing in this
 * class clears isCompleted once it is set.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestCollectXBlasts extends BaseQuest {
	private String name;
	private int amountTargeted;
	private boolean isCompleted;

	private int amountGathered;

	QuestCollectXBlasts() {
	}

	/**
	 * Restores a saved quest with its progress; the two-argument constructor starts a fresh one
	 * with nothing gathered and not completed.
	 */
	QuestCollectXBlasts(String name, int amountTargeted, boolean isCompleted, int amountGathered) {
		this.name = name;
		this.amountTargeted = amountTargeted;
		this.isCompleted = isCompleted;
		this.amountGathered = amountGathered;
	}

	QuestCollectXBlasts(String name, int amountTargeted) {
		this.name = name;
		this.amountTargeted = amountTargeted;
	}



	@Override
	public float getAmountCompleted() {
		return amountGathered;
	}

	@Override
	public boolean onBlastAmountEarned(int blastsEarned) {
		// Any positive or zero amount is accepted and added as is; completion is rechecked on
		// every call, so a single large batch can finish the quest.
		amountGathered += blastsEarned;
		if (amountGathered >= amountTargeted) {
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
		// The product is integer, then divided as float: 7 of 20 gives 700 / 20.0 = 35.0, and 30
		// of 20 gives 150, capped to 100.
		return Math.min(100, 100 * amountGathered / (float) amountTargeted);
	}

	@Override
	public void reset() {

	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDescription() {
		return computeDescription(amountTargeted);
	}

	static String computeDescription(int amount) {
		return TranslationManager.getTranslationBundle().format("quest11", amount);
	}
}

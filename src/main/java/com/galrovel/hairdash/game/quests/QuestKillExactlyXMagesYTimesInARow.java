/*
 * Tracks a streak of rounds in which exactly the targeted number of mage enemies is killed. Mage
 * kills raise a per-round counter that the round-end callback compares with the target. A match
 * extends the streak and completes the quest once it is long enough, and any other count breaks
 * it.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * Quest target: Kill exactly X mage types of enemies on Y successive rounds, not more not less
 */

public class QuestKillExactlyXMagesYTimesInARow extends BaseQuest{
	private String name;
	private int amountTargeted, roundsTargeted;
	private boolean isCompleted;
	private int killAmount, roundAmount;

	QuestKillExactlyXMagesYTimesInARow() {
	}

	/**
	 * Restores a saved quest; the streak is restored, but the per-round kill count starts at zero.
	 */
	QuestKillExactlyXMagesYTimesInARow(String name, int amountTargeted, int roundsTargeted, boolean isCompleted, int roundsAmount) {
		this.name = name;
		this.amountTargeted = amountTargeted;
		this.roundsTargeted = roundsTargeted;
		this.isCompleted = isCompleted;
		this.roundAmount = roundsAmount;
	}
	
	QuestKillExactlyXMagesYTimesInARow(String name, int amountTargeted, int roundsTargeted) {
		this.name = name;
		this.amountTargeted = amountTargeted;
		this.roundsTargeted = roundsTargeted;
	}

	void setRoundsAmount(int roundsAmount) {
		this.roundAmount = roundsAmount;
	}
	
	@Override
	public float getAmountCompleted() {
		return roundAmount;
	}

	@Override
	public boolean onMageEnemyKilled() {
		killAmount++;
		// An overshoot breaks the streak at once; the kill count keeps rising, so the round end
		// also takes the reset branch.
		if (killAmount > amountTargeted) { //Killed too much mages
			roundAmount = 0;
		}
		return isCompleted;
	}
	
	@Override
	public boolean onRoundEnded() {
		// With target 2 over 3 rounds, kill counts of 2, 2, 2 complete the quest, while 2, 3, 2
		// leaves a streak of 1.
		if (killAmount == amountTargeted) {
			roundAmount++;
			killAmount = 0;
			if (roundAmount >= roundsTargeted) {
				isCompleted = true;
			}
		} else {//wrong number of mages killed
			killAmount = 0;
			roundAmount = 0;
		}
		return isCompleted;
	}

	@Override
	public void reset() {
		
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
		return Math.min(100, 100f * roundAmount / roundsTargeted);
	}

	@Override
	public String getDescription() {
		return TranslationManager.getTranslationBundle().format("quest62", amountTargeted, roundsTargeted);
	}

	static String computeDescription(int amountTargeted, int roundsTargeted) {
		return TranslationManager.getTranslationBundle().format("quest62", amountTargeted, roundsTargeted);
	}

}

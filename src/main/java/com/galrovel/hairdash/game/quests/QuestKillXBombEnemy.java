/*
 * Counts bomb enemy kills toward a target, ignoring any kill made after the player has died in the
 * current round. The death callback sets a flag that only reset clears. Single-round quests also
 * lose their count on reset.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXBombEnemy extends BaseQuest {

	private String name;
	private int amountTargeted;
	/**
	 * The constructors never restore isDead; it starts false and only onDeath sets it.
	 */
	private boolean oneRound, isCompleted, isDead;
	private int killAmount;
	
	QuestKillXBombEnemy() {
    }
	
	QuestKillXBombEnemy(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int killAmount) {
		this.name = name;
		this.amountTargeted = amountTargeted;
		this.oneRound = oneRound;
		this.isCompleted = isCompleted;
		this.killAmount = killAmount;
	}
	
	QuestKillXBombEnemy(String name, int amountTargeted, boolean oneRound) {
		this.name = name;
		this.amountTargeted = amountTargeted;
		this.oneRound = oneRound;
	}

	void setKillAmount(int killAmount) {
		this.killAmount = killAmount;
	}
	
	@Override
	public float getAmountCompleted() {
		return killAmount;
	}

	@Override
	public boolean onBombEnemyKilled() {
		// Returning isCompleted here keeps a quest that is already finished reported as done.
		if (isDead) {//dead so don't count the kill
			return isCompleted;
		}
		killAmount++;
		if (killAmount >= amountTargeted) {
			isCompleted = true;
		}
		return isCompleted;
	}
	
	@Override
	public boolean onDeath() {
		isDead = true;
		return super.onDeath();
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
		return Math.min(100, 100f * killAmount / amountTargeted);
	}

	@Override
	public void reset() {
		if (oneRound) {
			isCompleted = false;
			killAmount = 0;
		}
		// Cleared on every reset, whatever oneRound is, so kills count again at the start of each
		// round.
		this.isDead = false;
	}

	@Override
	public String getDescription() {
		return TranslationManager.getTranslationBundle().format("quest30", amountTargeted, oneRound ? 1 : 0);
	}

	static String computeDescription(int amountTargeted, boolean oneRound) {
		return TranslationManager.getTranslationBundle().format("quest30", amountTargeted, oneRound ? 1 : 0);
	}

}

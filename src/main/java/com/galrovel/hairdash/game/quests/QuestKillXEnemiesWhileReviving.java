/*
 * Counts non-arrow enemy kills made between the start of a player revive and its end. Starting a
 * revive sets a flag, and kills made while it is set raise the count. When the revive finishes,
 * the count either completes the quest or is discarded. Reset clears progress, completion and the
 * flag.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXEnemiesWhileReviving extends BaseQuest {

	private String name;
	private int amountTargeted;
	private boolean isCompleted, reviveActive;
	private int killAmount;
	
	QuestKillXEnemiesWhileReviving() {
    }
	
	QuestKillXEnemiesWhileReviving(String name, int amountTargeted, boolean isCompleted, int killAmount) {
		this.name = name;
		this.amountTargeted = amountTargeted;
		this.isCompleted = isCompleted;
		this.killAmount = killAmount;
	}
	
	QuestKillXEnemiesWhileReviving(String name, int amountTargeted) {
		this.name = name;
		this.amountTargeted = amountTargeted;
	}

	void setKillAmount(int killAmount) {
		this.killAmount = killAmount;
	}
	
	@Override
	public float getAmountCompleted() {
		return killAmount;
	}

	@Override
	public boolean onPlayerStartRevive() {
		reviveActive = true;
		return false;
	}
	
	@Override
	public boolean onPlayerRevived() {
		reviveActive = false;
		// Each revive is judged on its own: with target 4, a revive with 3 kills resets to zero,
		// and the next revive must reach 4 by itself.
		if (killAmount >= amountTargeted) {
			isCompleted = true;
		} else {//not enough kills so reset
			killAmount = 0;
		}
		return isCompleted;
	}
	
	@Override
	public boolean onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance) {
		// Kills never report completion here; in this class only onPlayerRevived does.
		if (!reviveActive || enemy == Quest.EnemyMessage.ARROW) {
			return false;
		}
		killAmount++;
		return false;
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
		isCompleted = false;
		killAmount = 0;
		reviveActive = false;
	}
	
	@Override
	public String getDescription() {
		return TranslationManager.getTranslationBundle().format("quest32", amountTargeted);
	}

	static String computeDescription(int amountTargeted) {
		return TranslationManager.getTranslationBundle().format("quest32", amountTargeted);
	}

}

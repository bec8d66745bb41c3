/*
 * Counts non-arrow enemy kills made during a single activation of the kill-all banner power.
 * Activating that power sets a flag, and kills made while it is set raise the count. When the
 * banner ends, the count is checked: reaching the target completes the quest, otherwise the count
 * restarts from zero for the next activation.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXEnemiesWIthKillall extends BaseQuest {
	
	private String name;
	private int amountTargeted;
	private boolean isCompleted, powerActive;
	private int killAmount;
	
	QuestKillXEnemiesWIthKillall() {
    }
	
	QuestKillXEnemiesWIthKillall(String name, int amountTargeted, boolean isCompleted, int killAmount) {
		this.name = name;
		this.amountTargeted = amountTargeted;
		this.isCompleted = isCompleted;
		this.killAmount = killAmount;
	}
	
	QuestKillXEnemiesWIthKillall(String name, int amountTargeted) {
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
	public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum power) {
		if (power == BannerPowerFactory.ArcaneEnum.BONUS_KILL_ALL) {
			powerActive = true;
		}
		return false;
	}

	@Override
	public boolean onBannerEnded() {
		powerActive = false;
		// With target 10, 12 kills in one activation complete the quest, but 7 and then 5 over two
		// activations do not, because the 7 is discarded.
		if (killAmount >= amountTargeted) {
			isCompleted = true;
		} else {//not enough kills so reset
			killAmount = 0;
		}
		return isCompleted;
	}
	
	@Override
	public boolean onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance) {
		// This callback never reports completion; that happens in onBannerEnded.
		if (!powerActive || enemy == Quest.EnemyMessage.ARROW) {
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
		powerActive = false;
	}
	
	@Override
	public String getDescription() {
		return TranslationManager.getTranslationBundle().format("quest34", amountTargeted);
	}

	static String computeDescription(int amountTargeted) {
		return TranslationManager.getTranslationBundle().format("quest34", amountTargeted);
	}

}

/*
 * Counts arrow kills made within a squared distance of 40 while a banner power is active, and
 * completes at amountTargeted. onBannerActivated opens the counting window and
 * onPostBannerActivated closes it. Kills outside the window, or of other enemy types, are ignored.
 * One-round quests lose both progress and completion on reset.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestDestroyCloseArrowBanner extends BaseQuest {
	private String name;
	private int amountTargeted;
	private boolean oneRound;
	private boolean isCompleted;

	private int killAmount;

	private boolean powerActive;

	QuestDestroyCloseArrowBanner() {
	}

	QuestDestroyCloseArrowBanner(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int killAmount) {
		this.name = name;
		this.amountTargeted = amountTargeted;
		this.oneRound = oneRound;
		this.isCompleted = isCompleted;
		this.killAmount = killAmount;
	}

	QuestDestroyCloseArrowBanner(String name, int amountTargeted, boolean oneRound) {
		this.name = name;
		this.amountTargeted = amountTargeted;
		this.oneRound = oneRound;
	}

	/**
	 * Overwrites progress directly and does not recheck completion.
	 */
	void setKillAmount(int killAmount) {
		this.killAmount = killAmount;
	}

	@Override
	public float getAmountCompleted() {
		return killAmount;
	}

	@Override
	public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum arcane) {
		powerActive = true;

		// Banner events never report completion; only kills can.
		return false;
	}

	@Override
	public boolean onPostBannerActivated() {
		powerActive = false;

		return false;
	}

	@Override
	public boolean onEnemyKilled(Quest.EnemyMessage enemyKilled, float distance) {
		if (powerActive && enemyKilled == Quest.EnemyMessage.ARROW) {
			// distances are squared
			if (distance > 40) {
				// A kill at squared distance exactly 40 still counts; 41 is dropped without
				// touching the count.
				return false;
			}

			killAmount++;
			if (killAmount >= amountTargeted) {
				isCompleted = true;
			}
			return isCompleted;
		}

		return false;
	}

	@Override
	public boolean isCompleted() {
		return isCompleted;
	}

	@Override
	public float getPercentCompleted() {
		// 2 kills of 5 give 200 / 5.0 = 40.0.
		return Math.min(100, 100 * killAmount / (float) amountTargeted);
	}

	@Override
	public void reset() {
		powerActive = false;
		// One-round mode also clears isCompleted, so completion must be earned again within a
		// single life.
		if (oneRound) {
			isCompleted = false;
			killAmount = 0;
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDescription() {
		return computeDescription(amountTargeted, oneRound);
	}

	static String computeDescription(int amount, boolean oneRound) {
		return TranslationManager.getTranslationBundle().format("quest12", amount, oneRound ? 1 : 0);
	}
}

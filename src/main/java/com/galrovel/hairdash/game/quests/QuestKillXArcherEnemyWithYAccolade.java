/*
 * Counts archer kills made while the player holds one specific accolade level. Each new accolade
 * level sets or clears a flag by comparing that level with the target. Archer kills count only
 * while the flag is set, and the quest completes once the count reaches the target. The
 * description combines the enemy name with the flame name of the level.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXArcherEnemyWithYAccolade extends BaseQuest {

	private String name;
	private int amountTargeted, accoladeTargeted;
	private boolean oneRound, isCompleted, hasRightAccolade;
	private int killAmount;
	
	QuestKillXArcherEnemyWithYAccolade() {
    }
	
	QuestKillXArcherEnemyWithYAccolade(String name, int amountTargeted, int accoladeTargeted, boolean oneRound,
									   boolean isCompleted, int killAmount) {
		this.name = name;
		this.amountTargeted = amountTargeted;
		this.accoladeTargeted = accoladeTargeted;
		this.oneRound = oneRound;
		this.isCompleted = isCompleted;
		this.killAmount = killAmount;
	}


	QuestKillXArcherEnemyWithYAccolade(String name, int amountTargeted, int accoladeTargeted, boolean oneRound) {
		this.name = name;
		this.amountTargeted = amountTargeted;
		this.accoladeTargeted = accoladeTargeted;
		this.oneRound = oneRound;
	}

	@Override
	public boolean onNewAccolade(int level) {
		// Any other level, higher or lower, clears the flag, so only the exact targeted level
		// counts.
		if (level == accoladeTargeted) {
			hasRightAccolade = true;
		} else {
			hasRightAccolade = false;
		}
		return false;
	}
	
	@Override
	public boolean onArcherEnemyKilled() {
		if (!hasRightAccolade) {
			// Kills made without the right accolade still return isCompleted, so a quest that is
			// already finished keeps reporting as done.
			return isCompleted;
		}
		this.killAmount++;
		if (this.killAmount >= amountTargeted) {
			isCompleted = true;
		}
		return isCompleted;
	}

	@Override
	public float getAmountCompleted() {
		return killAmount;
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
		// Only single-round quests clear the accolade flag here; otherwise it persists across
		// rounds until the next accolade change.
		if (oneRound) {
			isCompleted = false;
			killAmount = 0;
			hasRightAccolade = false;
		}
	}

	@Override
	public String getDescription() {
		return computeDescription(amountTargeted, accoladeTargeted, oneRound);
	}

	static String computeDescription(int amountTargeted, int accoladeTargeted, boolean oneRound) {
		I18NBundle bundle = TranslationManager.getTranslationBundle();
		return bundle.format("quest29", amountTargeted, bundle.format("enemyName", 4),
				TranslationManager.getFlameLevelName(accoladeTargeted),
				oneRound ? 1 : 0);
	}

}

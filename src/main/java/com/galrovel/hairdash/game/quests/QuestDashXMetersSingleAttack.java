/*
 * Adds up distance travelled and completes when the sum reaches distanceTargeted. The sum is
 * zeroed on each left or right play, so the whole target must be covered between two plays.
 * Completion sticks: zeroing the distance leaves isCompleted set. reset does nothing, so the sum
 * carries past it until the next play.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestDashXMetersSingleAttack extends BaseQuest {
	private String name;
	private float distanceTargeted;
	private boolean isCompleted;

	private float distance;

	QuestDashXMetersSingleAttack() {
	}

	QuestDashXMetersSingleAttack(String name, float distanceTargeted, boolean isCompleted, float distance) {
		this.name = name;
		this.distanceTargeted = distanceTargeted;
		this.isCompleted = isCompleted;
		this.distance = distance;
	}

	QuestDashXMetersSingleAttack(String name, float distanceTargeted) {
		this.name = name;
		this.distanceTargeted = distanceTargeted;
	}

	@Override
	public float getAmountCompleted() {
		return distance;
	}

	@Override
	public boolean onDistanceTravelled(float distance) {
		// Each call adds to the running sum, so the caller passes per-step distances rather than a
		// running total.
		this.distance += distance;
		if (this.distance >= distanceTargeted) {
			isCompleted = true;
		}

		return isCompleted;
	}

	@Override
	public boolean onRightPlay() {
		// Distance only counts within a single attack
		distance = 0;

		return isCompleted;
	}

	@Override
	public boolean onLeftPlay() {
		// Mirrors onRightPlay, so either play starts a new attack.
		distance = 0;

		return isCompleted;
	}

	@Override
	public boolean isCompleted() {
		return isCompleted;
	}

	@Override
	public float getPercentCompleted() {
		// Float division throughout: 12.5 of 50 gives 25.0. The value falls back to 0 after each
		// play, even when the quest is already complete.
		return  Math.min(100, 100 * distance / distanceTargeted);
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
		return TranslationManager.getTranslationBundle().format("quest57", distanceTargeted);
	}

	/**
	 * Static form for callers without an instance; it takes the distance as an int.
	 */
	public static String computeDescription(int distanceToTravel) {
		return TranslationManager.getTranslationBundle().format("quest57", distanceToTravel);
	}
}

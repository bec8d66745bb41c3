/*
 * Counts consecutive sword uses that end at one specific multiplier, and completes once the streak
 * reaches the target count. onSwordMultiplierUpgraded records the latest multiplier and breaks the
 * streak as soon as it goes past the target stage. onSwordUnequipped then judges the finished use:
 * it extends the streak on an exact match, otherwise zeroes it, and clears the multiplier for the
 * next use. Completion is only ever set to true, never cleared here.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestReachExactlyXMultiplierWithTheSwordYTimesInARow extends BaseQuest {

  private String name;
  private int amountTargeted;
  private int multiplierTargeted;
  private boolean isCompleted;
  private int currentAmount;
  private int currentMultiplier;

  QuestReachExactlyXMultiplierWithTheSwordYTimesInARow() {

  }

  /**
   * Restores saved progress; currentMultiplier starts at 0, so an unequip before any upgrade is
   * judged against 0.
   */
  QuestReachExactlyXMultiplierWithTheSwordYTimesInARow(String name,
      int amountTargeted, int multiplierTargeted, boolean isCompleted, int currentAmount) {
    this.name = name;
    this.amountTargeted = amountTargeted;
    this.multiplierTargeted = multiplierTargeted;
    this.isCompleted = isCompleted;
    this.currentAmount = currentAmount;
  }

  QuestReachExactlyXMultiplierWithTheSwordYTimesInARow(String name,
      int amountTargeted, int multiplierTargeted) {
    this.name = name;
    this.amountTargeted = amountTargeted;
    this.multiplierTargeted = multiplierTargeted;
  }

  @Override public float getAmountCompleted() {
    return currentAmount;
  }

  @Override public boolean onSwordMultiplierUpgraded(int newMultiplier) {
    currentMultiplier = newMultiplier;
    // Stored multipliers are compared with multiplierTargeted + 1; with a target of 3, an upgrade
    // to 5 zeroes the streak at once, while 4 keeps it alive until unequip.
    if (currentMultiplier > multiplierTargeted + 1) {
      currentAmount = 0;
    }
    return isCompleted;
  }

  @Override public boolean onSwordUnequipped() {
    // Only an unequip at exactly multiplierTargeted + 1 counts. For target 2 three times,
    // unequipping at 3, 3, 3 completes, but 3 then 2 drops the count back to 0.
    if (currentMultiplier == multiplierTargeted + 1) {
      currentAmount++;
      if (currentAmount >= amountTargeted) {
        isCompleted = true;
      }
    } else {
      currentAmount = 0;
    }
    // Cleared so the next use starts from no multiplier and is judged only on its own upgrades.
    currentMultiplier = 0;
    return isCompleted;
  }

  @Override public void reset() {

  }

  @Override public String getName() {
    return name;
  }

  @Override public boolean isCompleted() {
    return isCompleted;
  }

  @Override public float getPercentCompleted() {
    // Capped so an overshoot shows full, e.g. 4 of 3 gives 100 rather than about 133.
    return Math.min(100, 100f * currentAmount / amountTargeted);
  }

  @Override public String getDescription() {
    return TranslationManager.getTranslationBundle()
        .format("quest63", amountTargeted, multiplierTargeted);
  }

  public static String computeDescription(int amountTargeted, int multiplierTargeted) {
    return TranslationManager.getTranslationBundle()
        .format("quest63", amountTargeted, multiplierTargeted);
  }
}

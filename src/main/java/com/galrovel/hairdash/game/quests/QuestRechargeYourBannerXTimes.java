/*
 * Counts banner recharges made with the sword and completes once the count reaches the target.
 * When oneRound is set, reset clears both count and completion, so the goal must be met within a
 * single round. Otherwise progress accumulates across rounds and completion stays.
 * setRechargeAmount lets code in the package overwrite the count directly.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestRechargeYourBannerXTimes extends BaseQuest {

  private String name;
  private int amountTargeted;
  private boolean oneRound;
  private boolean isCompleted;
  private int rechargeAmount;

  QuestRechargeYourBannerXTimes() {

  }

  QuestRechargeYourBannerXTimes(String name, int amountTargeted, boolean oneRound,
      boolean isCompleted, int rechargeAmount) {
    this.name = name;
    this.amountTargeted = amountTargeted;
    this.oneRound = oneRound;
    this.isCompleted = isCompleted;
    this.rechargeAmount = rechargeAmount;
  }

  QuestRechargeYourBannerXTimes(String name, int amountTargeted, boolean oneRound) {
    this.name = name;
    this.amountTargeted = amountTargeted;
    this.oneRound = oneRound;
  }

  void setRechargeAmount(int rechargeAmount) {
    this.rechargeAmount = rechargeAmount;
  }

  @Override public float getAmountCompleted() {
    return rechargeAmount;
  }

  @Override public boolean onBannerRechargedBySword() {
    // Keeps counting after completion, so getAmountCompleted can pass the target while
    // getPercentCompleted stays capped at 100.
    rechargeAmount++;
    if (rechargeAmount >= amountTargeted) {
      isCompleted = true;
    }
    return isCompleted;
  }

  @Override public void reset() {
    // Example, target 5 with oneRound: 3 recharges, reset, then 4 recharges leaves 4 and
    // incomplete. Without oneRound the count would be 7 and complete.
    if (oneRound) {
      isCompleted = false;
      rechargeAmount = 0;
    }
  }

  @Override public String getName() {
    return name;
  }

  @Override public boolean isCompleted() {
    return isCompleted;
  }

  @Override public float getPercentCompleted() {
    return Math.min(100, 100f * rechargeAmount / amountTargeted);
  }

  @Override public String getDescription() {
    return TranslationManager.getTranslationBundle()
        .format("quest45", amountTargeted, oneRound ? 1 : 0);
  }

  static String computeDescription(int amountTargeted, boolean oneRound) {
    return TranslationManager.getTranslationBundle()
        .format("quest45", amountTargeted, oneRound ? 1 : 0);
  }
}

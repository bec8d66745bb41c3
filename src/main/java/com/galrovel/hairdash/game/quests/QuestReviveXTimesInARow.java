/*
 * Counts revives over consecutive rounds and completes when the streak reaches the target.
 * onPlayerRevived marks the current round and increments the count, onRoundEnded zeroes the count
 * if the round had no revive, and reset clears the round flag. onRoundEnded must therefore run
 * before reset, or every round would look revive-free and the count would be zeroed.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestReviveXTimesInARow extends BaseQuest {

  private String name;
  private int nbReviveTargeted;
  private boolean isCompleted;
  private int nbRevive;
  private boolean revivedThisRound;

  QuestReviveXTimesInARow() {

  }

  QuestReviveXTimesInARow(String name, int nbReviveTargeted, boolean isCompleted, int nbRevive) {
    this.name = name;
    this.nbReviveTargeted = nbReviveTargeted;
    this.isCompleted = isCompleted;
    this.nbRevive = nbRevive;
  }

  QuestReviveXTimesInARow(String name, int nbReviveTargeted) {
    this.name = name;
    this.nbReviveTargeted = nbReviveTargeted;
  }

  public void setReviveAmount(int reviveAmount) {
    this.nbRevive = reviveAmount;
  }

  @Override public float getAmountCompleted() {
    return nbRevive;
  }

  @Override public boolean onPlayerRevived() {
    revivedThisRound = true;
    // Several revives in one round each add to the count: two in one round and one in the next
    // give 3.
    nbRevive++;
    if (nbRevive >= nbReviveTargeted) {
      isCompleted = true;
    }
    return isCompleted;
  }

  @Override public void reset() {
    revivedThisRound = false;
  }

  @Override public boolean onRoundEnded() {
    // A broken streak zeroes only the count; completion already reached is kept.
    if (!revivedThisRound) {
      nbRevive = 0;
    }
    return isCompleted;
  }

  @Override public String getName() {
    return name;
  }

  @Override public boolean isCompleted() {
    return isCompleted;
  }

  @Override public float getPercentCompleted() {
    return Math.min(100, 100f * nbRevive / nbReviveTargeted);
  }

  @Override public String getDescription() {
    return TranslationManager.getTranslationBundle().format("quest68", nbReviveTargeted);
  }

  public static String computeDescription(int nbReviveTargeted) {
    return TranslationManager.getTranslationBundle().format("quest68", nbReviveTargeted);
  }
}

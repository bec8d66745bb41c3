/*
 * Counts rounds in which the global score reaches the target, and completes when that count hits
 * the target number of rounds. onGlobalScoreReached may fire many times per round, so
 * roundValidated allows at most one increment per round. lastScoreRegistered keeps the latest
 * score so reset can decide whether the streak survives. reset ends a round: it breaks the streak
 * when the last score fell short and reopens counting.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestReachXPointsXTimesInARow extends BaseQuest {

  private String name;
  private int scoreTargeted;
  private int nbOfTimesTargeted;
  private boolean isCompleted;
  private int currentNbOfTimes;
  /**
   * True once the current round has counted; cleared only by reset.
   */
  private boolean roundValidated;
  private int lastScoreRegistered;

  QuestReachXPointsXTimesInARow() {

  }

  QuestReachXPointsXTimesInARow(String name, int scoreTargeted, int nbOfTimesTargeted,
      boolean isCompleted, int currentNbOfTimes) {
    this.name = name;
    this.scoreTargeted = scoreTargeted;
    this.nbOfTimesTargeted = nbOfTimesTargeted;
    this.isCompleted = isCompleted;
    this.currentNbOfTimes = currentNbOfTimes;
  }

  QuestReachXPointsXTimesInARow(String name, int scoreTargeted, int nbOfTimesTargeted) {
    this.name = name;
    this.scoreTargeted = scoreTargeted;
    this.nbOfTimesTargeted = nbOfTimesTargeted;
  }

  @Override public boolean onGlobalScoreReached(int score) {
    lastScoreRegistered = score;
    // After the round has counted, later scores only refresh lastScoreRegistered.
    if (roundValidated) {
      return isCompleted;
    }
    if (score >= scoreTargeted) {
      currentNbOfTimes++;
      roundValidated = true;
    }
    // Checked on every call, so restored progress already at the target completes on the next
    // score report even below scoreTargeted.
    if (currentNbOfTimes >= nbOfTimesTargeted) {
      isCompleted = true;
    }
    return isCompleted;
  }

  @Override public float getAmountCompleted() {
    return currentNbOfTimes;
  }

  @Override public String getName() {
    return name;
  }

  @Override public boolean isCompleted() {
    return isCompleted;
  }

  @Override public float getPercentCompleted() {
    return Math.min(100, 100f * currentNbOfTimes / nbOfTimesTargeted);
  }

  @Override public void reset() {
    // Example with target 1000 over 3 rounds: rounds ending at 1200 then 800 leave the count at 1,
    // then 0, because 800 is the last score seen before that reset.
    if (lastScoreRegistered < scoreTargeted) {
      currentNbOfTimes = 0;
    }
    roundValidated = false;
  }

  @Override public String getDescription() {
    return TranslationManager.getTranslationBundle()
        .format("quest44", scoreTargeted, nbOfTimesTargeted);
  }

  static String computeDescription(int scoreTargeted, int nbOfTimesTargeted) {
    return TranslationManager.getTranslationBundle()
        .format("quest44", scoreTargeted, nbOfTimesTargeted);
  }
}

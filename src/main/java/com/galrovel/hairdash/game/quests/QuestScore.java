/*
 * Completes when the global score reaches the target, fed either by score events or by a proxy
 * snapshot. The event path ignores scores once completed, but the proxy path still overwrites
 * score. reset clears both score and completion, so the goal starts over each time reset is
 * called.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

class QuestScore extends BaseQuest {

  private String name;
  private int scoreTargeted;
  private boolean isCompleted;
  private int score;

  QuestScore() {
  }

  QuestScore(String name, int scoreTargeted, boolean isCompleted, int score) {
    this.name = name;
    this.scoreTargeted = scoreTargeted;
    this.isCompleted = isCompleted;
    this.score = score;
  }

  QuestScore(String name, int scoreTargeted) {
    this.name = name;
    this.scoreTargeted = scoreTargeted;
  }

  @Override
  public boolean onGlobalScoreReached(int score) {
    // Once completed, later scores are ignored, so score keeps the value that completed the quest.
    if (isCompleted) {
      return true;
    } else {
      this.score = score;
      if (this.score >= scoreTargeted) {
        isCompleted = true;
        return true;
      } else {
        return false;
      }
    }
  }

  @Override public boolean onQuestUpdatedByProxy(QuestDataProxy dataProxy) {
    // There is no early exit here: a lower snapshot replaces score but leaves an earlier
    // completion in place.
    this.score = dataProxy.getGlobalScoreReached();
    if (this.score >= scoreTargeted) {
      isCompleted = true;
      return true;
    } else {
      return false;
    }
  }

  @Override
  public float getAmountCompleted() {
    return score;
  }

  @Override
  public void reset() {
    isCompleted = false;
    score = 0;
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
    // Example: target 500 and score 250 give 50; scores above the target cap at 100.
    return Math.min(100, 100f * score / scoreTargeted);
  }

  @Override
  public String getDescription() {
    return TranslationManager.getTranslationBundle().format("quest47", scoreTargeted);
  }

  static String computeDescription(int scoreTargeted) {
    return TranslationManager.getTranslationBundle().format("quest47", scoreTargeted);
  }

  @Override
  public String toString() {
    // Debug text listing score, target and completion state.
    return "ChallengeScore : score : " + score + " scoreTargeted : " + scoreTargeted
        + " isCompleted : " + isCompleted;
  }
}

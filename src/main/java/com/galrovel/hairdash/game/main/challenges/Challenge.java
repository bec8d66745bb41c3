package com.galrovel.hairdash.game.main.challenges;

import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.quests.Quest;

import java.util.Map;

public interface Challenge {

  /**
   * Gets the ID of this {@link Challenge} this should be unique in the {@link ChallengeList} for each {@link Challenge}
   * @return the ID of this {@link Challenge}
   */
  int getID();

  String getDescription();

  String getIconPath();

  String getGoal();

  int getCostToUnlock();

  /**
   * Resets the datas of this challenge to it's base configuration. If this returns true the datas for the count will be
   * reset.
   *
   * @return true if the progress of the entire {@link Challenge} should be reset.
   */
  boolean reset();

  int getReward();

  /**
   * Notifies the challenge of the current game mode.
   */
  void onMode(MainStage.GameMode mode);

  /**
   * The event hooks below report through their boolean result; the base class returns false for
   * all of them.
   */
  boolean onRightPlay();

  boolean onLeftPlay();

  boolean onEnemyKilled(Quest.EnemyMessage enemy, float closestDistance);

  boolean onPointsEarned(int delta);

  boolean onScoreReached(int score);

  boolean onEnemyDodged();

  boolean onArrowLanded(float delta);

  boolean onRevive();

  boolean onMissedAttack();

  boolean onDistanceTravelled(float distance);

  boolean onSlap(int chain);

  boolean onBoatDodge(int newDodges);

  /**
   * Receives a map in the form save() produces; implementations must read the same keys they
   * write.
   */
  void load(Map<String, String> saveData);

  Map<String, String> save();

  void complete();

}

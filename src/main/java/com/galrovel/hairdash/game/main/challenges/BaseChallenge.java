/*
 * Gives challenges a base that stores id, reward and description and a no-op default for every
 * event hook: each boolean hook returns false, complete and onMode do nothing, reset returns
 * false, and the icon is the kill icon. Only the reward is saved and loaded, under the "reward"
 * key, and the unlock cost is derived from it.
 */
package com.galrovel.hairdash.game.main.challenges;

import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.quests.Quest;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

public abstract class BaseChallenge implements Challenge {

  /**
   * Icon paths a subclass in this package can return from getIconPath.
   */
  static final String MECHANIC_ICON = "Hd/UI/Challenge/mission_img_key";
  static final String KILL_X_MOB_ICON = "Hd/UI/Challenge/mission_img_kill";
  static final String GOAL_ICON = "Hd/UI/Challenge/mission_img_goal";
  static final String BEST_ICON = "Hd/UI/Challenge/mission_img_crown";

  /**
   * The reward for completing this {@link Challenge}
   */
  @Getter
  private int reward;

  @Getter
  private final String description;

  private int id;

  @Override
  public int getID() {
    return id;
  }

  @Override
  public void complete() {

  }

  @Override
  public void onMode(MainStage.GameMode mode) {

  }

  @Override
  public String getIconPath() {
    return KILL_X_MOB_ICON;
  }

  /**
   * Computed from the current reward on each call, so a reward changed by load changes the cost
   * too.
   */
  @Override
  public int getCostToUnlock() {
    return ChallengeManager.getUnlockCostFor(reward);
  }

  public BaseChallenge(int id, int reward, String description) {
    this.id = id;
    this.reward = reward;
    this.description = description;
  }

  /**
   * The event hooks below all return false; a subclass overrides only the ones it reacts to.
   */
  @Override
  public boolean onRightPlay() {
    return false;
  }

  @Override
  public boolean onLeftPlay() {
    return false;
  }

  @Override
  public boolean onEnemyKilled(Quest.EnemyMessage enemy, float closestDistance) {
    return false;
  }

  @Override
  public boolean onPointsEarned(int delta) {
    return false;
  }

  @Override
  public boolean onScoreReached(int score) {
    return false;
  }

  @Override
  public boolean onEnemyDodged() {
    return false;
  }

  @Override
  public boolean onArrowLanded(float delta) {
    return false;
  }

  @Override
  public boolean onRevive() {
    return false;
  }

  @Override
  public boolean onMissedAttack() {
    return false;
  }

  @Override
  public boolean onDistanceTravelled(float distance) {
    return false;
  }

  @Override
  public boolean onSlap(int chain) {
    return false;
  }

  @Override
  public boolean onBoatDodge(int newDodges) {
    return false;
  }

  @Override
  public void load(Map<String, String> saveData) {
    // A missing "reward" key passes null to parseInt, which throws NumberFormatException, as does
    // a non-numeric value.
    reward = Integer.parseInt(saveData.get("reward"));
  }

  @Override
  public Map<String, String> save() {
    final HashMap<String, String> saveData = new HashMap<>();
    // Stored as a decimal string so load can parse it back.
    saveData.put("reward", "" + reward);
    return saveData;
  }

  /**
   * Resets the datas of this challenge to it's base configuration. If this returns true the datas for the count will be
   * reset.
   *
   * @return true if the progress of the entire {@link Challenge} should be reset.
   */
  @Override
  public boolean reset() {
    return false;
  }

  @Override
  public String toString() {
    return "BaseChallenge(id=" + getID() + ", reward=" + getReward() + ", description=" + getDescription() + ")";
  }

}

/*
 * Tracks the highest level reached by a banner and completes once it meets the target level. With
 * a power set, only that banner counts; with power null, any banner counts. Progress arrives
 * either as events through onBannerLevelReached or as a snapshot through onQuestUpdatedByProxy.
 * Both update highestLevel and then compare it with levelTargeted. getDescription and
 * computeDescription build the same text, using a separate translation key when no power is set.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory.ArcaneEnum;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestReachXLevelWithYBanner extends BaseQuest {

  private String name;
  private int levelTargeted;
  private ArcaneEnum power;
  private boolean isCompleted;
  /**
   * Best banner level seen; also the value from getAmountCompleted and the numerator of
   * getPercentCompleted.
   */
  private int highestLevel;

  QuestReachXLevelWithYBanner() {

  }

  QuestReachXLevelWithYBanner(String name, int levelTargeted, ArcaneEnum power,
      boolean isCompleted) {
    this.name = name;
    this.levelTargeted = levelTargeted;
    this.power = power;
    this.isCompleted = isCompleted;
  }

  QuestReachXLevelWithYBanner(String name, int levelTargeted, ArcaneEnum power) {
    this.name = name;
    this.levelTargeted = levelTargeted;
    this.power = power;
  }

  /**
   * Leaves power null, which puts the quest in any-banner mode.
   */
  QuestReachXLevelWithYBanner(String name, int levelTargeted) {
    this.name = name;
    this.levelTargeted = levelTargeted;
  }

  @Override public boolean onQuestUpdatedByProxy(QuestDataProxy dataProxy) {
    // In any-banner mode only the four bonus banners are polled, not BANNER_EMPTY, and the running
    // maximum only grows. Starting from 4, polled levels 2, 5, 1, 3 give 5.
    if (power == null) {
      int killAllBannerLevel = dataProxy.getBannerLevel(ArcaneEnum.BONUS_KILL_ALL);
      int slowmoBannerLevel = dataProxy.getBannerLevel(ArcaneEnum.BONUS_SLOW_MOTION);
      int shieldBannerLevel = dataProxy.getBannerLevel(ArcaneEnum.BONUS_SHIELD);
      int scoreBannerLevel = dataProxy.getBannerLevel(ArcaneEnum.BONUS_SCORE);
      if (killAllBannerLevel > highestLevel) {
        highestLevel = killAllBannerLevel;
      }
      if (slowmoBannerLevel > highestLevel) {
        highestLevel = slowmoBannerLevel;
      }
      if (shieldBannerLevel > highestLevel) {
        highestLevel = shieldBannerLevel;
      }
      if (scoreBannerLevel > highestLevel) {
        highestLevel = scoreBannerLevel;
      }
    } else {
      // For a specific power the snapshot value replaces highestLevel outright, so it follows that
      // banner up or down between calls.
      highestLevel = dataProxy.getBannerLevel(power);
    }
    // Completion only ever becomes true here, so a later lower level does not undo it.
    if (highestLevel >= levelTargeted) {
      isCompleted = true;
    }
    return isCompleted;
  }

  @Override public float getAmountCompleted() {
    return highestLevel;
  }

  @Override public boolean onBannerLevelReached(ArcaneEnum arcaneEnum, int level) {
    // Events for other banners are ignored only when a power is set; in any-banner mode every
    // banner, BANNER_EMPTY included, can raise the maximum.
    if (power != null && arcaneEnum != power) {
      return false;
    }
    // Events only raise the maximum and never lower it.
    if (level > highestLevel) {
      highestLevel = level;
    }

    if (highestLevel >= levelTargeted) {
      isCompleted = true;
    }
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
    // With target 4 and a highest level of 2 this gives 50; values beyond the target are capped at
    // 100.
    return Math.min(100, 100f * highestLevel / levelTargeted);
  }

  @Override public String getDescription() {
    // The switch maps each handled power to a fixed string passed as the second argument of the
    // quest43 key. The null case returns early through quest43Any, so the "any" default never
    // reaches quest43 from that path.
    String powerString = "any";
    if (power != null) {
      switch (power) {
        case BANNER_EMPTY:
          powerString = "default";
          break;
        case BONUS_SHIELD:
          powerString = "shield";
          break;
        case BONUS_SLOW_MOTION:
          powerString = "slowmo";
          break;
        case BONUS_KILL_ALL:
          powerString = "kill all";
          break;
        case BONUS_SCORE:
          powerString = "score";
          break;
      }
    }
    if (power == null) {
      return TranslationManager.getTranslationBundle().format("quest43Any", levelTargeted);
    }

    return TranslationManager.getTranslationBundle()
        .format("quest43", levelTargeted, powerString);
  }

  /**
   * Static counterpart of getDescription that builds the same text from parameters without an
   * instance, so changes to one must be mirrored in the other.
   */
  static String computeDescription(int levelTargeted, ArcaneEnum power) {
    String powerString = "any";
    if (power != null) {
      switch (power) {
        case BANNER_EMPTY:
          powerString = "default";
          break;
        case BONUS_SHIELD:
          powerString = "shield";
          break;
        case BONUS_SLOW_MOTION:
          powerString = "slowmo";
          break;
        case BONUS_KILL_ALL:
          powerString = "kill all";
          break;
        case BONUS_SCORE:
          powerString = "score";
          break;
      }
    }
    if (power == null) {
      return TranslationManager.getTranslationBundle().format("quest43Any", levelTargeted);
    }

    return TranslationManager.getTranslationBundle()
        .format("quest43", levelTargeted, powerString);
  }
}

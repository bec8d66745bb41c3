/*
 * Completes when the target accolade level is reached while one particular banner power is active.
 * onBannerActivated and onBannerEnded toggle powerActive, and onNewAccolade checks that flag
 * together with the reported level. onQuestUpdatedByProxy instead tests the current accolade and
 * active power directly from the proxy snapshot. No path clears isCompleted, since reset does
 * nothing.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory.ArcaneEnum;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestReachXAccoladeWithYBannerActive extends BaseQuest {

  private String name;
  private int accoladeLevelTargeted;
  private ArcaneEnum power;
  private boolean isCompleted;
  private boolean powerActive;

  QuestReachXAccoladeWithYBannerActive() {

  }

  QuestReachXAccoladeWithYBannerActive(String name, int accoladeLevelTargeted, ArcaneEnum power,
      boolean isCompleted) {
    this.name = name;
    this.accoladeLevelTargeted = accoladeLevelTargeted;
    this.power = power;
    this.isCompleted = isCompleted;
  }

  QuestReachXAccoladeWithYBannerActive(String name, int accoladeLevelTargeted, ArcaneEnum power) {
    this.name = name;
    this.accoladeLevelTargeted = accoladeLevelTargeted;
    this.power = power;
  }

  @Override public float getAmountCompleted() {
    // No numeric progress is tracked for this quest.
    return 0;
  }

  @Override public boolean onBannerActivated(ArcaneEnum power) {
    // Activating a different power leaves powerActive as it was, so an earlier matching activation
    // keeps counting until onBannerEnded. The result is always false because activation alone
    // cannot complete.
    if (power == this.power) {
      powerActive = true;
    }
    return false;
  }

  @Override public boolean onBannerEnded() {
    powerActive = false;
    return false;
  }

  @Override public boolean onNewAccolade(int level) {
    // After completion every later accolade keeps reporting true.
    if (isCompleted) {
      return true;
    }
    // Equality is exact: with a target of 3, reaching 4 while the power is active does not
    // complete.
    if (level == accoladeLevelTargeted && powerActive) {
      isCompleted = true;
      return true;
    }
    return false;
  }

  @Override public boolean onQuestUpdatedByProxy(QuestDataProxy dataProxy) {
    // The proxy only ever sets powerActive and never clears it, so a snapshot showing another
    // power leaves earlier state intact.
    if (dataProxy.getCurrentActivePower() == power) {
      powerActive = true;
    }
    // Completes from the snapshot alone, whatever powerActive held from events.
    if (dataProxy.getCurrentAccolade() == accoladeLevelTargeted
        && dataProxy.getCurrentActivePower() == power) {
      isCompleted = true;
      return true;
    }
    return false;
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
    return 0;
  }

  @Override public String getDescription() {
    return computeDescription(accoladeLevelTargeted, power);
  }

  public static String computeDescription(int accoladeLevelTargeted, ArcaneEnum power) {
    return TranslationManager.getTranslationBundle()
        .format("quest42", TranslationManager.getFlameLevelName(accoladeLevelTargeted),
            TranslationManager.getArcanePowerName(power));
  }
}

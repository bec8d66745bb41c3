/*
 * Completes when a trial pattern is running and the accolade level equals the target exactly.
 * isTrial is set by notifyPatternStarted or the proxy and cleared by onPatternEnded and reset,
 * while currentAccolade follows onNewAccolade and the proxy. Each entry point rechecks the pair,
 * so reaching the level before the trial starts still completes when the trial pattern begins.
 * Completion is never cleared here.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestReachXAccoladeInTrial extends BaseQuest {

  private String name;
  private int accoladeTargeted;
  private boolean isCompleted;
  private boolean isTrial;
  private int currentAccolade;

  QuestReachXAccoladeInTrial() {

  }

  QuestReachXAccoladeInTrial(String name, int accoladeTargeted) {
    this.name = name;
    this.accoladeTargeted = accoladeTargeted;
  }

  @Override public boolean onQuestUpdatedByProxy(QuestDataProxy dataProxy) {
    isTrial = dataProxy.isTrial();
    currentAccolade = dataProxy.getCurrentAccolade();
    if (isTrial && currentAccolade == accoladeTargeted) {
      isCompleted = true;
    }
    return isCompleted;
  }

  @Override public float getAmountCompleted() {
    // Progress is binary: 1 once completed, otherwise 0.
    return isCompleted ? 1 : 0;
  }

  @Override public boolean notifyPatternStarted(String name, boolean isTrial,
      BiConsumer<RoadObjectManager, Actor> spawnCanonBalls) {
    this.isTrial = isTrial;
    if (isTrial && currentAccolade == accoladeTargeted) {
      isCompleted = true;
    }
    return isCompleted;
  }

  @Override public boolean onNewAccolade(int level) {
    // The incoming level is checked before it is stored, so the exact target completes, and a
    // later higher level does not undo that.
    if (isTrial && level == accoladeTargeted) {
      isCompleted = true;
    }
    currentAccolade = level;
    return isCompleted;
  }

  @Override public boolean onPatternEnded() {
    // Leaving the trial stops further accolades from counting until the next trial pattern starts.
    isTrial = false;
    return isCompleted;
  }

  @Override public void reset() {
    isTrial = false;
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
    return computeDescription(accoladeTargeted);
  }

  public static String computeDescription(int accoladeTargeted) {
    return TranslationManager.getTranslationBundle()
        .format("quest74", TranslationManager.getFlameLevelName(accoladeTargeted));
  }
}

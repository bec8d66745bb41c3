/*
 * Gives the rogue-mode progression HUD a base whose hooks all do nothing: blitz level, game mode
 * start, new stage, and total and stage gold updates. Subclasses override only the events they
 * react to. The skin argument is accepted but not used.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;

abstract class BaseRogueModeProgressionHUD extends NonOpaqueResizable implements RogueModeProgressionHUD, RogueModeController.RogueData.GoldObserver {
  BaseRogueModeProgressionHUD(Skin skin) {
  }

  @Override
  public void updateBlitzLevel(RogueModeController.BlitzLevel level) {
  }

  void onGamemodeStarted() {
  }

  void onNewStage(int stageNumber) {
  }

  @Override
  public void onTotalGoldUpdated(int gold) {
  }

  @Override
  public void onStageGoldUpdated(int gold) {
  }
}

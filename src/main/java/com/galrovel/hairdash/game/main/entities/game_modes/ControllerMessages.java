/*
 * Keeps the last game outcome for the world controller: result, game mode, an id, and the stage
 * and level numbers. It persists through the save-data observer calls. onSave copies the five
 * fields into WorldControllerMessagesData. onLoad copies them back, except for level-mode records
 * with a -1 stage or level or with a defeat result, which are logged and reset. Lombok generates
 * chained fluent accessors and toString, with no getter for the logger.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.utilities.Utility;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

//ControllerMessages implement the SaveDataIO observer pattern
@Getter
@Setter
@ToString
@Accessors(chain = true, fluent = true)
public class ControllerMessages implements SaveDataIOObserver {
  Message result = Message.NONE;
  String id = Message.NONE.name();
  int playedStage;
  /**
   * These default to 0 here but to -1 in the save data, and reset() leaves them unchanged.
   */
  int completedLevel;
  private Message gameMode = Message.NONE;

  @Getter(AccessLevel.NONE)
  private final Logger log = Utility.debugLog(ControllerMessages.class);

  public void reset() {
    result = Message.NONE;
    id = Message.NONE.name();
    gameMode = Message.NONE;
  }

  /**
   * Mission and challenge victories always use a fixed id.
   */
  public void setMissionVictoryState() {
    result = Message.VICTORY;
    gameMode = Message.MISSION;
    id = "pattern4_p.json";
  }

  public void setChallengeVictoryState() {
    result = Message.VICTORY;
    gameMode = Message.CHALLENGE;
    id = "challenge3.json";
  }

  /**
   * Level-mode states set id to an empty string, unlike reset(), which uses "NONE".
   */
  void setLevelBeatenState(int completedLevel, int playedStage) {
    this.playedStage = playedStage;
    this.completedLevel = completedLevel;
    result = Message.LEVEL_BEATEN;
    gameMode = Message.LEVEL_MODE;
    id = "";
  }

  void setLevelOldLevelBeatenState(int completedLevel, int playedStage) {
    this.playedStage = playedStage;
    this.completedLevel = completedLevel;
    result = Message.OLD_LEVEL_BEATEN;
    gameMode = Message.LEVEL_MODE;
    id = "";
  }

  /**
   * Parameter order differs from the other level setters: the first argument goes to playedStage
   * and the second to completedLevel.
   */
  void setLevelDefeatState(int levelStage, int level) {
    this.playedStage = levelStage;
    this.completedLevel = level;
    result = Message.DEFEAT;
    gameMode = Message.LEVEL_MODE;
    id = "";
  }

  @Override
  public void onLoad(SerializableSaveData data) {
    // The cast throws ClassCastException if any other SerializableSaveData subtype is passed.
    WorldControllerMessagesData messages = (WorldControllerMessagesData) data;
    // A LEVEL_MODE record still holding the data default of -1, such as playedStage -1, is
    // discarded. Records in other modes load even with -1 values.
    if (messages.gameMode == Message.LEVEL_MODE && (messages.playedStage == -1 || messages.completedLevel == -1)) {
      log.error("Loading corrupted message: " + messages + " Resetting the message.");
      reset();
      return;
    }

    // A level defeat is never restored, so after a load the message reads NONE instead of DEFEAT.
    if (messages.gameMode == Message.LEVEL_MODE && messages.result == Message.DEFEAT) {
      log.error("Loading a level defeat, resetting it.");
      reset();
      return;
    }

    this.id = messages.id;
    this.result = messages.result;
    this.gameMode = messages.gameMode;
    this.playedStage = messages.playedStage;
    this.completedLevel = messages.completedLevel;
  }

  @Override
  public void onSave(SerializableSaveData data) {
    WorldControllerMessagesData messages = (WorldControllerMessagesData) data;
    messages.id = this.id;
    messages.result = this.result;
    messages.gameMode = this.gameMode;
    messages.playedStage = this.playedStage;
    messages.completedLevel = this.completedLevel;
  }

  @Data
  @Accessors(chain = true, fluent = true)
  public static class WorldControllerMessagesData extends SerializableSaveData {
    Message result = Message.NONE;
    String id = Message.NONE.name();
    Message gameMode = Message.NONE;
    /**
     * -1 marks an unset number; onLoad treats it as corrupt only for LEVEL_MODE.
     */
    int playedStage = -1;
    int completedLevel = -1;

    /**
     * Restores the same values as the field initializers.
     */
    @Override
    public void initializeDefaultValues() {
      result = Message.NONE;
      id = Message.NONE.name();
      gameMode = Message.NONE;
      this.playedStage = -1;
      this.completedLevel = -1;
    }

    public WorldControllerMessagesData() {
    }
  }


  /**
   * Result values and game mode values share this one enum, and both the result and gameMode
   * fields use it.
   */
  public enum Message {NONE, VICTORY, DEFEAT, MISSION, SHIP, CHALLENGE, LEVEL_BEATEN, OLD_LEVEL_BEATEN, LEVEL_MODE}
}

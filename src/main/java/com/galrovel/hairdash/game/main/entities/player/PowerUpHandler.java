package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.game_modes.PowerUpControllerResizable;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;

/**
 * Exposes methods to make a {@link PowerUpComponent} start and stop a {@link
 * PowerUpComponent.PowerUpID}.
 */
public interface PowerUpHandler {
  void startTimer(PowerUpControllerResizable.TimerDataProvider timer);

  /**
   * Triggers an active power up from an origin actor. onEnded is passed with it and is separate
   * from the observer notice sent through activeEnded.
   */
  void triggerActivePowerUp(
      final PowerUpComponent.PowerUpID powerUpID, String reference, Actor origin, Runnable onEnded);

  /**
   * Slow motion has its own start and stop pair rather than going through start(PowerUpID).
   */
  void startSlowMotion();

  void stopSlowMotion();

  void start(PowerUpComponent.PowerUpID powerUpID);

  void stop(PowerUpComponent.PowerUpID powerUpID);

  void killProjectiles();

  void stagger();

  void increaseLevel(PowerUpComponent.PowerUpID powerUpID);

  /**
   * Tells the observers that an active power up has ended.
   */
  void activeEnded(PowerUpComponent.PowerUpID powerUpID);
}

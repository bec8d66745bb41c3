/*
 * Describes one timed power-up as a plain holder of the values given to its constructor, and
 * exposes them through the NewPowerUp accessors. The shop icon and in-game icon are produced by
 * suppliers on demand. The shop background and frame are built from the HDSkin found through
 * ServiceProvider. It always reports type ACTIVE and carries no level: level is 0, hasLevel is
 * false and increaseLevel does nothing.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class ActivePowerUp implements NewPowerUp {
  private final PowerUpComponent.PowerUpID id;
  private final int quantity;
  private int price;

  private int xpValue;

  private final String name;
  private final String description;

  private final Supplier<Actor> shopIconSupplier;

  /**
   * Calls the supplier on every call instead of keeping an actor, so each caller gets whatever the
   * supplier produces at that moment.
   */
  @Override
  public Actor shopIcon() {
    return shopIconSupplier.get();
  }

  @Override
  public Actor shopBackground() {
    // Looks up HDSkin through ServiceProvider on each call, so that service must be registered
    // before any shop UI asks for the background or frame.
    return Layouts.actor(ServiceProvider.get(HDSkin.class),"Hd/UI/Common/icon_background");
  }

  @Override
  public Actor shopFrame() {
    HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
    return Layouts.actor(hdSkin,"Hd/UI/Common/equipment_frame_border");

  }

  @Override
  public Actor icon() {
    return iconSupplier.get();
  }

  /**
   * Buying has no side effect here: the returned runnable is the shared no-op from Utility.
   */
  @Override
  public Runnable buy() {
    return Utility.nullRunnable();
  }

  private final float duration;

  private final Supplier<Actor> iconSupplier;
  /**
   * The activate and end runnables are only handed out by the accessors below and never run inside
   * this class; duration is likewise only stored and reported.
   */
  private final Runnable activate;
  private final Runnable end;

  @Override
  public PowerUpComponent.PowerUpType type() {
    return PowerUpComponent.PowerUpType.ACTIVE;
  }

  @Override
  public int level() {
    return 0;
  }

  @Override
  public boolean hasLevel() {
    return false;
  }

  /**
   * Left empty to match hasLevel() returning false and level() returning 0.
   */
  @Override
  public void increaseLevel() {
  }

  /**
   * Stores every argument as given, with no null or range checks.
   */
  public ActivePowerUp(PowerUpComponent.PowerUpID id, int quantity, int price, int xpValue,
                       String name, String description, Supplier<Actor> shopIconSupplier,
                       float duration, Supplier<Actor> iconSupplier, Runnable activate,
                       Runnable end) {
    this.id = id;
    this.quantity = quantity;
    this.price = price;
    this.xpValue = xpValue;
    this.name = name;
    this.description = description;
    this.shopIconSupplier = shopIconSupplier;
    this.duration = duration;
    this.iconSupplier = iconSupplier;
    this.activate = activate;
    this.end = end;
  }

  @Override
  public PowerUpComponent.PowerUpID id() {
    return id;
  }

  @Override
  public int quantity() {
    return quantity;
  }

  @Override
  public int price() {
    return price;
  }

  @Override
  public int xpValue() {
    return xpValue;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String description() {
    return description;
  }

  public Supplier<Actor> shopIconSupplier() {
    return shopIconSupplier;
  }

  @Override
  public float duration() {
    return duration;
  }

  public Supplier<Actor> iconSupplier() {
    return iconSupplier;
  }

  @Override
  public Runnable activate() {
    return activate;
  }

  @Override
  public Runnable end() {
    return end;
  }
}

/*
 * Describes a power-up as its ID and type, quantity, level, price, XP, name and description, shop
 * and in-game actors, duration, and Runnables returned for buying, activating and ending it.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;

public interface NewPowerUp {
    PowerUpComponent.PowerUpID id();

    PowerUpComponent.PowerUpType type();

    int quantity();

    int level();

    boolean hasLevel();

    void increaseLevel();

    int price();

    int xpValue();

    String name();

    String description();

    Actor shopIcon();

    float duration();

    Actor icon();

    Actor shopBackground();

    Actor shopFrame();

    Runnable buy();

    Runnable activate();

    Runnable end();
}

/*
 * A levelled shop power-up of type PASSIVE, identified by its PowerUpID. Its level, price and
 * description can change after construction. increaseLevel() raises the level and scales the price
 * together, so each purchase step makes the next one dearer. Icons come from suppliers given at
 * construction, and the background comes from the HDSkin in ServiceProvider. Equality is decided
 * by id alone.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class PassivePowerUp implements NewPowerUp {
    private final PowerUpComponent.PowerUpID id;
    /**
     * level, maxLevel, price, xpValue and description are not final; level and price are changed
     * by increaseLevel(), and description is changed by the fluent setter.
     */
    private int level;
    private int maxLevel;
    private int price;
    private int xpValue;
    private final String name;
    private String description;
    private final Supplier<Actor> shopIconSupplier;
    private final Supplier<Actor> iconSupplier;
    private final Runnable buy;

    /**
     * Uses a strict comparison: with maxLevel 3 this is false at level 3 and true only from level
     * 4.
     */
    boolean isMaxLevel() {
        return level > maxLevel;
    }

    @Override
    public PowerUpComponent.PowerUpType type() {
        return PowerUpComponent.PowerUpType.PASSIVE;
    }

    @Override
    public int quantity() {
        return 1;
    }

    @Override
    public boolean hasLevel() {
        return true;
    }

    @Override
    public void increaseLevel() {
        level++;
        // The compound assignment casts the float product back to int, truncating it: starting
        // from 100 the price goes 130, 169, then 219 (169 × 1.3 ≈ 219.7).
        price *= 1.3f;
    }

    @Override
    public Actor shopIcon() {
        return shopIconSupplier.get();
    }

    @Override
    public float duration() {
        return 0;
    }

    @Override
    public Actor icon() {
        return iconSupplier.get();
    }

    @Override
    public Actor shopBackground() {
        // Uses the plain icon background at full alpha, unlike the faded golden one used by
        // one-round power-ups.
        return Layouts.actor(ServiceProvider.get(HDSkin.class), "Hd/UI/Common/icon_background");
    }

    @Override
    public Actor shopFrame() {
        // Returns an empty Actor, so passive power-ups show no visible shop frame.
        return new Actor();
    }

    @Override
    public Runnable activate() {
        return Utility.nullRunnable();
    }

    @Override
    public Runnable end() {
        return Utility.nullRunnable();
    }

    /**
     * Compares only ids, so two instances with the same id but different levels, prices or
     * descriptions are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PassivePowerUp)) {
            return false;
        }
        PassivePowerUp other = (PassivePowerUp) obj;
        return other.id().equals(id());
    }

    public PassivePowerUp(PowerUpComponent.PowerUpID id, int level, int maxLevel, int price, int xpValue, String name, String description, Supplier<Actor> shopIconSupplier, Supplier<Actor> iconSupplier, Runnable buy) {
        this.id = id;
        this.level = level;
        this.maxLevel = maxLevel;
        this.price = price;
        this.xpValue = xpValue;
        this.name = name;
        this.description = description;
        this.shopIconSupplier = shopIconSupplier;
        this.iconSupplier = iconSupplier;
        this.buy = buy;
    }

    public PowerUpComponent.PowerUpID id() {
        return id;
    }

    public int level() {
        return level;
    }

    public int maxLevel() {
        return maxLevel;
    }

    public int price() {
        return price;
    }

    public int xpValue() {
        return xpValue;
    }

    public String name() {
        return name;
    }

    public String description() {
        return description;
    }

    public Supplier<Actor> shopIconSupplier() {
        return shopIconSupplier;
    }

    public Supplier<Actor> iconSupplier() {
        return iconSupplier;
    }

    public Runnable buy() {
        return buy;
    }

    /**
     * Replaces the description and returns this instance so the call can be chained.
     */
    public PassivePowerUp description(String description) {
        this.description = description;
        return this;
    }

}

/*
 * A single-use shop power-up of type ONE_ROUND whose data is fixed at construction. It reports
 * quantity 1, level 1, no levelling and zero duration. Each icon call asks the matching supplier
 * for an actor. The shop background and frame are golden drawables fetched from the HDSkin
 * registered in ServiceProvider. The buy runnable is only stored and handed back to callers;
 * nothing here runs it.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class OneRoundPowerUp implements NewPowerUp {
    private final PowerUpComponent.PowerUpID id;
    private final int price;
    private final String name;
    private final String description;
    private final Supplier<Actor> shopIconSupplier;
    private final Supplier<Actor> iconSupplier;
    private final Runnable buy;
    private int xpValue;

    @Override
    public Actor shopIcon() {
        // Returns whatever the shop-icon supplier produces on this call, so callers get a separate
        // actor only if the supplier builds one each time.
        return shopIconSupplier.get();
    }

    @Override
    public PowerUpComponent.PowerUpType type() {
        return PowerUpComponent.PowerUpType.ONE_ROUND;
    }

    @Override
    public int quantity() {
        return 1;
    }

    @Override
    public int level() {
        return 1;
    }

    @Override
    public boolean hasLevel() {
        return false;
    }

    /**
     * Does nothing, which matches hasLevel() returning false and level() staying at 1.
     */
    @Override
    public void increaseLevel() {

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
        // The golden background is faded to 15% alpha so it sits behind the icon as a faint tint.
        return Layouts.actor(ServiceProvider.get(HDSkin.class), "Hd/UI/Common/icon_background_golden").setAlpha(0.15f);
    }

    @Override
    public Actor shopFrame() {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        return Layouts.actor(hdSkin, "Hd/UI/Common/equipment_frame_border_golden");
    }

    @Override
    public Runnable activate() {
        // activate() and end() both hand back Utility.nullRunnable().
        return Utility.nullRunnable();
    }

    @Override
    public Runnable end() {
        return Utility.nullRunnable();
    }

    /**
     * The parameter order differs from the field order: xpValue comes third, before name, so
     * positional calls must follow this signature.
     */
    public OneRoundPowerUp(PowerUpComponent.PowerUpID id, int price, int xpValue, String name, String description, Supplier<Actor> shopIconSupplier, Supplier<Actor> iconSupplier, Runnable buy) {
        this.id = id;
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

    /**
     * Returns the runnable without running it, so the caller chooses when a purchase takes effect.
     */
    public Runnable buy() {
        return buy;
    }

}

/*
 * Shows a row of power-up views at the top-left of the HUD, one view per entry of a map keyed by
 * power-up type ID. Every view is created and placed in the row up front. onActivePowerUpCreated
 * hands the matching view to a new active power-up, and onActivePowerUpRemoved deactivates it. A
 * power-up whose type has no view is logged to standard error and otherwise ignored.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.ActivePowerUpViews;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.PowerUp;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;

import lombok.NonNull;

/**
 * Provides the HUD for showing active power ups.
 */
public class PowerUpHUD extends NonOpaqueResizable {

    private final HorizontalGroup powerUps;
    /**
     * Keyed by power-up type ID; only types present as keys ever get a view.
     */
    private final ObjectMap<String, ActivePowerUpViews.ActivePowerUpView> viewSupplier;

    public PowerUpHUD(ObjectMap<String, ActivePowerUpViews.ActivePowerUpView> viewSupplier, Skin skin) {
        // Disabled so touches pass through the HUD to what lies beneath.
        setTouchable(Touchable.disabled);
        this.viewSupplier = viewSupplier;
        powerUps = new HorizontalGroup();
        // ObjectMap does not keep insertion order, so the left-to-right order of views follows the
        // map's iteration order.
        for (ObjectMap.Entry<String, ActivePowerUpViews.ActivePowerUpView> entry : viewSupplier) {
            ActivePowerUpViews.ActivePowerUpView view = entry.value;
            view.onPowerUpCreate();
            powerUps.addActor(view);
        }
        powerUps.space(10f);
        powerUps.align(Align.bottomLeft);
        this.addActor(powerUps.debug());
    }

    @Override
    public void resize(float width, float height) {
        setBounds(0, 0, width, height);
        // The row sits 4 pixels from the left and 8 pixels below the top, using its preferred
        // height.
        powerUps.setPosition(4f, height - powerUps.getPrefHeight() - 8f);
    }

    @Override
    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    public void onActivePowerUpCreated(@NonNull PowerUp.ActivePowerUp powerUp) {
        final ActivePowerUpViews.ActivePowerUpView view = getActivePowerUpView(powerUp);
        if (view == null) {
            return;
        }
        // The power-up receives the single shared view for its type, not a new one.
        powerUp.setView(view);
    }

    public void onActivePowerUpRemoved(@NonNull PowerUp.ActivePowerUp powerUp) {
        final ActivePowerUpViews.ActivePowerUpView view = getActivePowerUpView(powerUp);
        if (view == null) {
            return;
        }
        view.deActivate();
    }

    private ActivePowerUpViews.ActivePowerUpView getActivePowerUpView(@NonNull PowerUp.ActivePowerUp powerUp) {
        // Returns null after logging when no view is registered for the type ID.
        final ActivePowerUpViews.ActivePowerUpView view = viewSupplier.get(powerUp.getTypeID());
        if (view == null) {
            System.err.println("Can not find the view for the powerup : " + powerUp + " VIEWS AVAILABLE: " + viewSupplier);
            return null;
        }
        return view;
    }
}

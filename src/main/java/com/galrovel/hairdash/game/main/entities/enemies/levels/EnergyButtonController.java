/*
 * Shows the player's level energy as a top-bar currency widget and keeps it current. The container
 * holds one CurrencyViewHD built by computeEnergyView. The observer registered in the constructor
 * discards that view and builds a fresh one whenever energy changes or infinite energy starts or
 * ends. Callers must call unsubscribe when the widget goes away to stop these rebuilds.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.entities.home.CurrencyViewHD;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class EnergyButtonController extends Container<Actor> implements CurrencyTopBarResizable.CurrencyObserver {
    private final LevelsEnergyManager energyManager;
    private final LevelsEnergyManager.EnergyObserver energyObserver;

    public EnergyButtonController(LevelsEnergyManager energyManager) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        this.energyManager = energyManager;
        setActor(computeEnergyView(energyManager, hdSkin));
        // Every event rebuilds the whole view from the manager's current state, so onEnergy
        // ignores the value it is passed.
        energyObserver = new LevelsEnergyManager.EnergyObserver() {
            @Override
            public void onEnergy(int energy) {
                setActor(computeEnergyView(energyManager, hdSkin));
            }

            @Override
            public void onInfiniteEnergyEnded() {
                setActor(computeEnergyView(energyManager, hdSkin));
            }

            @Override
            public void onInfiniteEnergyStarted() {
                setActor(computeEnergyView(energyManager, hdSkin));
            }
        };
        energyManager.subscribeNewEnergy(energyObserver);
    }

    @Override
    public void unsubscribe() {
        energyManager.unsubscribeNewEnergyObserver(energyObserver);
    }

    @Override
    public Actor asActor() {
        return this;
    }

    /**
     * Picks one of three layouts. Infinite energy is tested first, so it wins even when energy is
     * also at maximum. The popup action goes to every view; when run, it builds a new
     * no-more-energy message with the PlayerStats fetched at build time.
     */
    private static CurrencyViewHD computeEnergyView(LevelsEnergyManager energyManager, Skin hdSkin) {
        PlayerStats playerStats = ServiceProvider.get(PlayerStats.class);

        Runnable openEnergyPopup = () -> {
            Layer.Resizable popin = LevelsNoMoreEnergyMessage.createLevelsNoMoreEnergyMessage(energyManager, playerStats, false);
            ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(popin);
        };

        int energy = energyManager.energy();

        if (energyManager.infinite()) {
            return infinite(energyManager::getNextEnergyTimer, openEnergyPopup, hdSkin);
        } else if (energyManager.maxEnergy()) {
            return full(energy, openEnergyPopup, hdSkin);
        } else {
            return refilling(energy, energyManager::getNextEnergyTimer, openEnergyPopup, hdSkin);
        }
    }

    private static CurrencyViewHD full(int energy, Runnable openEnergyPopup, Skin hdSkin) {
        CurrencyViewHD view = new CurrencyViewHD(energyIcon(hdSkin), openEnergyPopup);
        view.label().setText("FULL");
        view.energy().setText("" + energy);
        view.invalidate();
        return view;
    }

    private static CurrencyViewHD refilling(int energy, Supplier<String> remainingTime, Runnable openEnergyPopup, Skin hdSkin) {
        CurrencyViewHD view = new CurrencyViewHD(energyIcon(hdSkin), openEnergyPopup);

        // Actions.run inside forever fires on every act, so the countdown text is refreshed each
        // frame from getNextEnergyTimer.
        view.label().addAction(Actions.forever(Actions.run(() -> {
            view.label().setText(remainingTime.get());
            view.invalidate();
        })));

        view.energy().setText("" + energy);
        view.invalidate();
        return view;
    }

    private static CurrencyViewHD infinite(Supplier<String> remainingTime, Runnable openEnergyPopup, Skin hdSkin) {
        CurrencyViewHD view = new CurrencyViewHD(infiniteEnergyIcon(hdSkin), openEnergyPopup);

        view.label().addAction(Actions.forever(Actions.run(() -> {
            view.label().setText(remainingTime.get());
            view.invalidate();
        })));

        // The count and plus button are hidden, then the plus button is removed and the view
        // packed, so it shrinks to the icon and timer.
        view.energy().setVisible(false);
        view.plusButton().setVisible(false);
        view.invalidate();
        view.removePlusButtonAndPack();
        return view;
    }

    private static Actor energyIcon(Skin hdSkin) {
        return UIS.iconShadowPadBot(Layouts.actor(hdSkin, "Hd/UI/Energy/status_icon_soul_gem"));
    }

    private static Actor infiniteEnergyIcon(Skin hdSkin) {
        return UIS.iconShadowPadBot(Layouts.actor(hdSkin, "Hd/UI/Energy/status_icon_soul_gem_gold"));
    }
}

/*
 * Static factories that build standalone test screens on a sunny parallax background: a
 * no-more-energy popup, a stage-1 levels screen with a currency top bar that plays a level-up
 * animation, a small grid of squares, and a bare LevelsTable for stage 1. Each factory creates its
 * own screen and UI objects and returns the Screen, ready to display.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.home.CurrencyButtonController;
import com.galrovel.hairdash.game.main.entities.player.PlayerLevelHUDHD;
import com.galrovel.hairdash.game.main.tests_screen.DynamicParallaxScreen;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import lombok.val;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsNoMoreEnergyMessage.createLevelsNoMoreEnergyMessage;
import static com.galrovel.hairdash.utilities.Utility.nullBiConsumer;
import static com.galrovel.hairdash.utilities.Utility.nullBiFunction;
import static com.galrovel.hairdash.utilities.Utility.nullRunnable;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.whiteSquare;

public final class LevelsTestUIs {

    public static Screen createNoMoreEnergyPopup(Skin skin, ProfileManager profileManager) {

        val screen = new DynamicParallaxScreen("Backgrounds/BackgroundSunnyDynamic/", skin);
        // The high-resolution and HD UI stages are registered with ServiceProvider before the
        // popup is created and shown.
        ServiceProvider.getINSTANCE().register(screen.getHighResolutionStage(), true);
        ServiceProvider.getINSTANCE().register(screen.getHduiStage(), true);

        val popin = createLevelsNoMoreEnergyMessage(
                profileManager.getLevelsManager().getEnergyManager(),
                profileManager.getPlayerStats(), true
        );
        // The popup must be touchable so its own controls receive input once shown.
        popin.setTouchable(Touchable.enabled);
        screen.addHDUI(popin);
        popin.show();

        return screen;
    }

    /**
     * Builds the stage-1 LevelsResizable with a no-op callback, plus a top bar that holds energy,
     * gems and the player level HUD; that top bar is the one added to the screen.
     */
    private static Screen createWinStep(Skin skin, ProfileManager profileManager) {

        val screen = new DynamicParallaxScreen("Backgrounds/BackgroundSunnyDynamic/", skin);

        val ui = new LevelsResizable(1, profileManager.getLevelsManager(), profileManager.getPlayerStats(), nullBiConsumer(), new CurrencyTopBarResizable());

        val topBar = new CurrencyTopBarResizable();
        // The home button does nothing here; it gets its own fresh Lock.
        topBar.setHomeButtonListener(nullRunnable(), new Lock());
        val energy = new EnergyButtonController(profileManager.getLevelsManager().getEnergyManager());
        val gold = CurrencyButtonController.createGemView(profileManager.getPlayerStats());
        val levelHUD = new PlayerLevelHUDHD(profileManager.getPlayerStats());

        topBar.addCurrency(energy);
        topBar.addCurrency(gold);
        topBar.addPlayerStats(levelHUD);


        // After a 2 second delay, prepares the level-up animation before show, so it starts from
        // its initial state.
        ui.addAction(Actions.delay(2, run(() -> {
            ui.prepareLevelUpAnimation(1, 2);
            ui.show();
            topBar.show();
        })));
        screen.addHDUI(ui);
        screen.addHDUI(topBar);

        return screen;
    }

    /**
     * Public entry point for the private win-step screen builder.
     */
    public static Screen createArmyUI(Skin skin, ProfileManager profileManager) {
        return createWinStep(skin, profileManager);
    }

    /**
     * Lays out two columns of 10x10 squares 10px apart, each with 5px below it. The left column is
     * four squares with a lime first square; the right column is four white squares.
     */
    public static Screen createTestUI(Skin skin, ProfileManager profileManager) {
        val screen = new DynamicParallaxScreen("Backgrounds/BackgroundSunnyDynamic/", skin);

        val ui = new NonOpaqueResizable();

        val layout = new Table();

        layout.setFillParent(true);
        val left = new Table();

        left.defaults().padBottom(5);
        left.add(whiteSquare(skin, 10, 10, Color.LIME)).row();
        left.add(whiteSquare(skin, 10, 10)).row();
        left.add(whiteSquare(skin, 10, 10)).row();
        left.add(whiteSquare(skin, 10, 10)).row();

        val right = new Table();

        right.defaults().padBottom(5);
        right.add(whiteSquare(skin, 10, 10)).row();
        right.add(whiteSquare(skin, 10, 10)).row();
        right.add(whiteSquare(skin, 10, 10)).row();
        right.add(whiteSquare(skin, 10, 10));


        layout.add(left).padRight(10);
        layout.add(right);

        ui.addActor(layout);

        // The UI layer passes touches to its children without taking them itself.
        ui.setTouchable(Touchable.childrenOnly);
        screen.addUI(ui);

        // Touching the actor that holds this listener empties the left column; returning true
        // consumes the touch.
        InputListener listener = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                left.clear();
                return true;
            }
        };
        whiteSquare(skin, 10, 10, Color.LIME).addListener(listener);

        return screen;
    }

    /**
     * The callback always returns false, so tapping a level never launches it and releases the
     * shared lock each time. The table is added after 0.1s.
     */
    public static Screen createArmyTableUI(Skin skin, ProfileManager profileManager) {

        val screen = new DynamicParallaxScreen("Backgrounds/BackgroundSunnyDynamic/", skin);
        val ui = new NonOpaqueResizable();

        ui.addAction(Actions.delay(0.1f, Actions.run(() -> {
            ui.addActor(LevelsTable.createLevelTable(1, profileManager.getLevelsManager(), nullBiFunction(false)));
            ui.setTouchable(Touchable.childrenOnly);
            ui.show();
        })));
        screen.addUI(ui);

        return screen;
    }

    /**
     * Throws even when called reflectively, so the class cannot be instantiated.
     */
    private LevelsTestUIs() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}

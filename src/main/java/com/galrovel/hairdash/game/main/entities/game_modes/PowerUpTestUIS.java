/*
 * Builds a standalone power-up shop screen on a sunny dynamic parallax background, wired to stub
 * collaborators instead of a real run. A PowerUpControllerResizable gets a handler whose callbacks
 * all do nothing, a supplier fixed at 1f and a base observer. A RogueData preset with 10 stage
 * gold and 10000 game gold feeds a PowerUpShopController, which produces the shop view. The view,
 * the controller's organizer and the controller go onto the screen's HD UI, and the shop and
 * controller are shown together after a short delay.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.player.PowerUpHandler;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.game.main.tests_screen.DynamicParallaxScreen;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public final class PowerUpTestUIS {
    public static DynamicParallaxScreen shopScreen(ProfileManager profileManager) {
        Skin lowSkin = ServiceProvider.get(Skin.class);
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        DynamicParallaxScreen screen = new DynamicParallaxScreen("Backgrounds/BackgroundSunnyDynamic/", lowSkin);



        // Both stages are registered before the controller and shop view are built, so they are
        // already in the provider when those constructors run. The second argument true is passed
        // as given for each stage.
        ServiceProvider.getINSTANCE().register(screen.getHighResolutionStage(), true);
        ServiceProvider.getINSTANCE().register(screen.getHduiStage(), true);

        // Every PowerUpHandler callback has an empty body, so timers, slow motion, active
        // power-ups, staggering and level increases requested by the controller have no visible
        // effect here. The ()->1f supplier always returns 1.
        PowerUpControllerResizable controller = new PowerUpControllerResizable(Utility.nullRunnable(), new PowerUpHandler() {
            @Override
            public void startTimer(PowerUpControllerResizable.TimerDataProvider timerDataProvider) {

            }

            @Override
            public void triggerActivePowerUp(PowerUpComponent.PowerUpID id, String name, Actor icon, Runnable onCompletion) {

            }

            @Override
            public void startSlowMotion() {

            }

            @Override
            public void stopSlowMotion() {

            }

            @Override
            public void start(PowerUpComponent.PowerUpID powerUp) {

            }

            @Override
            public void stop(PowerUpComponent.PowerUpID powerUp) {

            }

            @Override
            public void killProjectiles() {

            }

            @Override
            public void stagger() {

            }

            @Override
            public void increaseLevel(PowerUpComponent.PowerUpID powerUp) {

            }

            @Override
            public void activeEnded(PowerUpComponent.PowerUpID id) {

            }
        }, ()->1f, new PowerUpObserver.BasePowerUpObserver());



        // The preset gives the shop 10 gold gathered this stage and 10000 game gold to spend.
        RogueModeController.RogueData rogueData = new RogueModeController.RogueData();
        rogueData.setStageGoldGathered(10);
        rogueData.setGameGolds(10000);

        // onShop receives a no-op callback, the controller's factories, the profile's player
        // stats, the constant 340 and the profile's best score, and returns the view that is added
        // to the screen.
        PowerUpShopView hud = new PowerUpShopController(rogueData, controller)
                .onShop(Utility.nullRunnable(), controller.getFactories(), profileManager.getPlayerStats(), 340, profileManager.getScoreManager().getBestScore());

        screen.addHDUI(hud);

        screen.addHDUI(controller.getOrganizer());
        screen.addHDUI(controller);




        // The show calls are deferred by 0.1 s through an action on hud. Scene2d actions only
        // advance while their actor is on a stage that acts, so nothing is shown until the screen
        // is running.
        hud.addAction(Actions.delay(0.1f, Actions.run(() -> {
            hud.show();
            controller.show();
        })));

        return screen;
    }


    private static TextureActor slowMotionIcon(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Icons/icon_sandglass");
    }

    private static TextureActor knifeKillerIcon(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Icons/icon_sword_B");
    }

    private static TextureActor dazzlerIcon(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Icons/icon_hammer");

    }

    private static TextureActor killAllIcon(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Icons/icon_skull");
    }

    /** utility class, disable constructor */
    private PowerUpTestUIS() {
        // Throwing as well as being private also blocks instantiation through reflection.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}

/*
 * Builds a test screen that shows the game-over challenge UI over a dynamic sunny parallax
 * background. The screen's low-resolution stage is registered with ServiceProvider before the
 * controller is asked to show its resizable, which receives fresh PlayerStats and a no-op
 * runnable.
 */
package com.galrovel.hairdash.game.main.challenges;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.tests_screen.DynamicParallaxScreen;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public final class ChallengeTestUIs {

    public static Screen createGameOverChallengeControllerTests() {

        // Make background and UI

        final Skin skin = ServiceProvider.get(Skin.class);
        final DynamicParallaxScreen screen = new DynamicParallaxScreen("Backgrounds/BackgroundSunnyDynamic/", skin);

        // Create the challenge controller
        final ChallengeController controller = ServiceProvider.get(ChallengeController.class);
        ServiceProvider.getINSTANCE().register(screen.getLowResolutionStage());
        // The resizable is added to the HD UI right away but only shown after a 0.1 second delay
        // action.
        controller.onGameOverShowResizable(resizable -> {
            resizable.addAction(Actions.delay(0.1f,
                    Actions.run(resizable::show)));
            screen.addHDUI(resizable);
        }, new PlayerStats(), Utility.nullRunnable());

        return screen;
    }

    /**
     * Throws so that even reflective instantiation fails; the class exposes only the static
     * factory method.
     */
    private ChallengeTestUIs() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}

/*
 * Starts the game on the desktop: main builds a MyGame through createGame and hands it, with the
 * window settings from createConfiguration, to the LWJGL3 backend. createGame wires the platform
 * services from the SDKEmptyImplementations factories, the NULL_ factories and the desktop watcher
 * and editor classes. It also turns the command line and a system property into the
 * GameConfiguration.
 */
package com.galrovel.hairdash;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.entities.timers.NullNotificationsScheduler;
import com.galrovel.hairdash.game.main.inputs.InputManager;
import com.galrovel.hairdash.game.main.leaderboards.LeaderboardService;
import com.galrovel.hairdash.pattern_editor.DesktopEditorController;
import com.galrovel.hairdash.stubs.StandInPlayfabService;
import com.galrovel.hairdash.stubs.StandInPurchaseManager;
import com.galrovel.hairdash.utilities.files.DesktopDirectoryModificationWatcher;
import com.galrovel.hairdash.utilities.manager.SDKEmptyImplementations;

/**
 * Desktop start. No arguments: player's/artists' start. Five arguments [jsonPrefix hdPrefix unpackedCached editorAuthor arcade]:
 * development start (screen selector). -Dhairdash.arcade=true: arcade cabinet.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        // The Lwjgl3Application constructor runs the game loop on this thread and returns only
        // when the application exits.
        new Lwjgl3Application(createGame(args), createConfiguration());
    }

    public static Lwjgl3ApplicationConfiguration createConfiguration() {
        Lwjgl3ApplicationConfiguration configuration = new Lwjgl3ApplicationConfiguration();
        configuration.setTitle("Hair Dash");
        configuration.setWindowedMode(1280, 720);
        // Caps rendering at 60 frames per second while the window has focus.
        configuration.setForegroundFPS(60);
        return configuration;
    }

    public static MyGame createGame(String[] args) {
        // Any argument at all switches to development mode; the argument count is not checked
        // here, so one argument counts the same as five.
        boolean development = args.length > 0;
        // The full args array goes through as given, and the last flag is true only when the
        // hairdash.arcade system property equals true, ignoring case, as Boolean.getBoolean reads
        // it.
        GameConfiguration gameConfiguration = new GameConfiguration(development, args, false, false, development, true,
                Boolean.getBoolean("hairdash.arcade"));

        // The editor controller factory is passed as a method reference, so no editor is created
        // here.
        return new MyGame(
                SDKEmptyImplementations.nullAdService(),
                new SDKEmptyImplementations.EmptyGameAnalyticsManager(),
                new SDKEmptyImplementations.EmptyFlurryAnalyticsManager(),
                new SDKEmptyImplementations.EmptyAppsFlyerAnalyticsManager(),
                SDKEmptyImplementations.nullSocialService(),
                LeaderboardService.NULL_SERVICE(),
                SDKEmptyImplementations.nullFacebookService(),
                SDKEmptyImplementations.nullGameSparksService(),
                InputManager.NULL_INSTANCE(),
                new StandInPurchaseManager(),
                new PurchaseManagerConfig(),
                null, // NetworkChangeNotifier and OSManager are only stored on the desktop
                null,
                new DesktopDirectoryModificationWatcher(),
                DesktopEditorController::createEditorController,
                gameConfiguration,
                NullNotificationsScheduler.getInstance(),
                new StandInPlayfabService());
    }
}

/*
 * Hosts one play session. The constructor builds a single shared SpriteBatch and eight stages
 * (background, game, UI, HD UI, three popup stages and tutorial), registers all but the background
 * with ServiceProvider, then starts either the home menu or a retry run on the game stage. Each
 * render frame updates analytics, speed and timers, acts the stages unless the engine is paused,
 * and draws them all back to front. Going home or retrying builds a fresh MainScreen and switches
 * to a transition screen that holds both the old and new screens. Through the TransitionScreen
 * callbacks this screen is either made current again or disposed.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.entities.FacebookService;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.social.GameSparksService;
import com.galrovel.hairdash.game.main.entities.social.NetworkChangeNotifier;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.entities.timers.TimersManager;
import com.galrovel.hairdash.game.main.entities.toasts.ToastsManager;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserverComposite;
import com.galrovel.hairdash.game.main.inputs.InputsController;
import com.galrovel.hairdash.game.main.pop_ups.PopUpManager;
import com.galrovel.hairdash.game.transition.FromOldScreenToMainScreenTransition;
import com.galrovel.hairdash.game.transition.TransitionScreens;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.Debugs;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import com.galrovel.hairdash.utilities.social.SocialServices;

public class MainScreen extends ScreenAdapter implements TransitionScreens.TransitionScreen {

    private final Skin skin;
    private final AssetManager assetManager;
    private final AnalyticsManager analyticsManager;
    private final FacebookService facebookService;
    private final GameSparksService gameSparksService;
    private final ToastsManager toastsManager;
    private final MyGame game;
    private final UIStage uiStage;
    private final BackgroundSunnyStage backgroundStage;
    private final AdService adService;
    private final ProfileManager profileManager;
    private final GameLifeCycleObserverComposite gameLifeCycleObserver;
    private final PopUpManager popUpManager;
    private final NetworkChangeNotifier networkChangeNotifier;
    private final SocialServices socialServices;
    private final EntitiesSpeedManager speedManager;
    private final HDUIStage hduiStage;
    private final TimersManager timersManager;
    private final LowResolutionStage lowResPopupStage;
    private final TopLowResolutionStage topLowResPopupStage;
    private final HighResolutionStage highResPopupStage;
    private final TutorialStage tutorialStage;
    /**
     * Set by pause and cleared by resume; while true, render still draws every stage but acts none
     * of them, so the scene freezes on screen.
     */
    private boolean enginePaused;
    /**
     * When true, only the background and game stages stop acting; the overlay stages keep
     * animating.
     */
    private boolean mainStagePausedByTutorial;
    private final MainStage gameStage;
    /**
     * Set by onMainScreenRequested so that the next resize call is skipped once and then cleared.
     */
    private boolean alreadyResized;
    /**
     * Handed to gameStage.startHome. It forwards to onPostFirstHomeShown only if this screen was
     * built with firstAppLaunch true. Screens built by onLaunchHomeScreen and createRetryScreen
     * pass false, so only the initial screen fires it.
     */
    private final Consumer<Layer> homeShownObserver;
    private final MyGame enclosingGame;


    public MainScreen(Skin skin, AssetManager assetManager, AdService adService, AnalyticsManager analyticsManager, ProfileManager profileManager,
                      GameLifeCycleObserverComposite gameLifeCycleObserver, PopUpManager popUpManager, SocialServices socialServices,
                      FacebookService facebookService, GameSparksService gameSparksService, ToastsManager toastsManager,
                      NetworkChangeNotifier networkChangeNotifier, MyGame enclosingGame, boolean firstAppLaunch,
                      RetryConfiguration retryConfiguration, boolean useStageBackground) {
        this.adService = adService;
        this.profileManager = profileManager;
        this.gameLifeCycleObserver = Utility.requireNonNull(gameLifeCycleObserver);
        this.popUpManager = popUpManager;
        this.networkChangeNotifier = networkChangeNotifier;
        this.socialServices = Utility.requireNonNull(socialServices);
        this.skin = Utility.requireNonNull(skin);
        this.assetManager = Utility.requireNonNull(assetManager);
        this.analyticsManager = Utility.requireNonNull(analyticsManager);
        this.facebookService = facebookService;
        this.gameSparksService = gameSparksService;
        this.toastsManager = toastsManager;
        this.enclosingGame = Utility.requireNonNull(enclosingGame);
        this.game = Utility.requireNonNull(enclosingGame);
        timersManager = ServiceProvider.get(TimersManager.class);
        // One batch is shared by every stage created below, so they all draw through it.
        SpriteBatch batch = new SpriteBatch();
        speedManager = new EntitiesSpeedManager();
        backgroundStage = new BackgroundSunnyStage(speedManager, skin, batch);
        hduiStage = new HDUIStage(speedManager, batch);
        // Both low-res popup stages use LOW_RES (1), which gives a 480x320 minimum world; the
        // high-res popup and tutorial stages are built with resolution 4.
        lowResPopupStage = new LowResolutionStage(TopLowResolutionStage.LOW_RES, batch);
        topLowResPopupStage = new TopLowResolutionStage(TopLowResolutionStage.LOW_RES, batch);
        highResPopupStage = new HighResolutionStage(4, batch);
        tutorialStage = new TutorialStage(4, batch);
        // UIStage adds its own lifecycle observer through addChildren at construction and removes
        // it through remove when it is disposed.
        uiStage = new UIStage(profileManager, speedManager, toastsManager, gameLifeCycleObserver::addChildren, gameLifeCycleObserver::remove, skin, batch);

        //Game stages related services
        ServiceProvider.getINSTANCE().register(uiStage, true);

        ServiceProvider.getINSTANCE().register(hduiStage, true);

        ServiceProvider.getINSTANCE().register(lowResPopupStage, true);

        ServiceProvider.getINSTANCE().register(highResPopupStage, true);

        ServiceProvider.getINSTANCE().register(topLowResPopupStage, true);

        ServiceProvider.getINSTANCE().register(tutorialStage, true);
        homeShownObserver = homeLayer -> {
            if (firstAppLaunch) {
                gameLifeCycleObserver.onPostFirstHomeShown(homeLayer);
            }
        };

        // MainStage receives callbacks into other stages: one adds actors near the ship on the
        // background stage, one hides the background root while stop is true, and two set or clear
        // the home layer on hduiStage.
        gameStage = new MainStage(game, uiStage, this, profileManager, analyticsManager, adService, socialServices,
                facebookService, gameSparksService, toastsManager, gameLifeCycleObserver,
                batch, skin, speedManager, backgroundStage::addNearTheShip, stop -> backgroundStage.getRoot().setVisible(!stop),
                backgroundStage, hduiStage::setHomeLayer, hduiStage::onHomeRemoved, useStageBackground);

        ServiceProvider.getINSTANCE().register(gameStage, true);


        // The background stage follows the game stage's camera, which is cast to
        // OrthographicCamera.
        backgroundStage.setGameStageCamera((OrthographicCamera) gameStage.getCamera());

        if (!ServiceProvider.get(GameConfiguration.class).isArcadeBuild()) {
            Debugs.addDebugFPSToStage(hduiStage);
        }

        // This runs last, after every stage exists, because both paths drive gameStage. A non-null
        // retryConfiguration restarts a run directly; null opens the home menu.
        if (retryConfiguration != null) {
            startRetry(retryConfiguration);
        } else {
            startHome();
        }
    }

    @Override
    public void show() {
        // InputMultiplexer offers each event to the processors in the order listed and stops at
        // the first one that handles it. The tutorial stage therefore gets first chance, then the
        // popups from top to bottom, then HD UI, UI, keyboard and mouse, with the game stage last.
        // This is the reverse of the draw order.
        InputsController inputsController = ServiceProvider.get(InputsController.class);
        Gdx.input.setInputProcessor(new InputMultiplexer(tutorialStage, topLowResPopupStage,
                highResPopupStage, lowResPopupStage, hduiStage, uiStage, inputsController.getKeyboardListener(),
                inputsController.getMouseListener(), gameStage));
    }

    /**
     * Guards a single call to gameStage.onHomeFocused after the first frame has been drawn.
     */
    private boolean gameStageShown = false;

    @Override
    public void render(float delta) {
        // These three updates sit outside the pause check, so they keep running while the engine
        // is paused.
        analyticsManager.update(delta);
        speedManager.update(delta);
        timersManager.update();

        if (!enginePaused) {
            if (!mainStagePausedByTutorial) {
                backgroundStage.act(delta);
                gameStage.act(delta);
            }
            tutorialStage.act(delta);
            highResPopupStage.act(delta);
            topLowResPopupStage.act(delta);
            lowResPopupStage.act(delta);
            hduiStage.act(delta);
            uiStage.act(delta);
            // Fires once for each acted frame, and never while the engine is paused.
            gameLifeCycleObserver.onCycleEnded();
        }
        // Stages are drawn back to front, so each later stage draws over the ones before it.
        backgroundStage.draw();
        gameStage.draw();
        uiStage.draw();
        hduiStage.draw();
        lowResPopupStage.draw();
        highResPopupStage.draw();
        topLowResPopupStage.draw();
        tutorialStage.draw();

        // This runs after the first frame's draws, on home screens and retry screens alike, and
        // whether or not the engine is paused.
        if (!gameStageShown) {
            gameStageShown = true;
            gameStage.onHomeFocused();
        }

    }


    /**
     * Builds a replacement screen with firstAppLaunch false, no retry configuration and no stage
     * background; its constructor already starts the home menu. It then switches to a transition
     * in HOME_MENU mode that holds both this screen and the new one.
     */
    void onLaunchHomeScreen() {
        gameLifeCycleObserver.onPostTransitionLayerStarted();
        MainScreen newScreen = new MainScreen(skin, assetManager, adService, analyticsManager, profileManager, gameLifeCycleObserver, popUpManager
                , socialServices, facebookService, gameSparksService, toastsManager,
                networkChangeNotifier, enclosingGame, false, null, false);

        game.setScreen(new FromOldScreenToMainScreenTransition(this, newScreen, MainStage.GameMode.HOME_MENU, skin));
    }

    /**
     * Same as onLaunchHomeScreen, except the new screen restarts the given run and the transition
     * uses that run's game mode.
     */
    void onRetryShipModeScreen(RetryConfiguration retryConfiguration) {
        gameLifeCycleObserver.onPostTransitionLayerStarted();
        MainScreen newScreen = createRetryScreen(retryConfiguration);
        game.setScreen(new FromOldScreenToMainScreenTransition(this, newScreen, retryConfiguration.getGameMode(), skin));
    }

    /**
     * retryConfiguration must be non-null because its game mode is read here. The stage background
     * is turned on only for LEVEL mode.
     */
    public MainScreen createRetryScreen(RetryConfiguration retryConfiguration) {
        return new MainScreen(skin, assetManager, adService, analyticsManager, profileManager, gameLifeCycleObserver, popUpManager,
                socialServices, facebookService, gameSparksService, toastsManager,
                networkChangeNotifier, enclosingGame, false, retryConfiguration,
                retryConfiguration.gameMode == MainStage.GameMode.LEVEL);
    }

    private void startHome() {
        gameStage.startHome(homeShownObserver);
    }

    private void startRetry(RetryConfiguration retryConfiguration) {
        gameStage.startRestartGame(retryConfiguration);
    }


    void requestLoading() {
        game.loadSave();
    }

    @Override
    public void pause() {
        // Only the UI stage's current layer is told to pause; the flag is what stops render from
        // acting the stages.
        enginePaused = true;
        uiStage.pause();
    }

    @Override
    public void resume() {
        // Clears the flag and resumes both the game stage and the UI stage's current layer.
        enginePaused = false;
        gameStage.resume();
        uiStage.resume();
    }

    @Override
    public void hide() {

    }

    @Override
    public void onTransitionEnded() {
        // The transition is finished with this screen, so its stages are disposed and a save is
        // requested.
        dispose();
    }

    @Override
    public void onMainScreenRequested() {
        // The flag is set before setScreen because libGDX's Game.setScreen calls show and resize
        // on the incoming screen. The stages were already sized, so that one resize is skipped,
        // while show still reinstalls the input multiplexer.
        alreadyResized = true;
        game.setScreen(this);
    }

    @Override
    public void dispose() {
        // Disposing UIStage also unregisters its score and lifecycle observers. The save request
        // comes after every stage has been disposed.
        backgroundStage.dispose();
        gameStage.dispose();
        uiStage.dispose();
        hduiStage.dispose();
        lowResPopupStage.dispose();
        highResPopupStage.dispose();
        topLowResPopupStage.dispose();
        tutorialStage.dispose();
        game.requestSaving();
    }

    @Override
    public void resize(int width, int height) {
        // Consumes the one-shot skip set by onMainScreenRequested; any later resize goes through
        // normally.
        if (alreadyResized) {
            alreadyResized = false;
            return;
        }

        backgroundStage.resize(width, height);
        gameStage.resize(width, height);
        uiStage.resize(width, height);
        hduiStage.resize(width, height);
        lowResPopupStage.resize(width, height);
        highResPopupStage.resize(width, height);
        topLowResPopupStage.resize(width, height);
        tutorialStage.resize(width, height);
    }

    void setMainStagePausedByTutorial(boolean mainStagePausedByTutorial) {
        this.mainStagePausedByTutorial = mainStagePausedByTutorial;
        // The tutorial pause is mirrored into the speed manager so it applies there as well as to
        // render's act step.
        speedManager.setMainStagePausedByTutorial(mainStagePausedByTutorial);
    }

    public void setBlitzForEditor() {
        gameStage.setBlitzForEditor();
    }

    /**
     * Describes how to restart a run: level, stage, game mode and pattern sequencer. Equality and
     * hashing cover all four fields.
     */
    public static final class RetryConfiguration {
        private final int level;
        private final int stage;
        private final MainStage.GameMode gameMode;
        private final PatternPoolsSequencer sequencer;

        public RetryConfiguration(int level, int stage, MainStage.GameMode gameMode, PatternPoolsSequencer sequencer) {
            this.level = level;
            this.stage = stage;
            this.gameMode = gameMode;
            this.sequencer = sequencer;
        }

        public int getLevel() {
            return level;
        }

        public int getStage() {
            return stage;
        }

        public MainStage.GameMode getGameMode() {
            return gameMode;
        }

        public PatternPoolsSequencer getSequencer() {
            return sequencer;
        }

        @Override
        public boolean equals(final Object o) {
            // level and stage are compared by value; gameMode and sequencer use null-safe equals,
            // so two nulls count as equal.
            if (o == this) return true;
            if (!(o instanceof RetryConfiguration)) return false;
            final RetryConfiguration other = (RetryConfiguration) o;
            if (this.getLevel() != other.getLevel()) return false;
            if (this.getStage() != other.getStage()) return false;
            final Object this$gameMode = this.getGameMode();
            final Object other$gameMode = other.getGameMode();
            if (this$gameMode == null ? other$gameMode != null : !this$gameMode.equals(other$gameMode)) return false;
            final Object this$sequencer = this.getSequencer();
            final Object other$sequencer = other.getSequencer();
            if (this$sequencer == null ? other$sequencer != null : !this$sequencer.equals(other$sequencer))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Example with level 2, stage 3 and both objects null: 1*59+2=61, 61*59+3=3602,
            // 3602*59+43=212561, 212561*59+43=12541142.
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getLevel();
            result = result * PRIME + this.getStage();
            final Object $gameMode = this.getGameMode();
            result = result * PRIME + ($gameMode == null ? 43 : $gameMode.hashCode());
            final Object $sequencer = this.getSequencer();
            result = result * PRIME + ($sequencer == null ? 43 : $sequencer.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "MainScreen.RetryConfiguration(level=" + this.getLevel() + ", stage=" + this.getStage() + ", gameMode=" + this.getGameMode() + ", sequencer=" + this.getSequencer() + ")";
        }
    }

}

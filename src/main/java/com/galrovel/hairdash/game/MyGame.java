/*
 * Boots a libGDX game: it wires the injected platform services to the game's managers, and drives
 * startup over several frames before handing control to the main screen. The constructor stores
 * the services and registers save and cleanup hooks for OS pause and exit. create() blocks to load
 * the splash textures and a first font, registers a few services in the global ServiceProvider,
 * and shows the splash. render() clears the screen and advances the current screen and tweens. On
 * the second frame it blocks to load skins, audio and fonts, builds and registers the managers,
 * and loads the save. On the next frame it builds the switch to the main or developer screen,
 * which runs once the splash ends. Many classes read ServiceProvider as shared state, so
 * registration order matters.
 */
package com.galrovel.hairdash.game;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.account.PlayfabAccountCredentialsManager;
import com.galrovel.hairdash.game.main.account.PlayfabService;
import com.galrovel.hairdash.game.main.audio_controllers.InGameEffectsAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.IntroMusicAudioControllers;
import com.galrovel.hairdash.game.main.audio_controllers.TrialAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.ArcherEnemyAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.BombEnemyAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.PlaceholderEnemyAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.ShieldEnemyAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.StandardEnemyAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.SwiftEnemyAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.TankEnemyAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.lords.CombatMusicAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.lords.LordAudioController;
import com.galrovel.hairdash.game.main.challenges.ChallengeController;
import com.galrovel.hairdash.game.main.challenges.ChallengeManager;
import com.galrovel.hairdash.game.main.challenges.ChallengeTestUIs;
import com.galrovel.hairdash.game.main.entities.FacebookService;
import com.galrovel.hairdash.game.main.entities.OSManager;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsManager;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsTestUIs;
import com.galrovel.hairdash.game.main.entities.game_modes.ControllerMessages;
import com.galrovel.hairdash.game.main.entities.game_modes.PowerUpTestUIS;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.RogueLevelManager;
import com.galrovel.hairdash.game.main.entities.game_over.menu.InAppPurchasesManager;
import com.galrovel.hairdash.game.main.entities.game_over.menu.PlayerMetadata;
import com.galrovel.hairdash.game.main.entities.gifts.GiftData;
import com.galrovel.hairdash.game.main.entities.gifts.GiftsManager;
import com.galrovel.hairdash.game.main.entities.horde.HordeRankingManager;
import com.galrovel.hairdash.game.main.entities.horde.HordeRankingManagerHard;
import com.galrovel.hairdash.game.main.entities.horde.arcade.ArcadeLeaderboardManager;
import com.galrovel.hairdash.game.main.entities.horde.arcade.ArcadeLeaderboardManagerHard;
import com.galrovel.hairdash.game.main.entities.landscape.LandscapesManager;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.game.main.entities.saves.CustomizationData;
import com.galrovel.hairdash.game.main.entities.saves.ExperienceData;
import com.galrovel.hairdash.game.main.entities.saves.PlayerMetaDataData;
import com.galrovel.hairdash.game.main.entities.saves.SaveManager;
import com.galrovel.hairdash.game.main.entities.saves.SaveRequester;
import com.galrovel.hairdash.game.main.entities.saves.ScoreData;
import com.galrovel.hairdash.game.main.entities.ship.ShipWaveManager;
import com.galrovel.hairdash.game.main.entities.skills.SkillsManager;
import com.galrovel.hairdash.game.main.entities.social.GameSparksService;
import com.galrovel.hairdash.game.main.entities.social.NetworkChangeNotifier;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.PatternPoolsSequencersCache;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorControllerFactory;
import com.galrovel.hairdash.game.main.entities.timed_chest.ChestData;
import com.galrovel.hairdash.game.main.entities.timed_chest.ChestsManager;
import com.galrovel.hairdash.game.main.entities.timers.NotificationsScheduler;
import com.galrovel.hairdash.game.main.entities.timers.TimersManager;
import com.galrovel.hairdash.game.main.entities.toasts.ToastsManager;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserverComposite;
import com.galrovel.hairdash.game.main.inputs.InputManager;
import com.galrovel.hairdash.game.main.inputs.InputsController;
import com.galrovel.hairdash.game.main.leaderboards.LeaderboardService;
import com.galrovel.hairdash.game.main.pop_ups.PopUpManager;
import com.galrovel.hairdash.game.main.purchase.PurchaseSystemService;
import com.galrovel.hairdash.game.main.tests_screen.BuilderModeSelectionScreen;
import com.galrovel.hairdash.game.main.tests_screen.UIScreens;
import com.galrovel.hairdash.game.main.ux.UserExperienceManager;
import com.galrovel.hairdash.game.quests.QuestManager;
import com.galrovel.hairdash.game.splash.StaticSplashScreen;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioFilter;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;
import com.galrovel.hairdash.utilities.audio.CoreGDXAudioProcessor;
import com.galrovel.hairdash.utilities.audio.GDXMusicEvent;
import com.galrovel.hairdash.utilities.audio.GDXMusicEventAccessor;
import com.galrovel.hairdash.utilities.files.DirectoryModificationWatcher;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.manager.AppsFlyerAnalyticsManager;
import com.galrovel.hairdash.utilities.manager.CoreAnalyticsManager;
import com.galrovel.hairdash.utilities.manager.FlurryAnalyticsManager;
import com.galrovel.hairdash.utilities.manager.GameAnalyticsManager;
import com.galrovel.hairdash.utilities.manager.GemsManager;
import com.galrovel.hairdash.utilities.manager.GoldManager;
import com.galrovel.hairdash.utilities.manager.InterstitialsManager;
import com.galrovel.hairdash.utilities.manager.ScoreManager;
import com.galrovel.hairdash.utilities.manager.UpdateManager;
import com.galrovel.hairdash.utilities.manager.experience.ExperienceManager;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import com.galrovel.hairdash.utilities.social.SocialServices;

import java.io.IOException;
import java.io.Writer;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Map;

/* This is the core of the game. It creates all the Managers and singletons and such, start the libgdx corecycle, etc */
@SuppressWarnings({"OverlyCoupledClass", "OverlyCoupledMethod"})
public class MyGame extends Game {
    private static final boolean ENABLE_RELEASE_SERVICES = true;

    /*
     * Services and Managers; things that live throughout the life cycle of the game.
     */
    private final AdService adService;
    // Captured from the constructor and registered or handed to MainScreen during the loading
    // frame.
    private final SocialServices socialServices;
    private final FacebookService facebookService;
    private final GameSparksService gameSparksService;
    private final OSManager osManager;
    // A CoreAnalyticsManager built from the three analytics managers passed to the constructor;
    // other code reaches it through ServiceProvider.
    private final AnalyticsManager analyticsManager;
    private final LeaderboardService leaderboardService;
    private final NetworkChangeNotifier networkChangeNotifier;

    private final PurchaseSystemService purchaseService;
    private final InputManager controllerManager;
    private final PlayfabService playfabService;
    // Null until the loading frame in render(); requestSaving relies on assetsLoaded so it never
    // touches it before then.
    private SaveManager saveManager;
    // Assigned during the loading frame and read on the following frame, when the pop-up and quest
    // wiring is built.
    private ProfileManager profileManager;
    // Must be assigned before registerServices() runs, because that method registers whatever this
    // field holds at the time.
    private ToastsManager toastsManager;
    // Created in create(); getAssetManager() returns null before that point.
    private AssetManager assetManager;
    // Created in the constructor and advanced once per frame in render(); it is registered in
    // ServiceProvider only during the loading frame.
    private final TweenManager tweenManager;


    /*
     * Singletons
     */
    private StaticSplashScreen staticSplashScreen;
    // Built in create() on the shared asset manager; loadAudio() and the audio controllers use it
    // during the loading frame.
    private AudioAssets audioAssets;
    private GameConfiguration gameConfiguration;
    private JsonDataReader jsonDataReader;
    private final NotificationsScheduler notificationsScheduler;
    private DirectoryModificationWatcher directoryModificationWatcher;
    private final EditorControllerFactory editorControllerFactory;
    // Collects the callbacks that run on OS exit, pause and resume; dispose(), pause() and
    // resume() trigger them.
    private final OnOSOperations onOSOperations;
    private final TimersManager timersManager;

    /*
     * Screens and states
     */
    private Runnable switchToGameRunnable;

    // Cached as a side effect of getSkin(), so it holds the sprite skin only after the loading
    // frame has called that method.
    private Skin spriteSkin;
    // Baseline in System.nanoTime() units, set by start() and read by time().
    private long start;

    // Becomes true near the end of the loading frame. It allows saving and, together with
    // doubleSplashScreenRenderBool, stops the loading block from running again.
    private boolean assetsLoaded;
    // Set at the start of the loading block; with assetsLoaded it marks that loading has happened.
    private boolean doubleSplashScreenRenderBool;
    // Counts frames before loading starts; the loading block runs once this value reaches 2.
    private int doubleSplashScreenCount;
    // Becomes true once the post-load wiring has run, so that wiring happens exactly once.
    private boolean noLoad;
    // Incremented before the comparison, starting at 0, so the first frame that qualifies after
    // loading already meets the ">= 1" test.
    private int noLoadCount;

    // Only stores collaborators and builds objects that need no assets or GL context; everything
    // that needs assets waits for create() and render().
    public MyGame(
            AdService adService,
            GameAnalyticsManager gameAnalyticsManager,
            FlurryAnalyticsManager flurryAnalyticsManager,
            AppsFlyerAnalyticsManager appsFlyerAnalyticsManager,
            SocialServices socialServices,
            LeaderboardService leaderboardService,
            FacebookService facebookService,
            GameSparksService gameSparksService,
            InputManager controllerManager,
            PurchaseManager purchaseManager,
            PurchaseManagerConfig purchaseManagerConfig,
            NetworkChangeNotifier networkChangeNotifier,
            OSManager osManager,
            DirectoryModificationWatcher directoryModificationWatcher,
            EditorControllerFactory editorControllerFactory,
            GameConfiguration gameConfiguration,
            NotificationsScheduler notificationsScheduler,
            PlayfabService playfabService) {
        this.controllerManager = controllerManager;
        this.playfabService = playfabService;
        tweenManager = new TweenManager();

        this.leaderboardService = leaderboardService;
        this.networkChangeNotifier = networkChangeNotifier;
        // adService is the only argument passed through Utility.requireNonNull here; the other
        // services are stored as given.
        this.adService = Utility.requireNonNull(adService);
        this.analyticsManager = new CoreAnalyticsManager(gameAnalyticsManager, flurryAnalyticsManager, appsFlyerAnalyticsManager);
        this.socialServices = socialServices;
        this.facebookService = facebookService;
        this.gameSparksService = gameSparksService;
        this.osManager = osManager;
        this.directoryModificationWatcher = directoryModificationWatcher;
        this.editorControllerFactory = editorControllerFactory;
        this.gameConfiguration = gameConfiguration;
        // The reader is built from the configuration passed in; its JSON is cached only later, in
        // the loading frame.
        this.jsonDataReader = new JsonDataReader(gameConfiguration);
        this.notificationsScheduler = notificationsScheduler;
        this.onOSOperations = new OnOSOperations();
        this.timersManager = new TimersManager();

        // The purchase service gets the combined analyticsManager, so it must be created after
        // that field is assigned a few lines above.
        this.purchaseService = new PurchaseSystemService(purchaseManager, purchaseManagerConfig, analyticsManager);

        // requestSaving is hooked to both exit and pause, so progress is written whenever the OS
        // suspends or closes the app. Before loading, the method returns without saving.
        onOSOperations.registerExitOperation(this::requestSaving)
                .registerPauseOperation(this::requestSaving);
        // The font singleton is disposed on exit, registered after the save operation.
        onOSOperations.registerExitOperation(() -> FontManager.getInstance().dispose());
    }

    @Override
    public void create() {
        // Texture.setAssetManager tells libGDX which asset manager reloads managed textures after
        // the GL context is lost, so it must be set before any texture is queued.
        assetManager = new AssetManager();
        Texture.setAssetManager(assetManager);

        // The splash and transition images are queued here and loaded synchronously by
        // finishLoading below. This is why the splash can draw them on its first frame.
        assetManager.load("data/UI/Transitions/logo.png", Texture.class);
        assetManager.load("data/UI/Transitions/white_background.png", Texture.class);

        assetManager.load("data/UI/Transitions/transition_curtain_tile.png", Texture.class);
        assetManager.load("data/UI/Transitions/transition_curtain_bottom.png", Texture.class);
        assetManager.load("data/UI/Transitions/title.png", Texture.class);
        // Runs between queueing and finishLoading; the font manager is initialised with this same
        // asset manager.
        configureFontsBeforeSplashScreen();
        assetManager.finishLoading();

        // AudioAssets shares the asset manager, so audio later queued through it is loaded by the
        // same finishLoading calls.
        audioAssets = new AudioAssets(assetManager);

        // These three services are registered before StaticSplashScreen is constructed, so the
        // splash can look them up; most other services are registered later in render().
        ServiceProvider.init();
        ServiceProvider serviceProvider = ServiceProvider.getINSTANCE();
        serviceProvider.registerInterface(GameConfiguration.class, gameConfiguration);
        serviceProvider.registerInterface(AnalyticsManager.class, analyticsManager);
        serviceProvider.registerInterface(EditorControllerFactory.class, editorControllerFactory);
        staticSplashScreen = new StaticSplashScreen(this);
        setScreen(staticSplashScreen);
    }

    // Debug timing helper that records the current time for a later time() call.
    void start() {
        start = System.nanoTime();
    }

    void time() {
        // Prints the seconds elapsed since start(): nanoseconds divided by 1e9, so 2,500,000,000
        // ns prints 2.5. If start() was never called, start is 0 and the raw nanoTime is printed
        // instead.
        System.out.println("TIME: " + (System.nanoTime() - start) / 1000000000f);
    }

    private void loadAudio() {
        // Asks AudioAssets to load every AudioID value. It is called just before finishLoading in
        // the loading frame, so that pass also covers the audio.
        audioAssets.loadAssets(AudioID.values());
    }

    @SuppressWarnings("MagicNumber")
    private void configureFontsBeforeSplashScreen() {
        // Sets up the FontManager singleton with the shared asset manager, so
        // FontManager.getInstance() here and in configureFonts works.
        FontManager.initSingleton(assetManager);

        FontManager fontManager = FontManager.getInstance();
        fontManager.register("data/fonts/awesome_16_style1_complete.fnt");
    }

    // smooth fonts are loaded from the font skin's atlas
    @SuppressWarnings("MagicNumber")
    private void configureFonts(Skin fontSkin) {
        // Called right after finishLoading in the loading frame with the font skin fetched from
        // the asset manager, since the smooth fonts are looked up in that skin.
        FontManager fontManager = FontManager.getInstance();

        fontManager.register("data/fonts/rework_awesome_16_style1_complete.fnt");

        fontManager.registerSmoothFromAssetManager("changa_bold_70.fnt", fontSkin);
        fontManager.register("data/fonts/awesome_16_style1_complete_blank.fnt");

        fontManager.registerSmoothFromAssetManager("changa_extrabold_outline_140.fnt", fontSkin);

        fontManager.registerSmoothFromAssetManager("changa_bold_32.fnt", fontSkin);
        fontManager.registerSmoothFromAssetManager("changa_bold_40.fnt", fontSkin);
        fontManager.registerSmoothFromAssetManager("changa_bold_50.fnt", fontSkin);
        fontManager.registerSmoothFromAssetManager("changa_bold_140.fnt", fontSkin);

        fontManager.registerSmoothFromAssetManager("changa_bold_outline_40.fnt", fontSkin);
        fontManager.registerSmoothFromAssetManager("changa_bold_outline_70.fnt", fontSkin);
        fontManager.registerSmoothFromAssetManager("changa_bold_outline_140.fnt", fontSkin);
        fontManager.registerSmoothFromAssetManager("changa_bold_outline_mono_70.fnt", fontSkin);
        fontManager.registerSmoothFromAssetManager("changa_bold_outline_mono_140.fnt", fontSkin);

        fontManager.registerSmoothFromAssetManager("changa_semibold_20.fnt", fontSkin);
        fontManager.registerSmoothFromAssetManager("changa_semibold_30.fnt", fontSkin);
        fontManager.registerSmoothFromAssetManager("changa_semibold_40.fnt", fontSkin);
        fontManager.registerSmoothFromAssetManager("changa_semibold_60.fnt", fontSkin);
        fontManager.registerSmoothFromAssetManager("changa_semibold_70.fnt", fontSkin);

        fontManager.registerSmoothFromAssetManager("changa_regular_30.fnt", fontSkin);
        fontManager.registerSmoothFromAssetManager("changa_regular_40.fnt", fontSkin);
        fontManager.registerSmoothFromAssetManager("changa_regular_60.fnt", fontSkin);
        fontManager.registerSmoothFromAssetManager("changa_regular_outline_30.fnt", fontSkin);

        fontManager.register("data/fonts/awesome_16_style2_complete.fnt");
        fontManager.register("data/fonts/awesome_16_style3_complete.fnt");
        fontManager.register("data/fonts/awesome_16_style4_complete.fnt");
        fontManager.register("data/fonts/awesome_16_style5_complete.fnt");
        fontManager.register("data/fonts/awesome_16_style6_complete.fnt");
        fontManager.register("data/fonts/awesome_16_style8_complete.fnt");
        fontManager.register("data/fonts/awesome_16_style9_complete.fnt");
        fontManager.register("data/fonts/awesome_16_style10_complete.fnt");
        fontManager.register("data/fonts/awesome_16_style11_complete.fnt");
        fontManager.register("data/fonts/awesome_16_style13_complete.fnt");
        fontManager.register("data/fonts/awesome_32_style1_complete.fnt");
        fontManager.register("data/fonts/awesome_32_style3_complete.fnt");
        fontManager.register("data/fonts/skullboy_16.fnt");
        fontManager.register("data/fonts/classified_16.fnt");
    }

    @SuppressWarnings({"OverlyLongMethod", "FeatureEnvy", "MagicNumber"})
    @Override
    public void render() {
        // Each channel is divided by 255 to turn a 0–255 value into GL's 0–1 range; for example
        // 175/255 is about 0.686.
        Gdx.gl.glClearColor(30 / 255f, 175 / 255f, 252 / 255f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // skip button for splash screen
        if (switchToGameRunnable != null && (Gdx.input.isKeyPressed(Input.Keys.F1)) && (Gdx.input.isKeyPressed(Input.Keys.ALT_LEFT))) {
            switchToGameRunnable.run();
        }

        try {
            // Game.render() draws the current screen first, so the splash keeps being drawn on
            // every frame, including the frame that then blocks on loading.
            super.render();

            // Tweens are advanced by the frame delta after the screen renders, on every frame of
            // the game's life.
            tweenManager.update(Gdx.graphics.getDeltaTime());

            // Trace: frame 1 raises doubleSplashScreenCount to 1, and frame 2 runs the loading
            // block below. Frame 3 is the first on which both flags are true with noLoad false.
            // That makes this block run once, on the frame after loading.
            if (doubleSplashScreenRenderBool && assetsLoaded && !noLoad) {
                if (++noLoadCount >= 1) {
                    noLoad = true;
                    // spriteSkin and profileManager were both set during the loading frame, so
                    // they are non-null here.
                    PopUpManager popUpManager = new PopUpManager(spriteSkin);

                    // The composite gathers lifecycle observers; here its children are the pop-up
                    // manager and the quest manager's observer.
                    GameLifeCycleObserverComposite gameLifeCycleObserver = new GameLifeCycleObserverComposite();

                    gameLifeCycleObserver.addChildren(popUpManager);

                    QuestManager questManager = profileManager.getQuestManager();
                    // Pop-ups are raised when quests complete, because the pop-up manager's
                    // observer is attached to the quest manager.
                    questManager.addCompletionObserver(popUpManager.questObserver());

                    // This block runs on the frame after loadSave, so the configured gem bonus is
                    // added on top of the saved gem count on each launch.
                    profileManager.getGemsManager().addToGems(ServiceProvider.get(GameConfiguration.class).getGemBonus());
                    gameLifeCycleObserver.addChildren(profileManager.getQuestManager().getLifeCycleObserver());

                    // Sends the post-transition event to the composite, with both children already
                    // added above.
                    gameLifeCycleObserver.onPostTransitionLayerStarted();

                    if (!gameConfiguration.isDevelopment()) {
                        // In a non-development configuration the switch goes straight to a newly
                        // built MainScreen.
                        switchToGameRunnable = () -> {
                            MainScreen hairDashGameScreen = createHairDashGameScreen(spriteSkin, popUpManager, gameLifeCycleObserver);
                            setScreen(hairDashGameScreen);
                        };
                    } else {
                        switchToGameRunnable = () -> {
                            // In development the switch opens a selection screen. Each entry pairs
                            // a label with a Supplier, so no test screen is built until its
                            // supplier is called; "GAME" builds the same MainScreen as the release
                            // path.
                            BuilderModeSelectionScreen transition = new BuilderModeSelectionScreen(Arrays.asList(new Map.Entry[]{
                                    new AbstractMap.SimpleEntry<>("CHALLENGE UI", (Supplier<Screen>) () -> ChallengeTestUIs.createGameOverChallengeControllerTests()),
                                    new AbstractMap.SimpleEntry<>("REGISTER SCREEN", (Supplier<Screen>) () -> UIScreens.createRegisterScreen(spriteSkin, profileManager)),
                                    new AbstractMap.SimpleEntry<>("TEXT EFFECTS", (Supplier<Screen>) () -> UIScreens.createSlapFeedback(spriteSkin)),
                                    new AbstractMap.SimpleEntry<>("NO MORE ENERGY", (Supplier<Screen>) () -> LevelsTestUIs.createNoMoreEnergyPopup(spriteSkin, profileManager)),
                                    new AbstractMap.SimpleEntry<>("POWER UP SHOP", (Supplier<Screen>) () -> PowerUpTestUIS.shopScreen(profileManager)),
                                    new AbstractMap.SimpleEntry<>("GAME", (Supplier<Screen>) () -> createHairDashGameScreen(spriteSkin, popUpManager, gameLifeCycleObserver))
                            }), spriteSkin, this);
                            setScreen(transition);
                        };
                    }
                    // If the splash is still running, the switch is deferred until it completes;
                    // if the splash has already ended, it runs now.
                    if (!staticSplashScreen.isOver()) {
                        staticSplashScreen.registerOnCompleted(switchToGameRunnable);
                    } else {
                        switchToGameRunnable.run();
                    }

                    // AudioControllers was set up by configureAudioProcessors on the previous
                    // frame, so the combat music controller is available to receive the start
                    // event.
                    AudioControllers.getINSTANCE().get(CombatMusicAudioController.class).onEvent("GAME_STARTED");
                }
            }

            // Short-circuiting means the counter only rises while loading has not finished. With
            // the counter at 2 the block runs once; at its end it sets both flags, so the
            // condition is false on every later frame.
            if (!(doubleSplashScreenRenderBool && assetsLoaded) && ++doubleSplashScreenCount >= 2) {

                doubleSplashScreenRenderBool = true;

                // Each skin JSON is loaded with its own atlas through SkinLoader.SkinParameter;
                // finishLoading below blocks until the skins and the queued audio are ready.
                assetManager.load("data/sprite_resources.json", Skin.class, new SkinLoader.SkinParameter("data/sprite_resources.atlas"));
                assetManager.load("data/hd_resources.json", Skin.class, new SkinLoader.SkinParameter("data/hd_resources.atlas"));
                assetManager.load("data/font_resources.json", Skin.class, new SkinLoader.SkinParameter("data/font_resources.atlas"));
                loadAudio();
                assetManager.finishLoading();

                // Runs after finishLoading, because AssetManager.get only returns assets that are
                // already loaded.
                configureFonts(assetManager.get("data/font_resources.json", Skin.class));

                ServiceProvider.getINSTANCE().register(assetManager);

                // getSkin() also caches the sprite skin in spriteSkin, which the next frame's
                // pop-up wiring reads.
                Skin skin = getSkin();
                Skin hdSkin = computeHDSkin();

                // toastsManager and saveManager must both exist before registerServices(), which
                // registers the current field values.
                toastsManager = new ToastsManager(getSkin());

                saveManager = new SaveManager();

                registerServices();

                // Runs after registerServices(), with the reader already registered in
                // ServiceProvider.
                jsonDataReader.cacheAllJson();

                ServiceProvider serviceProvider = ServiceProvider.getINSTANCE();
                serviceProvider.registerInterface(Skin.class, skin);
                serviceProvider.registerInterface(HDSkin.class, new HDSkin(hdSkin));
                serviceProvider.register(new SpawnerScenarii.BuilderFactories(skin));
                {
                    // Reads back the BuilderFactories registered just above and builds an
                    // enemy-type to animation map, one entry per configured enemy.
                    SpawnerScenarii.BuilderFactories builderFactories = ServiceProvider.get(SpawnerScenarii.BuilderFactories.class);
                    SpawnerScenarii.Animations animations = new SpawnerScenarii.Animations(Spawner.EnemySpawnerEnum.class);
                    for (Map.Entry<Spawner.EnemySpawnerEnum, EnemyConfiguration> entry : builderFactories.data.entrySet()) {
                        animations.put(entry.getKey(), entry.getValue().getAnimation());
                    }
                    serviceProvider.registerInterface(SpawnerScenarii.Animations.class, animations);
                }

                QuestManager questManager = new QuestManager();

                GoldManager goldManager = new GoldManager();
                GemsManager gemsManager = new GemsManager();
                SkinsManager skinsManager = new SkinsManager(getSkin());
                SkillsManager skillsManager = new SkillsManager();
                ExperienceManager experienceManager = new ExperienceManager(getSkin(), skillsManager);
                ScoreManager scoreManager = new ScoreManager();
                PlayerMetadata playerMetadata = new PlayerMetadata(osManager);
                PlayerStats playerStats = new PlayerStats();
                ControllerMessages controllerMessages = new ControllerMessages();

                LandscapesManager landscapesManager = new LandscapesManager();
                // The notifications setting is passed as a supplier rather than a value. It is
                // read when needed, after loadSave has restored the player metadata.
                LevelsManager levelsManager = new LevelsManager(() -> playerMetadata.isNotificationsEnabled(), playerMetadata);
                GiftsManager giftsManager = new GiftsManager(playerMetadata::isNotificationsEnabled);
                ChestsManager chestsManager = new ChestsManager(playerMetadata::isNotificationsEnabled);
                InAppPurchasesManager iapManager = new InAppPurchasesManager();
                // The interstitials manager reads the current stage and level from levelsManager
                // through method references, so it always sees the latest progress.
                InterstitialsManager interstitialsManager = new InterstitialsManager(levelsManager::getCurrentStage, levelsManager::getCurrentLevel);

                ChallengeManager challengeManager = new ChallengeManager();
                ChallengeController challengeController = new ChallengeController();

                UserExperienceManager userExperienceManager = new UserExperienceManager();
                RogueLevelManager rogueLevelManager = new RogueLevelManager();
                HordeRankingManager hordeRankingManager = new HordeRankingManager();
                HordeRankingManagerHard hordeRankingManagerHard = new HordeRankingManagerHard();

                UpdateManager updateManager = new UpdateManager();
                ArcadeLeaderboardManager arcadeLeaderboardManager = new ArcadeLeaderboardManager();
                ArcadeLeaderboardManagerHard arcadeLeaderboardManagerHard = new ArcadeLeaderboardManagerHard();

                InputsController inputsController = new InputsController(controllerManager);
                PlayfabAccountCredentialsManager playfabCredentialsManager = new PlayfabAccountCredentialsManager();


                serviceProvider.registerInterface(InAppPurchasesManager.class, iapManager);
                serviceProvider.registerInterface(LandscapesManager.class, landscapesManager);
                serviceProvider.registerInterface(InterstitialsManager.class, interstitialsManager);

                serviceProvider.register(challengeController);
                serviceProvider.register(challengeManager);
                serviceProvider.register(userExperienceManager);

                // Registering this accessor lets the tween engine animate GDXMusicEvent values;
                // the tween manager itself is registered on the next line for other code to use.
                Tween.registerAccessor(GDXMusicEvent.class, new GDXMusicEventAccessor());
                serviceProvider.registerInterface(TweenManager.class, tweenManager);
                serviceProvider.registerInterface(UpdateManager.class, updateManager);
                serviceProvider.registerInterface(ArcadeLeaderboardManager.class, arcadeLeaderboardManager);
                serviceProvider.registerInterface(ArcadeLeaderboardManagerHard.class, arcadeLeaderboardManagerHard);
                serviceProvider.registerInterface(InputsController.class, inputsController);
                serviceProvider.registerInterface(PlayfabService.class, playfabService);
                serviceProvider.registerInterface(PlayfabAccountCredentialsManager.class, playfabCredentialsManager);

                // Like the other managers, the ship wave manager reads the notifications flag
                // lazily; it is registered here and also handed to ProfileManager and SaveManager
                // below.
                ShipWaveManager shipWaveManager = ShipWaveManager.createShipManager(() -> playerMetadata.isNotificationsEnabled());
                serviceProvider.registerInterface(ShipWaveManager.class, shipWaveManager);
                serviceProvider.register(playerStats);

                profileManager = new ProfileManager(
                        skinsManager, goldManager, gemsManager, scoreManager,
                        questManager, playerMetadata, experienceManager, skillsManager, null,
                        playerStats, controllerMessages, shipWaveManager, levelsManager, giftsManager, chestsManager,
                        rogueLevelManager, hordeRankingManager, hordeRankingManagerHard);

                // Runs after profileManager is assigned; the audio processor's music and SFX
                // suppliers read it each time they are called.
                configureAudioProcessors();

                // Set before the save slots are registered, so from this point requestSaving calls
                // saveManager.save().
                assetsLoaded = true;
                {
                    // Indices come only from position, starting at 0: CustomizationData gets 0,
                    // ExperienceData 1, and so on down to PlayfabAccountCredentialsData at 17.
                    // Moving or inserting a line renumbers every entry after it.
                    int saveIndex = 0;
                    saveManager.register(CustomizationData.class, new CustomizationData(), saveIndex++, skinsManager);
                    saveManager.register(ExperienceData.class, new ExperienceData(), saveIndex++, experienceManager);
                    saveManager.register(ScoreData.class, new ScoreData(), saveIndex++, scoreManager);
                    saveManager.register(PlayerMetaDataData.class, new PlayerMetaDataData(), saveIndex++, playerMetadata);
                    saveManager.register(PlayerStats.PlayerStatsData.class, new PlayerStats.PlayerStatsData(), saveIndex++, playerStats);
                    saveManager.register(ControllerMessages.WorldControllerMessagesData.class, new ControllerMessages.WorldControllerMessagesData(), saveIndex++, controllerMessages);
                    saveManager.register(ShipWaveManager.ShipWaveManagerData.class, new ShipWaveManager.ShipWaveManagerData(), saveIndex++, shipWaveManager);
                    saveManager.register(LevelsManager.LevelsManagerData.class, new LevelsManager.LevelsManagerData(), saveIndex++, levelsManager);
                    saveManager.register(GiftData.class, new GiftData(), saveIndex++, giftsManager);
                    saveManager.register(ChestData.class, new ChestData(), saveIndex++, chestsManager);
                    saveManager.register(InAppPurchasesManager.InAppPurchasesData.class, new InAppPurchasesManager.InAppPurchasesData(), saveIndex++, iapManager);
                    saveManager.register(ChallengeManager.ChallengeManagerData.class, new ChallengeManager.ChallengeManagerData(), saveIndex++, challengeManager);
                    saveManager.register(UserExperienceManager.UserExperienceManagerData.class, new UserExperienceManager.UserExperienceManagerData(), saveIndex++, userExperienceManager);
                    saveManager.register(RogueLevelManager.RogueLevelData.class, new RogueLevelManager.RogueLevelData(), saveIndex++, rogueLevelManager);
                    saveManager.register(UpdateManager.UpdateData.class, new UpdateManager.UpdateData(), saveIndex++, updateManager);
                    saveManager.register(ArcadeLeaderboardManager.ArcadeLeaderboardData.class, new ArcadeLeaderboardManager.ArcadeLeaderboardData(), saveIndex++, arcadeLeaderboardManager);
                    saveManager.register(ArcadeLeaderboardManagerHard.ArcadeLeaderboardDataHard.class, new ArcadeLeaderboardManagerHard.ArcadeLeaderboardDataHard(), saveIndex++, arcadeLeaderboardManagerHard);
                    saveManager.register(PlayfabAccountCredentialsManager.PlayfabAccountCredentialsData.class, new PlayfabAccountCredentialsManager.PlayfabAccountCredentialsData(), saveIndex++, playfabCredentialsManager);
                }

                // Runs after every data type is registered, so each registered manager gets its
                // saved state restored before the code below reads it.
                loadSave();

                analyticsManager.onGameStarted();

                // Adds the local player with best scores from the loaded save, which is why this
                // comes after loadSave.
                hordeRankingManager.add("local_player", "You", scoreManager.getBestScore());
                hordeRankingManagerHard.add("local_player", "You", scoreManager.getBestScoreHard());

                serviceProvider.register(levelsManager);

                // Sequencers are built for the level and stage restored from the save, using the
                // arcade-build flag from the configuration.
                PatternPoolsSequencersCache patternPoolsSequencersCache = SpawnerScenarii.buildSpawnerSequencers(levelsManager.getCurrentLevel(), levelsManager.getCurrentStage(), gameConfiguration.isArcadeBuild());
                serviceProvider.register(patternPoolsSequencersCache);


                goldManager.addObserver(questManager);

                // register particles
                {
                    // Each effect file is registered with the sprite skin and an atlas region
                    // prefix. The two dust effects use the "Particles/Enemies/dust/" prefix, even
                    // though one of their files sits in the Particles root.
                    ParticleManager particleManager = ParticleManager.getInstance();
                    particleManager.register("data/Particles/chest_particles.p", skin, "Particles/");
                    particleManager.register("data/Particles/speed_effect.p", skin, "Particles/");
                    particleManager.register("data/Particles/speed_effect_reversed.p", skin, "Particles/");
                    particleManager.register("data/Particles/confettis.p", skin, "Particles/");
                    particleManager.register("data/Particles/confettis_hd.p", skin, "Particles/");
                    particleManager.register("data/Particles/confettis_darker.p", skin, "Particles/");
                    particleManager.register("data/Particles/confettis_hd_darker.p", skin, "Particles/");
                    particleManager.register("data/Particles/player_dash.p", skin, "Particles/");
                    particleManager.register("data/Particles/Enemies/shield_hit.p", skin, "Particles/Enemies/");
                    particleManager.register("data/Particles/Enemies/shield_hit_right.p", skin, "Particles/Enemies/");
                    particleManager.register("data/Particles/fast_ui_trails_sword.p", skin, "Particles/");
                    particleManager.register("data/Particles/bonus_impact.p", skin, "Particles/");
                    particleManager.register("data/Particles/bonus_impact_lighter.p", skin, "Particles/");
                    particleManager.register("data/Particles/bonus_impact_lighter_inverted.p", skin, "Particles/");
                    particleManager.register("data/Particles/bonus_get_explosion.p", skin, "Particles/");

                    particleManager.register("data/Particles/Enemies/ko_charge_dust.p", skin, "Particles/Enemies/dust/");
                    particleManager.register("data/Particles/dust_small_foot.p", skin, "Particles/Enemies/dust/");
                }

                // Gives the quest manager the restored skin and gold totals, so quests that depend
                // on totals start from the saved state.
                profileManager.getQuestManager().onNumberOfSkinsUnlocked(profileManager.getSkinsManager().getUnlockedPartsNb());
                profileManager.getQuestManager().onGoldAmountReached(profileManager.getGoldManager().getGold());

                // Automatic sign-in to social services happens only when autoConnect() returns
                // true.
                if (socialServices.autoConnect()) {
                    socialServices.autoSignIn();
                }

                // Login comes last, using the credentials manager whose data was restored from
                // save index 17.
                playfabService.login(playfabCredentialsManager);
            }
        } catch (Exception e) {
            // On desktop the exception is wrapped and rethrown, so it surfaces directly. Other
            // platforms report it, write a log and exit.
            if (Gdx.app.getType().equals(Application.ApplicationType.Desktop)) { // on desktop, rethrow instead of reporting and exiting
                throw new RuntimeException(e);
            }
            String exceptionString = "General exception occurred : " + e + " \n" +
                    Arrays.toString(e.getStackTrace()) +
                    "\n" +
                    "message : " + e.getMessage();
            e.printStackTrace();
            System.err.println(exceptionString);
            // The combined text is printed, sent to analytics, and then written to a local
            // error.log below.
            analyticsManager.onExceptionThrown(exceptionString);

            FileHandle fileHandle = Gdx.files.local("error.log");
            // writer(false) opens the file without appending, so each crash replaces the previous
            // log.
            Writer writer = fileHandle.writer(false);
            try {
                writer.append(exceptionString);
                writer.flush();
                writer.close();
            } catch (IOException e1) {
                // If the log cannot be written, a RuntimeException is thrown, and the toast and
                // exit below are not reached.
                throw new RuntimeException("Error writing the default save file to disk. stacktrace: \n" + Arrays.toString(e1.getStackTrace()));
            }
            osManager.toastMessage("Sorry, Hair Dash encountered an error and has closed. Please restart the game.");
            // The user sees a toast and the app is forced to exit, instead of rendering further
            // frames after a failure.
            osManager.forceExit();
        }
    }

    private MainScreen createHairDashGameScreen(Skin skin, PopUpManager popUpManager, GameLifeCycleObserverComposite gameLifeCycleObserver) {
        // Hands MainScreen the shared services, this game and the popUpManager and lifecycle
        // observer built on the frame after loading.
        return new MainScreen(skin, assetManager, adService, analyticsManager, profileManager, gameLifeCycleObserver, popUpManager, socialServices, facebookService, gameSparksService, toastsManager, networkChangeNotifier, this, true, null, false);
    }

    private void registerServices() {
        // Called in the loading frame after toastsManager and saveManager are created, since both
        // are registered here by value.
        ServiceProvider serviceProvider = ServiceProvider.getINSTANCE();

        serviceProvider.registerInterface(AdService.class, adService);
        serviceProvider.registerInterface(FacebookService.class, facebookService);
        serviceProvider.registerInterface(GameSparksService.class, gameSparksService);
        serviceProvider.registerInterface(SocialServices.class, socialServices);
        serviceProvider.registerInterface(ToastsManager.class, toastsManager);
        serviceProvider.registerInterface(DirectoryModificationWatcher.class, directoryModificationWatcher);
        serviceProvider.registerInterface(JsonDataReader.class, jsonDataReader);
        serviceProvider.registerInterface(SaveManager.class, saveManager);
        serviceProvider.registerInterface(NotificationsScheduler.class, notificationsScheduler);
        serviceProvider.registerInterface(TimersManager.class, timersManager);
        serviceProvider.registerInterface(OnOSOperations.class, onOSOperations);
        serviceProvider.registerInterface(LeaderboardService.class, leaderboardService);
        serviceProvider.registerInterface(PurchaseSystemService.class, purchaseService);
        // SaveRequester is registered as a reference to requestSaving, so other code can ask for a
        // save without a reference to this class. Those requests still return early before
        // assetsLoaded is set.
        ServiceProvider.getINSTANCE().registerInterface(SaveRequester.class, (SaveRequester) this::requestSaving);
    }


    @SuppressWarnings({"OverlyLongMethod", "MagicNumber"})
    private void configureAudioProcessors() {
        AudioProcessor fmodAudioProcessor;
        // The null processor is chosen only when the setting is both forced and false; a false
        // value that is not forced still gets the real processor.
        Boolean audioEnabled = gameConfiguration.getAudioEnabled().getValue();
        if (gameConfiguration.getAudioEnabled().isForced() && !audioEnabled) {
            fmodAudioProcessor = createNullAudioProcessor();
        } else {
            // The real processor reads the music and SFX toggles from profileManager's player
            // metadata through suppliers, each time it needs them.
            fmodAudioProcessor = new CoreGDXAudioProcessor(
                    () -> profileManager.getPlayerMetadata().isMusicEnabled(),
                    () -> profileManager.getPlayerMetadata().isSfxEnabled()
            );
        }

        // AudioControllers.init makes a singleton around the processor; the twelve controllers
        // below are all built from the same audioAssets and processor.
        AudioControllers fmodAudioController = AudioControllers.init(fmodAudioProcessor);

        fmodAudioController.register(CombatMusicAudioController.create(audioAssets, fmodAudioProcessor));
        fmodAudioController.register(IntroMusicAudioControllers.create(audioAssets, fmodAudioProcessor));
        fmodAudioController.register(LordAudioController.create(audioAssets, fmodAudioProcessor));
        fmodAudioController.register(PlaceholderEnemyAudioController.create(audioAssets, fmodAudioProcessor));
        fmodAudioController.register(ShieldEnemyAudioController.create(audioAssets, fmodAudioProcessor));
        fmodAudioController.register(StandardEnemyAudioController.create(audioAssets, fmodAudioProcessor));
        fmodAudioController.register(ArcherEnemyAudioController.create(audioAssets, fmodAudioProcessor));
        fmodAudioController.register(TankEnemyAudioController.create(audioAssets, fmodAudioProcessor));
        fmodAudioController.register(BombEnemyAudioController.create(audioAssets, fmodAudioProcessor));
        fmodAudioController.register(SwiftEnemyAudioController.create(audioAssets, fmodAudioProcessor));
        fmodAudioController.register(TrialAudioController.create(audioAssets, fmodAudioProcessor));
        fmodAudioController.register(InGameEffectsAudioController.create(audioAssets, fmodAudioProcessor));
    }

    private AudioProcessor createNullAudioProcessor() {
        // Every create method returns one shared nullEvent, and every void method does nothing.
        // Callers can keep requesting and playing events when audio is forced off without checking
        // for it.
        return new AudioProcessor() {
            AudioEvent nullEvent = new AudioEvent() {
                @Override
                public void play(AudioProcessor audioProcessor) {
                }

                @Override
                public void pause(AudioProcessor audioProcessor) {
                }

                @Override
                public String getPath() {
                    // The null event reports a null path and tag, a pitch of 0 and isSFX false.
                    return null;
                }

                @Override
                public float getPitch() {
                    return 0f;
                }

                @Override
                public String getTag() {
                    return null;
                }

                @Override
                public boolean isSFX() {
                    return false;
                }
            };

            @Override
            public void update(float delta) {
            }

            @Override
            public AudioEvent getNullEvent() {
                return nullEvent;
            }

            @Override
            public AudioEvent createMusicEvent(AudioID audioID, float volume, AudioAssets audioAssets) {
                return nullEvent;
            }

            @Override
            public AudioEvent createSoundEvent(AudioID audioID, float volume, AudioAssets audioAssets) {
                return nullEvent;
            }

            @Override
            public AudioEvent createOldPitchedSoundEvent(AudioID audioID, float volume, float min_pitch, float max_pitch, AudioAssets audioAssets) {
                return nullEvent;
            }

            @Override
            public AudioEvent createOldPitchedSoundEvent(AudioID audioID, float volume, float pitch, AudioAssets audioAssets) {
                return nullEvent;
            }

            @Override
            public void initializeAudio() {
            }

            @Override
            public void playSFX(AudioEvent audioEvent) {
            }

            @Override
            public void playMusic(AudioEvent audioEvent) {
            }

            @Override
            public void setTempo(double tempo) {
            }

            @Override
            public void setFilter(AudioFilter filter) {
            }

            @Override
            public void setPitch(int pitchShift) {
            }

            @Override
            public void pauseSFXs(String tag) {
            }

            @Override
            public void pauseMusic() {
            }

            @Override
            public void resumeSFXs(String tag) {
            }

            @Override
            public void resumeMusic() {
            }

            @Override
            public void startPitchBend(float target_pitch, String tag, boolean is_music) {
            }

            @Override
            public void endPitchBend(String tag, boolean is_music) {
            }
        };
    }

    public void loadSave() {
        // Requires every save data type to be registered with saveManager first, as the loading
        // frame does just before calling this.
        saveManager.load();
    }

    public Skin getSkin() {
        // AssetManager.get throws if the skin is not yet loaded, so this only works from the
        // loading frame onward. Each call also refreshes the spriteSkin cache.
        spriteSkin = assetManager.get("data/sprite_resources.json", Skin.class);
        return spriteSkin;
    }

    public Skin computeHDSkin() {
        // Unlike getSkin(), this does not cache the skin it returns.
        return assetManager.get("data/hd_resources.json", Skin.class);
    }


    public void requestSaving() {
        // Pause or exit before the loading frame arrives while saveManager is still null and
        // nothing has been loaded, so saving is skipped.
        if (!assetsLoaded) {
            return;
        }

        saveManager.save();
    }

    @Override
    public void dispose() {
        // Game.dispose() hides the current screen first, then the registered exit operations run,
        // including the save and the font disposal.
        super.dispose();
        onOSOperations.onExit();
    }

    @Override
    public void pause() {
        // The current screen is paused first, then the registered pause operations, which include
        // requestSaving.
        super.pause();
        onOSOperations.onPause();
    }

    @Override
    public void resume() {
        super.resume();
        // The current screen resumes before the registered resume operations run.
        onOSOperations.onResume();
    }

    public AssetManager getAssetManager() {
        // Null until create() has run.
        return assetManager;
    }
}

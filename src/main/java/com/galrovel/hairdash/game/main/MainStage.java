/*
 * Holds the game world for the main screen and switches it between the home menu and the different
 * play modes. The constructor picks a landscape and builds four kinds of actors in draw order: the
 * background, the entities layer with its on-top actors, and the foreground overlay and effects.
 * act scales each frame's delta through the shared speed manager and ticks quests. The start and
 * restart methods record a GameMode and build a GameModeConfiguration whose factories the entities
 * layer calls while it switches into play. The screen's UI layer sits in the separate UIStage and
 * is tracked in currentLayer, while home and retry requests go back to the parent screen.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.audio_controllers.lords.CombatMusicAudioController;
import com.galrovel.hairdash.game.main.background.BackgroundLayer;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.FacebookService;
import com.galrovel.hairdash.game.main.entities.GameController;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.game.main.entities.game_modes.GameModeConfiguration;
import com.galrovel.hairdash.game.main.entities.landscape.LandscapeConfiguration;
import com.galrovel.hairdash.game.main.entities.landscape.LandscapesManager;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadManagerSequencers;
import com.galrovel.hairdash.game.main.entities.social.GameSparksService;
import com.galrovel.hairdash.game.main.entities.social.SocialBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.SwordBonusSpawner;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.PatternPoolsSequencersCache;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.entities.toasts.ToastsManager;
import com.galrovel.hairdash.game.main.foreground_actors.ForegroundLayer;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserverComposite;
import com.galrovel.hairdash.game.main.home.HomeLayer;
import com.galrovel.hairdash.game.main.home.HomeLayerHD;
import com.galrovel.hairdash.game.main.tests_screen.DynamicBackgroundLayer;
import com.galrovel.hairdash.game.main.tutorial.FTUEController;
import com.galrovel.hairdash.game.main.tutorial.FTUEStages;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;
import com.galrovel.hairdash.utilities.graphics.Viewports;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import com.galrovel.hairdash.utilities.social.SocialServices;

/**
 * A libGDX stage built on an extended viewport, so its world width and height follow the screen
 * size. Most collaborators come in through the constructor; the landscape, level and pattern
 * services are fetched from ServiceProvider when needed.
 */
public class MainStage extends AbstractStage {

    /**
     * Acts on whichever background layer is current, so after startLevelModeButtonHit has swapped
     * it, this disables the new layer.
     */
    public void disableBackground() {
        backgroundLayer.disable();
    }


    public enum MainStageState {
        HOME, ARMORY, IN_GAME
    }

    /**
     * startRestartGame handles only ROGUE, LEVEL, EDITOR_ROGUE_TEST and EDITOR and throws for the
     * rest. HOME_MENU is the starting value and is set again by startHome.
     */
    public enum GameMode {
        TRAINING,
        WORLD,
        ROGUE,
        LEVEL,
        EDITOR,
        EDITOR_ROGUE_TEST,
        HOME_MENU
    }

    /**
     * A shared placeholder so that currentLayer is never null before the first real UI layer is
     * installed; inGame can hide and remove it like any other layer.
     */
    private static final Layer NULL_LAYER = Layer.nullLayer();

    private final MainScreen parentScreen;
    private final UIStage uiStage;

    private final BackgroundSunnyStage backgroundStage;
    private final AnalyticsManager analyticsManager;
    private final AdService adService;

    private final SocialServices socialServices;
    private final FacebookService facebookService;
    private final EntitiesSpeedManager speedManager;
    /**
     * Public and final: the one entities layer stays for the stage's lifetime and is reused across
     * home and every game mode.
     */
    public final EntitiesLayer entitiesLayer;
    /**
     * Run before each switch into play, on both the fresh start and the restart paths.
     */
    private final Runnable removeHDHomeLayer;
    private final MyGame game;
    private final ProfileManager profileManager;

    /**
     * Builds a new background layer for a landscape configuration; used once in the constructor
     * and again each time a level is started from its button.
     */
    private final Function<LandscapeConfiguration, DynamicBackgroundLayer> backgroundSupplier;
    /**
     * Not final because startLevelModeButtonHit replaces it; the banner callbacks read this field
     * when they run, so they follow the replacement.
     */
    private BackgroundLayer backgroundLayer;
    /**
     * The UI layer currently added to uiStage: the home layer after startHome, or the in-game
     * layer after inGame.
     */
    private Layer currentLayer;
    private GameMode gameMode = GameMode.HOME_MENU;
    private final Consumer<HomeLayerHD> setHomeLayer;
    private final GameSparksService gameSparksService;
    private final ToastsManager toastsManager;
    private final GameLifeCycleObserverComposite gameLifeCycleObserver;
    private final Skin skin;

    /**
     * Fails early on a null batch, social services, parent screen, UI stage, speed manager or
     * analytics manager through Utility.requireNonNull. profileManager is not checked but is used
     * at once to read the current stage, so it must be non-null as well.
     */
    MainStage(
            MyGame game,
            UIStage uiStage,
            MainScreen parentScreen,
            ProfileManager profileManager,
            AnalyticsManager analyticsManager,
            AdService adService,
            SocialServices socialServices,
            FacebookService facebookService,
            GameSparksService gameSparksService,
            ToastsManager toastsManager,
            GameLifeCycleObserverComposite gameLifeCycleObserver,
            Batch batch,
            Skin skin,
            final EntitiesSpeedManager speedManager,
            Consumer<Actor> backgroundConsumer,
            Consumer<Boolean> backgroundStop,
            BackgroundSunnyStage backgroundStage,
            final Consumer<HomeLayerHD> setHomeLayer,
            final Runnable removeHDHomeLayer,
            boolean useStageForBackground) {
        // The viewport and batch must reach the superclass first, since getCamera() is used
        // further down to build the camera shake manager.
        super(Viewports.createExtendedViewport(), Utility.requireNonNull(batch));

        this.game = game;
        this.profileManager = profileManager;
        this.analyticsManager = analyticsManager;
        this.adService = adService;
        this.socialServices = Utility.requireNonNull(socialServices);
        this.parentScreen = Utility.requireNonNull(parentScreen);
        this.facebookService = facebookService;
        this.gameSparksService = gameSparksService;
        this.toastsManager = toastsManager;
        this.gameLifeCycleObserver = gameLifeCycleObserver;
        this.skin = skin;

        this.uiStage = Utility.requireNonNull(uiStage);
        this.backgroundStage = backgroundStage;

        this.speedManager = Utility.requireNonNull(speedManager);
        this.setHomeLayer = setHomeLayer;
        this.removeHDHomeLayer = removeHDHomeLayer;

        LandscapesManager landscapesManager = ServiceProvider.get(LandscapesManager.class);
        int currentStage = profileManager.getLevelsManager().getCurrentStage();
        GameConfiguration gameConfiguration = ServiceProvider.get(GameConfiguration.class);
        // Arcade builds always take a random landscape. Otherwise the flag chooses between the
        // stage-specific and the infinite-mode landscape, both keyed by the profile's current
        // stage; for example, a non-arcade build with the flag false and stage 3 uses
        // getBackgroundForInfiniteMode(3).
        LandscapeConfiguration backgroundVariant = gameConfiguration.isArcadeBuild() ? landscapesManager.getRandomBackground() : useStageForBackground ? landscapesManager.getBackgroundForStage(currentStage) : landscapesManager.getBackgroundForInfiniteMode(currentStage);

        // The overlay is built once from the first landscape's wall asset; startLevelModeButtonHit
        // replaces only the background layer, so this overlay keeps the constructor's variant.
        Actor foreground = ForegroundLayer.createLayer7Overlay(backgroundVariant.getForegroundWallAsset(), skin);

        // Handed to the entities layer. It hides the background and the foreground overlay, then
        // calls activatekillAll on the sunny background stage. backgroundLayer is read through the
        // field when the callback runs, while foreground is the captured local.
        Runnable bannerActivated = new Runnable() {
            @Override
            public void run() {
                backgroundLayer.setVisible(false);
                foreground.setVisible(false);
                backgroundStage.activatekillAll();
            }
        };
        // The reverse of bannerActivated: it shows both layers again and calls deactivatekillAll,
        // with the background stage step between the two visibility changes.
        Runnable bannerDeactivated = new Runnable() {
            @Override
            public void run() {
                backgroundLayer.setVisible(true);
                backgroundStage.deactivatekillAll();
                foreground.setVisible(true);
            }
        };

        // Created before the entities layer because that layer receives it. It is added to the
        // stage last, so its effects draw above everything else here.
        ForegroundLayer.ForegroundFXs foregroundFXs = new ForegroundLayer.ForegroundFXs(skin);
        // The cast requires the viewport's camera to be an OrthographicCamera; any other camera
        // type would fail here with a ClassCastException.
        this.entitiesLayer = new EntitiesLayer(new CameraShakeManager((OrthographicCamera) getCamera()), profileManager, gameLifeCycleObserver, Utility.requireNonNull(analyticsManager), foregroundFXs, bannerActivated, bannerDeactivated, skin, this.speedManager);
        // Set after the entities layer exists and before any UI layer; startHome or inGame will
        // replace it.
        this.currentLayer = NULL_LAYER;

        // Arcade builds dress the player in one of the fixed presets every time the stage is
        // built, overwriting the current accessories held by the skins manager.
        if (gameConfiguration.isArcadeBuild()) {
            applyRandomCustomizationPreset(entitiesLayer.getPlayer(), profileManager.getSkinsManager());
        }

        // Captured by the tracking object below, which reads the player's live position and
        // direction each time it is asked, not a snapshot.
        Player player = entitiesLayer.getPlayer();

        // Each layer gets the landscape's folder, bridge and wall assets plus the two background
        // callbacks from the screen. Its act multiplies delta by the speed manager's background
        // scale, on top of whatever delta the stage passes to its actors; with a stage scale of
        // 0.5 and a background scale of 2, a 0.016 s frame reaches the layer as 0.016 s.
        backgroundSupplier = conf -> new DynamicBackgroundLayer(conf.getLandscapeFolder(), backgroundConsumer, backgroundStop, new PlayerViewActor.Tracked() {
            @Override
            public float getX() {
                return player.getX();
            }

            @Override
            public float getY() {
                return player.getY();
            }

            @Override
            public Direction getDir() {
                return player.getDir();
            }
        }, skin, conf.getBridgeAsset(), conf.getForegroundWallAsset()) {
            @Override
            public void act(float delta) {
                super.act(speedManager.getBackgroundScale() * delta);
            }
        };

        // The first background comes from the same variant used for the overlay, so the two match
        // until a level start swaps the background.
        backgroundLayer = backgroundSupplier.apply(backgroundVariant);

        // Actors added later draw on top, so the order here is the draw order: background,
        // entities, entities' on-top actors, foreground overlay, foreground effects.
        addActor(this.backgroundLayer);
        addActor(this.entitiesLayer);
        addActor(this.entitiesLayer.getOnTopOfLayer5Actors());

        addActor(foreground);
        addActor(foregroundFXs);

        // Sends the menu event to the combat music controller during construction, before any mode
        // has started.
        AudioControllers.getINSTANCE().get(CombatMusicAudioController.class).onEvent("IN_MENU");
    }

    /**
     * Builds all six presets, each with 13 parts, so 78 part lookups run, and then picks one. The
     * chosen list is stored as the skins manager's current accessories and applied to the player's
     * skin composite.
     */
    private void applyRandomCustomizationPreset(Player player, SkinsManager skinsManager) {
        Array<Array<BaseCustomizationElement>> randomElements = new Array<>();
        randomElements.addAll(MainStage.charmingPreset1(skinsManager),
                MainStage.charmingPreset2(skinsManager),
                MainStage.charmingPreset3(skinsManager),
                MainStage.charmingPreset4(skinsManager),
                MainStage.charmingPreset5(skinsManager),
                MainStage.charmingPreset6(skinsManager));
        // libGDX's Array.random() picks one of the six lists uniformly; each preset is a separate
        // Array, so no two share storage.
        Array<BaseCustomizationElement> elements = randomElements.random();

        skinsManager.setCurrentAccessories(elements);
        // The typed toArray overload is needed because replaceSkinComposite takes a
        // BaseCustomizationElement[] rather than an Object[].
        player.replaceSkinComposite(elements.toArray(BaseCustomizationElement.class));
    }

    /**
     * Uses the "charming" set for all 13 slots. Every preset lists the slots in the same order:
     * chest, hat, skin, hair, gloves, elbows, shoulders, boots, cloth, belt, weapon, fx, attack
     * fx.
     */
    private static Array<BaseCustomizationElement> charmingPreset1(SkinsManager skinsManager) {
        Array<BaseCustomizationElement> elements = new Array<>();
        elements.addAll(
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.CHEST),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.HAT),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.SKIN),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.HAIR),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.GLOVES),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.ELBOWS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.SHOULDERS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.BOOTS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.CLOTH),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.BELT),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.WEAPON),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.FX),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.ATTACK_FX)
        );
        return elements;
    }

    /**
     * Mixes sets slot by slot: "purple_spiky" for chest, hair, shoulders and cloth, "cook" for
     * gloves, elbows and boots, "black_knight" for the weapon, and "charming" elsewhere.
     */
    private static Array<BaseCustomizationElement> charmingPreset2(SkinsManager skinsManager) {
        Array<BaseCustomizationElement> elements = new Array<>();
        elements.addAll(
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "purple_spiky", CharacterCustomizationData.CharmingParts.CHEST),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.HAT),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.SKIN),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "purple_spiky", CharacterCustomizationData.CharmingParts.HAIR),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "cook", CharacterCustomizationData.CharmingParts.GLOVES),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "cook", CharacterCustomizationData.CharmingParts.ELBOWS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "purple_spiky", CharacterCustomizationData.CharmingParts.SHOULDERS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "cook", CharacterCustomizationData.CharmingParts.BOOTS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "purple_spiky", CharacterCustomizationData.CharmingParts.CLOTH),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.BELT),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "black_knight", CharacterCustomizationData.CharmingParts.WEAPON),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.FX),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.ATTACK_FX)
        );
        return elements;
    }

    /**
     * The templar-based mix: templar chest and cloth, paladin_bronze shoulders and weapon, neon
     * hair and fx, and charming for hat, gloves, elbows, belt and attack fx.
     */
    private static Array<BaseCustomizationElement> charmingPreset3(SkinsManager skinsManager) {
        Array<BaseCustomizationElement> elements = new Array<>();
        elements.addAll(
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "templar", CharacterCustomizationData.CharmingParts.CHEST),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.HAT),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "smoking_white", CharacterCustomizationData.CharmingParts.SKIN),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "neon_green", CharacterCustomizationData.CharmingParts.HAIR),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.GLOVES),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.ELBOWS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "paladin_bronze", CharacterCustomizationData.CharmingParts.SHOULDERS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming_acid", CharacterCustomizationData.CharmingParts.BOOTS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "templar", CharacterCustomizationData.CharmingParts.CLOTH),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.BELT),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "paladin_bronze", CharacterCustomizationData.CharmingParts.WEAPON),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "neon_gold", CharacterCustomizationData.CharmingParts.FX),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.ATTACK_FX)
        );
        return elements;
    }

    /**
     * Built mostly on "smoking_white" (chest, skin, shoulders, cloth) with arctic gloves and
     * boots, cook elbows and belt, and neon_blue hair and fx.
     */
    private static Array<BaseCustomizationElement> charmingPreset4(SkinsManager skinsManager) {
        Array<BaseCustomizationElement> elements = new Array<>();
        elements.addAll(
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "smoking_white", CharacterCustomizationData.CharmingParts.CHEST),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.HAT),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "smoking_white", CharacterCustomizationData.CharmingParts.SKIN),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "neon_blue", CharacterCustomizationData.CharmingParts.HAIR),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming_arctic", CharacterCustomizationData.CharmingParts.GLOVES),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "cook", CharacterCustomizationData.CharmingParts.ELBOWS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "smoking_white", CharacterCustomizationData.CharmingParts.SHOULDERS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming_arctic", CharacterCustomizationData.CharmingParts.BOOTS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "smoking_white", CharacterCustomizationData.CharmingParts.CLOTH),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "cook", CharacterCustomizationData.CharmingParts.BELT),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.WEAPON),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "neon_blue", CharacterCustomizationData.CharmingParts.FX),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.ATTACK_FX)
        );
        return elements;
    }

    /**
     * Built around paladin_gold and sun_knight pieces, with templar hair and boots, a cook belt
     * and a neon_red fx.
     */
    private static Array<BaseCustomizationElement> charmingPreset5(SkinsManager skinsManager) {
        Array<BaseCustomizationElement> elements = new Array<>();
        elements.addAll(
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "paladin_gold", CharacterCustomizationData.CharmingParts.CHEST),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.HAT),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.SKIN),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "templar", CharacterCustomizationData.CharmingParts.HAIR),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.GLOVES),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.ELBOWS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "sun_knight", CharacterCustomizationData.CharmingParts.SHOULDERS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "templar", CharacterCustomizationData.CharmingParts.BOOTS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "sun_knight", CharacterCustomizationData.CharmingParts.CLOTH),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "cook", CharacterCustomizationData.CharmingParts.BELT),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "paladin_gold", CharacterCustomizationData.CharmingParts.WEAPON),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "neon_red", CharacterCustomizationData.CharmingParts.FX),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.ATTACK_FX)
        );
        return elements;
    }

    /**
     * Smoking chest and boots, smoking_white hair, paladin_gold shoulders and a sun_knight belt;
     * every other slot is "charming".
     */
    private static Array<BaseCustomizationElement> charmingPreset6(SkinsManager skinsManager) {
        Array<BaseCustomizationElement> elements = new Array<>();
        elements.addAll(
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "smoking", CharacterCustomizationData.CharmingParts.CHEST),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.HAT),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.SKIN),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "smoking_white", CharacterCustomizationData.CharmingParts.HAIR),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.GLOVES),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.ELBOWS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "paladin_gold", CharacterCustomizationData.CharmingParts.SHOULDERS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "smoking", CharacterCustomizationData.CharmingParts.BOOTS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.CLOTH),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "sun_knight", CharacterCustomizationData.CharmingParts.BELT),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.WEAPON),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.FX),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.ATTACK_FX)
        );
        return elements;
    }

    /**
     * The raw delta is given to the speed manager first, so it has this frame's unscaled time
     * before any actor asks it. Actors then get the scaled delta, while quests get the unscaled
     * one; for example, with delta 0.02 and a scale of 0.5, actors advance 0.01 s and quests 0.02
     * s.
     */
    @Override
    public void act(float delta) {
        speedManager.setUnscaledDeltaTime(delta);
        super.act(speedManager.getMainStageSpeedScale() * delta);

        // Quest timers stand still whenever the entities layer reports them paused.
        if (!entitiesLayer.questsArePaused()) {
            profileManager.getQuestManager().update(delta);
        }
    }

    public void resume() {
        this.entitiesLayer.resume();
    }

    /**
     * The superclass resize runs first so that getWidth and getHeight already hold the new
     * viewport world size when the entities layer is resized.
     */
    @Override
    public void resize(int screenWidth, int screenHeight) {
        super.resize(screenWidth, screenHeight);

        // use whole screen
        float stageWidth = getWidth();
        float stageHeight = getHeight();

        this.entitiesLayer.resize(stageWidth, stageHeight);
    }

    /**
     * Package-private; it writes into the same speed manager that act, the background layers and
     * getSpeedManager all share.
     */
    void setBlitzForEditor() {
        this.speedManager.setEnemyBlitz(1.7f);
    }

    /**
     * Runs in a set order: the pre-home hook, the analytics screen change, the mode reset to
     * HOME_MENU, then both home layers. The standard home layer becomes currentLayer inside
     * uiStage, and the HD layer goes to the screen's consumer. The appear animation, the HD show
     * and the entities' home state follow last.
     */
    void startHome(Consumer<Layer> homeShown) {
        gameLifeCycleObserver.onPreHomeStarted();
        this.analyticsManager.onScreenChanged("MainMenu");

        gameMode = GameMode.HOME_MENU;

        HomeLayer homeLayer = new HomeLayer(this.entitiesLayer, this.uiStage, this, this.profileManager, this.skin);
        HomeLayerHD homeLayerHD = new HomeLayerHD(profileManager, this);
        this.uiStage.addLayer(((this.currentLayer = homeLayer)));

        this.setHomeLayer.accept(homeLayerHD);
        // homeShown is passed through to the layer. The observer's post-home hook gets this exact
        // HomeLayer instance through the second callback.
        homeLayer.appearAction(homeShown, () -> this.gameLifeCycleObserver.onPostHomeShown(homeLayer));
        homeLayerHD.show();
        this.entitiesLayer.startToHomeState();
    }

    /**
     * Shows whatever currentLayer holds at the time, which may be the in-game layer rather than a
     * home layer.
     */
    void onHomeFocused() {
        this.currentLayer.show();
    }

    /**
     * Rebuilds a mode from a retry description and takes the restart path into play. TRAINING,
     * WORLD and HOME_MENU are rejected with IllegalStateException. The EDITOR case always loads
     * patterns from the fixed "data/files/" location, and the background is not rebuilt here.
     */
    void startRestartGame(MainScreen.RetryConfiguration retryConfiguration) {
        // This local shadows the field; the field is updated only through setGameModeConfiguration
        // below.
        GameMode gameMode = retryConfiguration.getGameMode();
        final GameModeConfiguration modeConfiguration;
        switch (gameMode) {
            case ROGUE:
                modeConfiguration = createRogueModeConfiguration(retryConfiguration.getStage());
                break;
            case LEVEL:
                modeConfiguration = createLevelModeConfiguration(retryConfiguration.getLevel(), retryConfiguration.getStage());
                break;
            case EDITOR_ROGUE_TEST:
                modeConfiguration = createEditorRogueTestModeConfiguration();
                break;
            case EDITOR:
                modeConfiguration = createEditorModeConfiguration("data/files/");
                break;
            default:
                throw new IllegalStateException("State not handled: " + gameMode);
        }
        setGameModeConfiguration(gameMode, modeConfiguration);
        switchToInGameRestart(modeConfiguration);
    }

    /**
     * Records the mode in the gameMode field.
     */
    private void setGameModeConfiguration(GameMode gameMode, GameModeConfiguration gameModeConf) {
        this.gameMode = gameMode;
    }

    /**
     * Fresh start of a rogue run from the home screen, keeping the current background.
     */
    public void startRogueModeButtonHit(int stage) {
        GameModeConfiguration modeConfiguration = createRogueModeConfiguration(stage);
        setGameModeConfiguration(GameMode.ROGUE, modeConfiguration);
        switchToInGameState(modeConfiguration);
    }


    /**
     * Unlike the other starts, this one swaps the background for the stage's landscape before play
     * begins.
     */
    public void startLevelModeButtonHit(int level, int stage) {
        GameModeConfiguration gameModeConf = createLevelModeConfiguration(level, stage);
        setGameModeConfiguration(GameMode.LEVEL, gameModeConf);

        // The old layer is detached before the new one is made, so only one background is ever a
        // child of the stage.
        backgroundLayer.remove();
        LandscapesManager landscapesManager = ServiceProvider.get(LandscapesManager.class);
        this.backgroundLayer = backgroundSupplier.apply(landscapesManager.getBackgroundForStage(stage));
        addActor(this.backgroundLayer);
        // addActor appends, which would draw the new background over the entities and foreground;
        // toBack moves it to the bottom of the draw order again.
        this.backgroundLayer.toBack();

        switchToInGameState(gameModeConf);
    }

    /**
     * Used only by startRestartGame; it differs from switchToInGameState only in the
     * entities-layer method it calls.
     */
    private void switchToInGameRestart(GameModeConfiguration modeConfiguration) {
        this.removeHDHomeLayer.run();
        this.entitiesLayer.switchToInGameRestart(this, modeConfiguration, uiStage.spawnerObserver());
    }

    public void startEditorModeButtonHit(String patternLocation) {
        GameModeConfiguration gameModeConf = createEditorModeConfiguration(patternLocation);
        setGameModeConfiguration(GameMode.EDITOR, gameModeConf);
        switchToInGameState(gameModeConf);
    }

    /**
     * Shared by the rogue, level and editor button starts: the HD home layer is removed first,
     * then the entities layer switches from home into play with the UI stage's spawner observer.
     */
    private void switchToInGameState(GameModeConfiguration modeConfiguration) {
        this.removeHDHomeLayer.run();
        this.entitiesLayer.switchFromHomeToInGameState(this, modeConfiguration, this.uiStage.spawnerObserver());
    }

    private void setTutorialSequencer() {
    }

    /**
     * The tutorial controller is made once, from the best score and a callback that lets the
     * tutorial pause this stage through the parent screen. createGameController and
     * getTutorialController both return or use that same instance, so the controller and the
     * tutorial share its state.
     */
    private GameModeConfiguration createRogueModeConfiguration(int stage) {

        FTUEController adapter =

                FTUEStages.tutorialForRogue(this.profileManager.getScoreManager().getBestScore(),
                        this.parentScreen::setMainStagePausedByTutorial);

        return new GameModeConfiguration() {
            @Override
            public GameMode getGameMode() {
                return GameMode.ROGUE;
            }

            @Override
            public RoadManagerSequencers.RoadSequencer createRoadSequencer() {
                return RoadManagerSequencers.nullImpl();
            }

            @Override
            public GameController createGameController() {
                // The retry description stores level -1 and the given stage with ROGUE, which
                // startRestartGame reads back through getStage to rebuild the same run.
                return entitiesLayer.createRogueModeController(MainStage.this, stage == 2,
                        PatternPoolsSequencer.PatternPoolConfiguration.rogue(),
                        new MainScreen.RetryConfiguration(-1, stage, GameMode.ROGUE, null), adapter);
            }

            @Override
            public SwordBonusSpawner getSwordBonusSpawner() {
                return new SwordBonusSpawner();
            }

            @Override
            public PatternPoolsSequencer getPatternListSequencer() {

                // Asks the shared cache for a rogue scenario for this stage each time it is
                // called; nothing is held in this configuration.
                return ServiceProvider.get(PatternPoolsSequencersCache.class).startRogueScenario(stage);
            }

            @Override
            public FTUEController getTutorialController() {
                return adapter;
            }

            @Override
            public void logScreenChange() {
                // Takes the analytics manager from ServiceProvider at call time rather than from
                // the stage's field.
                AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);
                analyticsManager.onRogueStarted();
                analyticsManager.onScreenChanged("RogueInGame");
            }

        };
    }

    /**
     * Uses a null tutorial pattern, the editor pattern pool and the stage-1 rogue scenario. Its
     * logScreenChange does nothing, so starting this mode sends no analytics.
     */
    private GameModeConfiguration createEditorRogueTestModeConfiguration() {
        FTUEController adapter = FTUEStages.nullPattern();
        return new GameModeConfiguration() {
            @Override
            public GameMode getGameMode() {
                return GameMode.EDITOR_ROGUE_TEST;
            }

            @Override
            public RoadManagerSequencers.RoadSequencer createRoadSequencer() {
                return RoadManagerSequencers.nullImpl();
            }

            @Override
            public GameController createGameController() {
                return entitiesLayer.createRogueModeController(
                        MainStage.this,
                        false,
                        PatternPoolsSequencer.PatternPoolConfiguration.editorPattern(),
                        new MainScreen.RetryConfiguration(-1, -1, GameMode.EDITOR, null), adapter);
            }

            @Override
            public SwordBonusSpawner getSwordBonusSpawner() {
                return new SwordBonusSpawner();
            }

            @Override
            public PatternPoolsSequencer getPatternListSequencer() {
                return ServiceProvider.get(PatternPoolsSequencersCache.class).startRogueScenario(1);
            }

            @Override
            public FTUEController getTutorialController() {
                return adapter;
            }

            @Override
            public void logScreenChange() {

            }
        };
    }

    /**
     * The level configuration is looked up right away, when the mode configuration is created; its
     * level mode is read later, when the game controller is built.
     */
    private GameModeConfiguration createLevelModeConfiguration(Integer level, int stage) {
        LevelsConfiguration configuration = this.profileManager.getLevelsManager().getLevelConfiguration(level, stage);
        FTUEController adapter = FTUEStages.tutorialForStage(stage, level,
                this.parentScreen::setMainStagePausedByTutorial);
        return new GameModeConfiguration() {
            @Override
            public GameMode getGameMode() {
                return GameMode.LEVEL;
            }

            @Override
            public RoadManagerSequencers.RoadSequencer createRoadSequencer() {
                return RoadManagerSequencers.nullImpl();
            }

            @Override
            public GameController createGameController() {
                // The same rogue controller factory as rogue mode, fed a level-specific pattern
                // pool; the retry description keeps both level and stage so a restart rebuilds
                // this exact level.
                return entitiesLayer.createRogueModeController(MainStage.this, stage == 2,
                        PatternPoolsSequencer.PatternPoolConfiguration.level(configuration.getLevelMode(), level, stage),
                        new MainScreen.RetryConfiguration(level, stage, GameMode.LEVEL, null), adapter);
            }

            @Override
            public SwordBonusSpawner getSwordBonusSpawner() {
                return new SwordBonusSpawner();
            }

            @Override
            public PatternPoolsSequencer getPatternListSequencer() {
                // Asks the shared cache for the level and stage scenario each time it is called.
                return ServiceProvider.get(PatternPoolsSequencersCache.class).startLevelScenario(level, stage);
            }

            @Override
            public FTUEController getTutorialController() {
                return adapter;
            }

            @Override
            public void logScreenChange() {
                AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);
                analyticsManager.onLevelStarted(level, stage);
                analyticsManager.onScreenChanged("LevelInGame");
            }
        };
    }


    /**
     * The game controller comes from the editor factory, which also gets the UI stage, this stage,
     * the game and the pattern location. The pattern sequencer is still the stage-1 rogue
     * scenario, and no analytics are logged.
     */
    private GameModeConfiguration createEditorModeConfiguration(String patternLocation) {
        FTUEController adapter = FTUEStages.nullPattern();

        return new GameModeConfiguration() {
            @Override
            public GameMode getGameMode() {
                return GameMode.EDITOR;
            }

            @Override
            public RoadManagerSequencers.RoadSequencer createRoadSequencer() {
                return RoadManagerSequencers.nullImpl();
            }

            @Override
            public GameController createGameController() {
                return MainStage.this.entitiesLayer.createEditorModeController(uiStage, MainStage.this, game, patternLocation);
            }

            @Override
            public SwordBonusSpawner getSwordBonusSpawner() {
                return new SwordBonusSpawner();
            }

            @Override
            public PatternPoolsSequencer getPatternListSequencer() {
                return ServiceProvider.get(PatternPoolsSequencersCache.class).startRogueScenario(1);
            }

            @Override
            public FTUEController getTutorialController() {
                return adapter;
            }

            @Override
            public void logScreenChange() {

            }
        };
    }


    /**
     * The outgoing layer, the placeholder included, is hidden and detached before the new one is
     * added. The new layer is sized to this stage's world size, not the UI stage's, and shown only
     * after that resize.
     */
    public void inGame(Layer inGameLayer) {
        this.currentLayer.setVisible(false);
        this.currentLayer.remove();
        this.uiStage.addLayer(currentLayer = inGameLayer);
        this.currentLayer.resize(getWidth(), getHeight());
        this.currentLayer.show();
    }


    /**
     * Hands the request to the parent screen, which decides how to go back to home.
     */
    public void onHomeButtonHit() {
        this.parentScreen.onLaunchHomeScreen();
    }

    /**
     * The retry description goes to the parent screen unchanged; startRestartGame is the entry
     * point that later turns it back into a mode configuration.
     */
    public void onGameRetry(final MainScreen.RetryConfiguration retryConfiguration) {
        this.parentScreen.onRetryShipModeScreen(retryConfiguration);
    }


    /**
     * Returns a new adapter on every call. Each getter reads a final field of this stage, so it
     * always yields the same collaborator that was passed to the constructor.
     */
    public SocialBuilder.SocialBuilderParameter createSocialBuilderParameter() {

        return new SocialBuilder.SocialBuilderParameter() {
            @Override
            public Skin getSkin() {
                return skin;
            }

            @Override
            public FacebookService getFacebookService() {
                return facebookService;
            }

            @Override
            public SocialServices getSocialServices() {
                return socialServices;
            }


            @Override
            public GameSparksService getGameSparksService() {
                return gameSparksService;
            }


            @Override
            public ProfileManager getProfileManager() {
                return profileManager;
            }

            @Override
            public AnalyticsManager getAnalyticsManager() {
                return analyticsManager;
            }

            @Override
            public ToastsManager getToastManager() {
                return toastsManager;
            }
        };

    }

    /**
     * Exposes the same speed manager that act and the background layers use, so changes made
     * through it affect the whole stage.
     */
    public EntitiesSpeedManager getSpeedManager() {
        return speedManager;
    }
}

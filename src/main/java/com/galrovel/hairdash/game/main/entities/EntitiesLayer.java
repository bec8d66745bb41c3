/*
 * Runs the world layer that holds the player, enemies, shadows, road objects and the effect HUDs,
 * and drives the stage's orthographic camera from a screen state kept in EntitiesLayerState. The
 * public switch methods change that state. Each frame, updateLayer and updateCamera read it to
 * decide which children act and where the camera eases to, and focusLayer snaps the camera on
 * resize. launchInGame wires a round: it builds the spawner, game controller and the icon HUDs, so
 * any method that touches those HUDs or gameController needs a launch first. Sword, mega-jump and
 * power-up sequences take over the camera by setting transitionOnCameraActor and running actions
 * on cameraActor, then hand it back when those action chains finish.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.UIStage;
import com.galrovel.hairdash.game.main.audio_controllers.InGameEffectsAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.lords.CombatMusicAudioController;
import com.galrovel.hairdash.game.main.challenges.ChallengeManager;
import com.galrovel.hairdash.game.main.entities.barracks.BarracksLayerBuilderParameter;
import com.galrovel.hairdash.game.main.entities.enemies.BaseEnemyCombatObserver;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatObserver;
import com.galrovel.hairdash.game.main.entities.enemies.FlyingProjectile;
import com.galrovel.hairdash.game.main.entities.game_modes.EditorModeController;
import com.galrovel.hairdash.game.main.entities.game_modes.GameModeConfiguration;
import com.galrovel.hairdash.game.main.entities.game_modes.PowerUpPointsResizable;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeController;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.RoguePowerUpFXLayer;
import com.galrovel.hairdash.game.main.entities.in_game_layers.InGameEnemiesLayer;
import com.galrovel.hairdash.game.main.entities.in_game_layers.InGameEntitiesFXsHUD;
import com.galrovel.hairdash.game.main.entities.in_game_layers.InGameEntitiesIconHUD;
import com.galrovel.hairdash.game.main.entities.in_game_layers.InGameEntitiesProjectilesHUD;
import com.galrovel.hairdash.game.main.entities.in_game_layers.InGameEntitiesRoadIconHUD;
import com.galrovel.hairdash.game.main.entities.in_game_layers.InGameFogHUD;
import com.galrovel.hairdash.game.main.entities.ingame_animations.StylizedBackground;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerInputsAndScoreObserverFactory;
import com.galrovel.hairdash.game.main.entities.player.PlayerObserver;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActorBuilder;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.SwordBonusSpawner;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.entities.techTree.techs.TechBundle;
import com.galrovel.hairdash.game.main.foreground_actors.ForegroundLayer;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserverComposite;
import com.galrovel.hairdash.game.main.text_effects.InGameTextEffectBuilder;
import com.galrovel.hairdash.game.main.text_effects.InGameTextEffectSpawner;
import com.galrovel.hairdash.game.main.tutorial.FTUEController;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.manager.ScoreManager;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.CameraActions;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomActions;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/**
 * Container of 'movable' entities
 *
 */
public class EntitiesLayer extends Layer {
    /**
     * Camera zoom during play. On an OrthographicCamera a smaller zoom shows less of the world, so
     * the dying zoom of .94 - .6 = .34 frames the player much closer than this.
     */
    public static final float IN_GAME_ZOOM = .94f;
    private static final float HOME_ZOOM = .90f;
    /**
     * Camera centre heights in world units. The literal 162f used by the start transition, the
     * revive and the power-up camera moves matches IN_GAME_CAMERA_Y, so changing one means
     * changing the others.
     */
    private static final float HOME_CAMERA_Y = 228;
    public static final float IN_GAME_CAMERA_Y = 162;
    /**
     * Tint of the full-width overlay that spawnSword fades in to .8 alpha behind the sword.
     */
    private static final Color SWORD_APPEAR_LAYER_COLOR = Color.BLACK;

    public CameraShakeManager getShakeManager() {
        return shakeManager;
    }

    /**
     * Every camera move in updateCamera and in the sword and mega-jump followers goes through this
     * manager's lerp, and act advances it once per frame.
     */
    private final CameraShakeManager shakeManager;
    private final Skin skin;
    private final AnalyticsManager analyticsManager;
    private final GameLifeCycleObserverComposite gameLifeCycleObserver;
    private final ForegroundLayer.ForegroundFXs foregroundFXs;
    private final ProfileManager profileManager;

    public Player getPlayer() {
        return player;
    }

    /**
     * Built once in the constructor and reused across home, armory and every round. Only its
     * parent, shadow and combat state change between screens.
     */
    private final Player player;
    private ShadowsLayer shadowsLayer;
    private final InGameEnemiesLayer enemiesLayer;
    /**
     * Inserted right after the player when a round starts, then re-parented into
     * onTopOfLayer5Actors by launchInGame. scene2d's addActor removes an actor from its previous
     * parent.
     */
    private final Group arrowLinesLayer;
    /**
     * Stays null until the first launchInGame, and a new instance replaces it on each launch.
     * addEnemy, pause, revive and the sword and mega-jump sequences all dereference it.
     */
    private InGameEntitiesIconHUD inGameEntitiesIconHUD;

    private InGameEntitiesRoadIconHUD inGameEntitiesRoadIconHUD;
    private InGameEntitiesProjectilesHUD inGameEntitiesProjectilesHUD;
    private InGameFogHUD inGameFogHUD;
    /**
     * A second projectiles HUD instance that holds clouds, coins and cloud FX separately from the
     * regular projectiles HUD.
     */
    private InGameEntitiesProjectilesHUD cloudHUD;
    private InGameEntitiesFXsHUD inGameEntitiesFxHUD;
    private InGameEntitiesFXsHUD uniqueTextFx;
    /**
     * Set true between the start and player-reset callbacks of a road arcane pickup, so
     * updateCamera advances the shake manager with unscaled time.
     */
    private boolean updateShakeManagerWithUnscaledDelta;
    final EntitiesSpeedManager speedManager;
    private RoadObjectManager roadObjectManager;
    /**
     * A group owned by this layer but placed by callers through its getter. It holds the
     * home-screen player, the effect HUDs and the round HUDs that must draw above the rest.
     */
    private final Group onTopOfLayer5Actors;

    private final RoguePowerUpFXLayer powerUpFXLayer;
    /**
     * An invisible child used only to run timed camera sequences. Its actions are cleared whenever
     * a new sequence or a revive takes the camera.
     */
    private final Actor cameraActor;
    /**
     * While true, updateCamera skips the in-game lerp, updateLayerInGame stops updating road
     * objects, and shake time runs unscaled. The sword and mega-jump followers only steer the
     * camera while it is true.
     */
    private boolean transitionOnCameraActor;
    private final PlayerRangeActor playerRangeActor;
    private final BaseGroup fxBehindPlayer;
    /**
     * Receives kill events from every enemy added after it is set. launchInGame replaces the
     * default with the round's tutorial controller, so enemies added earlier keep the old
     * observer.
     */
    private EnemyCombatObserver enemyKillObserver = new BaseEnemyCombatObserver();
    private InGameTextEffectSpawner goldTextEffect;
    /**
     * Null until launchInGame, which replaces it each round. addProjectileEnemy, addEnemy and
     * showSecondChanceAndRevive need it.
     */
    private GameController gameController;
    private PowerUpPointsResizable powerUpPointsResizable;
    /**
     * Null until startToHomeState or a switch method sets it. updateLayer, updateCamera and
     * focusLayer switch on it, and a switch on a null enum throws NullPointerException.
     */
    private EntitiesLayerState state;
    private static final float DYING_ZOOM = .6f;

    private boolean ro;
    private float lastTimeSortLayer;

    public EntitiesLayer(CameraShakeManager shakeManager,
                         ProfileManager profileManager,
                         GameLifeCycleObserverComposite gameLifeCycleObserver,
                         AnalyticsManager analyticsManager,
                         ForegroundLayer.ForegroundFXs foregroundFXs,
                         Runnable backgroundKillAllActivatedObserver,
                         Runnable bannerDeactivated,
                         Skin skin,
                         EntitiesSpeedManager speedManager) {
        // The whole layer starts untouchable. Only the end of the home-to-game transition turns
        // touch on.
        super(Touchable.disabled);
        this.profileManager = profileManager;
        this.gameLifeCycleObserver = gameLifeCycleObserver;
        this.foregroundFXs = foregroundFXs;
        this.shakeManager = Utility.requireNonNull(shakeManager);
        this.skin = skin;
        this.analyticsManager = Utility.requireNonNull(analyticsManager);
        this.speedManager = speedManager;

        // Requires an HDUIStage registered with ServiceProvider before construction. The points
        // panel is shown on the top UI right away and later receives points and power-ups.
        powerUpPointsResizable = new PowerUpPointsResizable();
        ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(powerUpPointsResizable);

        // These five effect HUDs live for the whole layer and are reused across rounds. The icon
        // and road-icon HUDs are instead recreated per launch.
        inGameEntitiesProjectilesHUD = new InGameEntitiesProjectilesHUD();
        cloudHUD = new InGameEntitiesProjectilesHUD();
        inGameEntitiesFxHUD = new InGameEntitiesFXsHUD();
        inGameFogHUD = new InGameFogHUD();
        uniqueTextFx = new InGameEntitiesFXsHUD();

        // Turns player combat and revive events into camera shakes and hard camera snaps. The
        // revive callbacks also cancel any cameraActor sequence so it cannot fight the snap.
        PlayerObserver playerObserver = new PlayerObserver() {
            @Override
            public void onEnemyHitByPlayer(boolean isKilled) {
                // A hit that kills gets no hit shake here. Kill shakes are issued from
                // onEnemyKilledByPlayer.
                if (isKilled) {
                    return;
                }
                CameraShakeWrappers.hitShake(shakeManager);
            }

            @Override
            public void onEnemyKilledByPlayer() {
                CameraShakeWrappers.killShake(shakeManager);
            }

            @Override
            public void onPlayerHittingGroundWhenDying() {
                CameraShakeWrappers.playerHittingGroundDying(shakeManager);
            }

            @Override
            public void onPlayerRevived() {
            }

            @Override
            public void onPlayerHittingGroundWhenReviving() {
                CameraShakeWrappers.playerHittingGroundReviving(shakeManager);
                // Snaps the camera straight onto the player, 20 units above, at the close .34
                // zoom, instead of easing there.
                cameraActor.clearActions();
                getOrthoCamera().position.x = player.getX();
                getOrthoCamera().position.y = player.getY() + 20;
                getOrthoCamera().zoom = IN_GAME_ZOOM - DYING_ZOOM;
            }

            @Override
            public void onReviveSecondJump() {
                // At the revive's second jump the shake stops and zoom returns straight to .94.
                // resumeToInGamePlayingAfterRevive separately animates y back to 162.
                CameraShakeWrappers.stop(shakeManager);
                cameraActor.clearActions();
                getOrthoCamera().zoom = EntitiesLayer.IN_GAME_ZOOM;
            }

            @Override
            public void onPlayerHittingGroundWithZoomWhenReviving() {
                CameraShakeWrappers.playerHittingGroundReviving2(shakeManager);
            }

            @Override
            public void onPlayerDeadFrameShown() {
            }

            @Override
            public void onHitComboUpdated(int comboValue) {
            }
        };

        // Goes through a static factory so the range-display callback can reach playerRangeActor
        // through the layer reference. That field is assigned on the next line, after the Player
        // exists.
        player = createPlayer(profileManager, bannerDeactivated, skin, this,
                speedManager, playerObserver);

        playerRangeActor = new PlayerRangeActor(player, skin);
        // Only missed attacks react: a shake plus a quest-manager notice, the same for either
        // side.
        player.addInputsAndScoreObserver(new PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver() {
            @Override
            public void onScoreIncreased(int amount, int totalScore) {

            }

            @Override
            public void onLeftAttackMissed() {
                CameraShakeWrappers.playMissesHitShake(shakeManager);
                profileManager.getQuestManager().onAttackMissed();
            }

            @Override
            public void onRightAttackMissed() {
                CameraShakeWrappers.playMissesHitShake(shakeManager);
                profileManager.getQuestManager().onAttackMissed();
            }

            @Override
            public void onLeftAttackLanded() {

            }

            @Override
            public void onRightAttackLanded() {

            }
        });


        // The road-objects group is known only to roadObjectManager, which adds its actors through
        // the method reference.
        Group roadObjectsLayer = new BaseGroup();
        roadObjectManager = new RoadObjectManager(player.bounds(), roadObjectsLayer::addActor,
                speedManager,
                player, skin);
        powerUpFXLayer = new RoguePowerUpFXLayer(player.getRogueFXObserver(), skin, speedManager);
        onTopOfLayer5Actors = new Group();
        fxBehindPlayer = new BaseGroup();
        // The FX HUD goes on top from the start, so effects added before any round still draw
        // above the world.
        onTopOfLayer5Actors.addActor(inGameEntitiesFxHUD);

        enemiesLayer = new InGameEnemiesLayer();
        arrowLinesLayer = new BaseGroup();
        cameraActor = new Actor();

        this.shadowsLayer = new ShadowsLayer();


        goldTextEffect = new InGameTextEffectSpawner(speedManager, this, skin);

        // Add order is draw order in scene2d: shadows at the bottom, then road objects, enemies,
        // the camera actor, effects behind the player, and the player on top.
        addActor(shadowsLayer);
        addActor(roadObjectsLayer);
        addActor(enemiesLayer);
        addActor(cameraActor);
        addActor(fxBehindPlayer);
        addActor(player);

        // The player starts airborne. The landing is played by switchFromHomeToInGameState.
        player.inTheAirWaitingGameLaunch();
    }

    /**
     * Builds the player at (-400, 120) with a no-op bonus callback. The quest manager fills two
     * observer slots, and the range callback shows or hides layer.playerRangeActor, reading the
     * field at call time.
     */
    private static Player createPlayer(ProfileManager profileManager, Runnable bannerDeactivated,
                                       Skin skin, EntitiesLayer layer, EntitiesSpeedManager speedManager, PlayerObserver playerObserver) {
        return new Player(new Vector2(-400, 120),
                layer,
                skin,
                speedManager,
                bonusActivated -> {
                },
                bannerDeactivated,
                playerObserver,
                profileManager.getQuestManager(),
                profileManager.getQuestManager(),
                show -> {
                    if (show) {
                        layer.playerRangeActor.show();
                    } else {
                        layer.playerRangeActor.hide();
                    }
                },
                new TechBundle(),
                profileManager.getSkinsManager(), profileManager.getSkillsManager(), profileManager.getPlayerStats());
    }

    public Group getOnTopOfLayer5Actors() {
        return onTopOfLayer5Actors;
    }

    /**
     * updateLayer ignores states it does not name. updateCamera's default only refreshes the
     * camera and shake manager. focusLayer's default frames the player at in-game height and zoom.
     */
    public enum EntitiesLayerState {
        HOME,
        ARMORY,
        IN_GAME_ARMORY_TRANSITION,
        IN_GAME_START_TRANSITION,
        IN_GAME_PLAYING,
        IN_GAME_PAUSED,
        GAME_OVER_FIRST_DEATH_WAITING_REVIVE,
        GAME_OVER_DIRECT_DYING,
        GAME_OVER,
        HOME_TO_LEADERBOARDS_TRANSITION,
        LEADERBOARDS,
        LEADERBOARDS_OFFSET,
        HOME_TO_SOCIAL_TRANSITION,
        SOCIAL
    }

    public EntitiesLayerState getState() {
        return state;
    }


    public void addProjectileEnemy(Projectile projectile) {
        // Lets the current game controller set the projectile's gold value before it joins the
        // enemies, so a round must be launched.
        gameController.setProjectileGoldModifier(projectile);
        addEnemy(projectile);
    }

    /**
     * Registers an enemy across several containers: the body goes to the enemies layer, the points
     * layer is added only in ROGUE mode, life and combo indicators go to the icon HUD, and the
     * shadow goes to the shadows layer. It also attaches the quest manager and the current kill
     * observer.
     */
    public void addEnemy(Enemy enemy) {
        enemiesLayer.addActor(enemy);
        if (gameController.getMode() == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.ROGUE) {
            inGameEntitiesIconHUD.addToPointsLayer(enemy.getPointsLayer());
        }
        inGameEntitiesIconHUD.addActor(enemy.getLifeActor());
        inGameEntitiesIconHUD.addActor(enemy.getComboActor());
        addShadow(enemy.getShadow());
        enemy.addKillObserver(profileManager.getQuestManager());
        enemy.addKillObserver(enemyKillObserver);
        // Moves the road-icon HUD to index 0 of this layer, behind the shadows, after each enemy
        // is added.
        inGameEntitiesRoadIconHUD.toBack();
    }

    public void addShadow(Actor actor) {
        shadowsLayer.addActor(actor);
    }

    void addToInGameEntitiesIconHUD(Actor actor) {
        inGameEntitiesIconHUD.addActor(actor);
    }

    public void addProjectileFX(Actor actor) {
        inGameEntitiesProjectilesHUD.addActor(actor);
    }

    public void addFogFX(Actor actor) {
        inGameFogHUD.addActor(actor);
    }

    /**
     * Goes through the HUD's projectile-specific add, unlike addProjectileFX, which adds a plain
     * actor to the same HUD.
     */
    public void addProjectile(FlyingProjectile projectile) {
        inGameEntitiesProjectilesHUD.addProjectile(projectile);
    }

    public void addCloud(FlyingProjectile cloud) {
        cloudHUD.addProjectile(cloud);
    }

    public void addCoin(Actor coin) {
        cloudHUD.addActor(coin);
        // Coins go to the back of the cloud HUD, so clouds and flying projectiles in it draw over
        // them.
        coin.toBack();
    }

    public void addCloudFX(Actor fx) {
        cloudHUD.addActor(fx);
    }

    void addLinesLayer(Actor actor) {
        arrowLinesLayer.addActor(actor);
    }

    public void addFX(Actor fx) {
        inGameEntitiesFxHUD.addActor(fx);
    }

    public void addEnemyEntity(Actor entity) {
        enemiesLayer.addActor(entity);
    }

    /**
     * Overload chosen at compile time for AnimationActor arguments inside this package. It adds to
     * the same FX HUD as the Actor version.
     */
    void addFX(AnimationActor fx) {
        inGameEntitiesFxHUD.addActor(fx);
    }

    public void addTextFX(Actor fx) {
        uniqueTextFx.addActor(fx);
    }

    /**
     * Passes an id with the text effect, so the HUD can match entries by id rather than only
     * stacking them.
     */
    public void addUniqueTextFX(String id, Actor fx) {
        uniqueTextFx.addUniqueFX(id, fx);
    }

    public void addFxBehindPlayer(Actor fx) {
        fxBehindPlayer.addActor(fx);
    }

    /**
     * Snaps the camera with no easing, choosing centre and zoom from the state. For example,
     * GAME_OVER_FIRST_DEATH_WAITING_REVIVE puts the centre 30 right of and 40 above the player at
     * zoom .34.
     */
    private void focusLayer() {
        float screenCenterX;
        float screenCenterY;
        final OrthographicCamera camera = getOrthoCamera();
        switch (state) {
            case HOME:
                screenCenterX = player.getX();
                screenCenterY = HOME_CAMERA_Y;
                camera.zoom = HOME_ZOOM;
                break;
            case GAME_OVER:
            case GAME_OVER_DIRECT_DYING:
                screenCenterX = player.getX();
                screenCenterY = player.getY() + 40;
                camera.zoom = IN_GAME_ZOOM - DYING_ZOOM;
                break;
            case GAME_OVER_FIRST_DEATH_WAITING_REVIVE:
                screenCenterX = player.getX() + 30f;
                screenCenterY = player.getY() + 40;
                camera.zoom = IN_GAME_ZOOM - DYING_ZOOM;
                break;
            // Pause keeps whatever zoom a running camera effect left, and only recentres.
            case IN_GAME_PAUSED:
                screenCenterX = player.getX();
                screenCenterY = IN_GAME_CAMERA_Y;
                break;
            default:
                screenCenterX = player.getX();
                screenCenterY = IN_GAME_CAMERA_Y;
                camera.zoom = IN_GAME_ZOOM;
        }

        camera.position.x = screenCenterX;
        camera.position.y = screenCenterY;
        camera.update();
    }

    /**
     * Eases the camera through shakeManager.lerp toward a per-state target. Larger factors follow
     * faster: home uses 11, game over 8, direct dying and waiting revive 12, play 4 or 5.
     */
    @Override
    protected void updateCamera(float delta) {
        final OrthographicCamera camera = getOrthoCamera();
        float lerpX;
        float lerpY;
        float lerpFactor;
        switch (state) {
            default:
                break;
            case HOME:
                lerpFactor = 11f;
                lerpX = player.getX();
                lerpY = HOME_CAMERA_Y;
                shakeManager.lerp(lerpX, lerpY, lerpFactor, delta);
                break;
            case GAME_OVER:
                camera.zoom = IN_GAME_ZOOM - DYING_ZOOM;
                lerpFactor = 8;
                lerpX = player.getX();
                lerpY = player.getY() + 40;
                shakeManager.lerp(lerpX, lerpY, lerpFactor, delta);
                break;
            case GAME_OVER_DIRECT_DYING:
                camera.zoom = IN_GAME_ZOOM - DYING_ZOOM;
                lerpFactor = 12;
                lerpX = player.getX();
                lerpY = player.getY() + 40;
                shakeManager.lerp(lerpX, lerpY, lerpFactor, delta);
                break;
            case GAME_OVER_FIRST_DEATH_WAITING_REVIVE:
                camera.zoom = IN_GAME_ZOOM - DYING_ZOOM;
                lerpFactor = 12f;
                lerpX = player.getX() + 30;
                lerpY = player.getY() + 40 + 10;
                shakeManager.lerp(lerpX, lerpY, lerpFactor, delta);
                break;
            case IN_GAME_PAUSED:
            case IN_GAME_PLAYING:
                // A sword or mega-jump sequence owns the camera, so the play-state follow is
                // suspended.
                if (transitionOnCameraActor) {
                    break;
                }
                // While the player dies, pending shake-manager zoom actions are dropped and the
                // camera is left where it is.
                if (player.isDying()) {
                    shakeManager.clearZoomActions();
                    break;
                }
                // The camera follows slightly faster with a weapon: factor 5 instead of 4.
                lerpFactor = player.hasWeapon() ? 5f : 4f;
                lerpX = player.getX();
                lerpY = IN_GAME_CAMERA_Y;
                shakeManager.lerp(lerpX, lerpY, lerpFactor, delta);
                // After the lerp, y is pinned to 162, so in play only x follows the player.
                camera.position.y = lerpY;
                if (!ro) {
                    ro = true;
                }
                break;
        }

        camera.update();

        // Sword and arcane sequences advance the shake manager on unscaled time, so camera effects
        // keep their real-time pace whatever delta the layer receives.
        shakeManager.act(transitionOnCameraActor || updateShakeManagerWithUnscaledDelta ?
                speedManager.getUnscaledDeltaTime() : delta);
    }

    /**
     * Quest progress is on hold while paused, dying or dead.
     */
    public boolean questsArePaused() {
        return state == EntitiesLayerState.IN_GAME_PAUSED || player.isDead() || player.isDying();
    }

    /**
     * Needs the layer to be on a stage whose camera is an OrthographicCamera. Otherwise the cast
     * throws.
     */
    OrthographicCamera getOrthoCamera() {
        return (OrthographicCamera) getStage().getCamera();
    }

    @Override
    public void resume() {

    }

    /**
     * Only the states named here act children through Layer.updateLayer. GAME_OVER and the
     * transition and leaderboard states freeze the world.
     */
    @Override
    protected void updateLayer(float delta) {
        switch (state) {
            case HOME:
                updateLayerHome(delta);
                break;
            // These two states act the player alone, then fall through to the paused case's
            // return.
            case GAME_OVER_DIRECT_DYING:
            case GAME_OVER_FIRST_DEATH_WAITING_REVIVE:
                // only the player keeps acting
                player.act(delta);
            case IN_GAME_PAUSED:
                return;
            case IN_GAME_PLAYING:
                updateLayerInGame(delta);
                return;
            case LEADERBOARDS:
            case SOCIAL:
            case LEADERBOARDS_OFFSET:
                return;
            case ARMORY:
                updateLayerArmory(delta);
                break;
            case IN_GAME_START_TRANSITION:
                updateLayerInGameTransition(delta);
                return;
        }
    }

    /**
     * Hands roadObjectManager five callbacks in animation order. Start switches to unscaled shake
     * time, the middle ones play arcane shakes, player reset turns unscaled time off, and enemy
     * reset goes straight to the speed manager.
     */
    public void pickupRoadArcane(Player player) {
        roadObjectManager.pickUp(player,
                () -> { //START ANIMATION
                    AudioControllers.getINSTANCE().get(InGameEffectsAudioController.class).onEvent("GETTING_ARCANE");
                    speedManager.onRoadObjectGetStarted();
                    updateShakeManagerWithUnscaledDelta = true;
                },
                () -> { //IN ANIMATION ARCANE
                    CameraShakeWrappers.onArcaneGet(shakeManager);
                },
                () -> { //ON END ANIMATION ARCANE
                    CameraShakeWrappers.onArcaneGetEnd(shakeManager);
                    CameraShakeWrappers.onArcaneWaitingActivation(shakeManager);
                },
                () -> {// ON END ANIMATION ARCANE RESET PLAYER ONLY!!!
                    speedManager.onRoadObjectGetAnimationResetPlayer();
                    updateShakeManagerWithUnscaledDelta = false;
                },
                speedManager::onRoadObjectGetAnimationResetEnemies);
    }

    private void updateLayerInGameTransition(float delta) {
        super.updateLayer(delta);
    }

    private void updateLayerInGame(float delta) {
        // Road objects stop spawning and moving while a camera sequence runs. Everything else
        // keeps acting.
        if (!transitionOnCameraActor) {
            roadObjectManager.update(delta);
        }
        super.updateLayer(delta);
    }

    private void updateLayerHome(float delta) {
        super.updateLayer(delta);
    }

    private void updateLayerArmory(float delta) {
        super.updateLayer(delta);
    }

    /**
     * Recentres the camera, then sets bounds so a height of 320 sits at y 0. A 360-high screen
     * gives y = (320 - 360) / 2 = -20.
     */
    @Override
    public void resize(float width, float height) {
        focusLayer();
        setBounds(0, (320 - height) / 2, width, height);
        foregroundFXs.resize(width, height);
    }


    public void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile knife) {
        // Forwards to whichever kill observer is current, the tutorial controller once a round has
        // launched.
        enemyKillObserver.onKnifeLastChance(knife);
    }

    /**
     * Puts the camera at y 160, which updateCamera then eases toward 228. The player leaves combat
     * and moves with its shadow into onTopOfLayer5Actors.
     */
    public void startToHomeState() {
        Camera camera = getStage().getCamera();
        camera.position.x = player.getX();
        camera.position.y = 160f;
        camera.update();
        state = EntitiesLayerState.HOME;
        player.outOfCombat();
        addPlayerInTop5Layer();
    }


    /**
     * The animated home-to-game start. The camera zooms to .94 and moves to y 162 over .15 s. The
     * player lands on stage .18 s after starting, and two barriers gate the landing shake and the
     * launch.
     */
    public void switchFromHomeToInGameState(MainStage mainStage,
                                            GameModeConfiguration gameConfiguration,
                                            SpawnerObserver spawnerObserver) {

        state = EntitiesLayerState.IN_GAME_START_TRANSITION;
        setTouchable(Touchable.disabled);
        addPlayerInGame();
        OrthographicCamera camera = getOrthoCamera();
        float cameraOutDuration = .15f;
        addAction(Actions.parallel(CameraActions.zoomTo(IN_GAME_ZOOM, cameraOutDuration,
                camera, Interpolation.sineOut),
                CameraActions.moveTo(player.getX(), 162f, cameraOutDuration, Interpolation.fade, camera)));
        // Each barrier is built with a count of 1 and released by the matching callback passed to
        // player.landOnStage. The lock action holds its sequence until then.
        CompletionBarrierAction onGroundBarrier = new CompletionBarrierAction(1);
        CompletionBarrierAction endBarrier = new CompletionBarrierAction(1);

        SkinsManager skinsManager = profileManager.getSkinsManager();
        // The equipped skin and attack effect are applied just before the landing plays.
        player.replaceSkinComposite(skinsManager.getEquippedAccessories().toArray(BaseCustomizationElement.class));
        player.replaceAttackFXSpawner(skinsManager.getEquippedAttackFX());


        addAction(Actions.parallel(
                Actions.run(player::startLandingOnStage),
                Actions.delay(.18f, Actions.run(() -> player.landOnStage(onGroundBarrier::hit, endBarrier::hit)))));
        addAction(Actions.sequence(onGroundBarrier.lock(),
                Actions.run(() -> CameraShakeWrappers.playerLandingOnStage(shakeManager))));
        float delay = .1f;
        // Touch is re-enabled and the round launched .1 s after the landing reports its end, with
        // no extra spawn delay.
        addAction(Actions.sequence(endBarrier.lock(),
                Actions.delay(delay, Actions.run(() -> {
                    setTouchable(Touchable.enabled);
                    launchInGame(mainStage, gameConfiguration, spawnerObserver, Utility.requireNonNull(analyticsManager), 0);
                }))));
    }

    /**
     * A restart skips the landing animation. The player is set on the ground and spawning begins
     * .5 s after launch.
     */
    public void switchToInGameRestart(MainStage mainStage,
                                      GameModeConfiguration gameConfiguration,
                                      SpawnerObserver spawnerObserver) {
        player.onTheGround();
        addPlayerInGame();
        launchInGame(mainStage, gameConfiguration, spawnerObserver, Utility.requireNonNull(analyticsManager), .5f);
    }

    /**
     * Returns the shadow to the shadows layer and brings the FX-behind group, then the player, to
     * the front of their parents.
     */
    private void addPlayerInGame() {
        addShadow(player.getShadow());
        addActorAfter(arrowLinesLayer, player);
        fxBehindPlayer.toFront();
        player.toFront();
    }

    /**
     * Wires a fresh round in a fixed order. It starts the challenge manager and container, builds
     * the spawner with its observers, creates and shows the controller, creates new icon HUDs, and
     * stacks the top HUDs. After spawnDelay the lifecycle observer runs, and only then does the
     * controller start the round and the spawner.
     */
    private void launchInGame(MainStage mainStage,
                              GameModeConfiguration gameConfiguration,
                              SpawnerObserver spawnerObserver,
                              AnalyticsManager analyticsManager,
                              float spawnDelay) {
        gameConfiguration.logScreenChange();

        gameLifeCycleObserver.onPreRoundLoaded(gameConfiguration.getGameMode());


        System.out.println("MODE: " + gameConfiguration.getGameMode());
        ServiceProvider.get(ChallengeManager.class).onMode(gameConfiguration.getGameMode());
        ServiceProvider.get(ChallengeManager.class).reset();

        // The state becomes IN_GAME_PLAYING before any HUD or controller exists. Anything reading
        // them must wait for this method to return.
        state = EntitiesLayerState.IN_GAME_PLAYING;

        getStage().getCamera().position.x = player.getX();

        player.inCombat();
        player.startIdling();

        // A new container per round, shared by the player and the spawner.
        EntitiesContainer entitiesContainer = new EntitiesContainer();
        player.setContainer(entitiesContainer);
        roadObjectManager.setSequencer(gameConfiguration.createRoadSequencer());


        SwordBonusSpawner swordBonusSpawner = gameConfiguration.getSwordBonusSpawner();
        PatternPoolsSequencer sequencer = gameConfiguration.getPatternListSequencer();
        Spawner spawner = new Spawner(sequencer,
                swordBonusSpawner,
                skin,
                Utility.requireNonNull(analyticsManager),
                this,
                speedManager,
                entitiesContainer);

        // The mode's tutorial controller becomes the range observer, the kill observer and a
        // lifecycle child, and it also observes the spawner below.
        FTUEController tutorialController = gameConfiguration.getTutorialController();
        player.setRangeObserver(tutorialController);
        this.enemyKillObserver = tutorialController;
        gameLifeCycleObserver.addChildren(tutorialController);

        spawner.addSpawnerObserver(player);
        spawner.addSpawnerObserver(tutorialController);
        spawner.addSpawnerObserver(profileManager.getQuestManager());
        spawner.addSpawnerObserver(roadObjectManager.getSpawnerComponent());

        entitiesContainer.setSpawner(spawner);

        // A new controller each round. mainStage gets it before the player's death callbacks are
        // read from it.
        gameController = gameConfiguration.createGameController();

        mainStage.inGame(gameController);

        // The fourth callback routes the player's first death into the revive-wait state.
        player.setWaitingReviveAndDeathObservers(gameController.waitingReviveFromPlayer(),
                gameController.playerDead(), gameController.startDyingRunnable(), this::switchToGameOverReviveState);

        inGameEntitiesRoadIconHUD = new InGameEntitiesRoadIconHUD(playerRangeActor, player);
        inGameEntitiesIconHUD = new InGameEntitiesIconHUD(player);
        inGameEntitiesIconHUD.firstAppearAction();
        inGameEntitiesRoadIconHUD.firstAppearAction();

        // The road-icon HUD is moved behind every other child of this layer.
        addActor(inGameEntitiesRoadIconHUD);
        inGameEntitiesRoadIconHUD.toBack();

        // Add order sets stacking inside the top group: clouds lowest, then fog, icons, arrow
        // lines, projectiles, power-up FX, and unique text on top.
        onTopOfLayer5Actors.addActor(cloudHUD);
        onTopOfLayer5Actors.addActor(inGameFogHUD);
        onTopOfLayer5Actors.addActor(inGameEntitiesIconHUD);
        onTopOfLayer5Actors.addActor(arrowLinesLayer);
        onTopOfLayer5Actors.addActor(inGameEntitiesProjectilesHUD);
        onTopOfLayer5Actors.addActor(powerUpFXLayer);
        onTopOfLayer5Actors.addActor(uniqueTextFx);

        // The HUD and round music start at once, while spawning waits for the delay and the
        // lifecycle callback. Controller observers are registered only inside that callback.
        addAction(Actions.delay(spawnDelay, Actions.run(() -> {
            gameLifeCycleObserver.onPreRoundStarted(gameController, () -> {
                gameController.registerSpawnerObservers(spawner);
                spawner.addSpawnerObserver(spawnerObserver);
                gameController.launchNewRound(() -> {
                    spawner.start();
                    gameLifeCycleObserver.onPostRoundStarted();
                });
            });

        })));

        gameController.showPlayerHUD();
        AudioControllers.getINSTANCE().get(CombatMusicAudioController.class).onEvent("ROUND_STARTED");
    }

    /**
     * Pausing twice is a no-op. Pausing from any state other than playing throws.
     */
    public void switchToInGamePausedState() {
        if (state == EntitiesLayerState.IN_GAME_PAUSED) {
            return;
        }
        if (state != EntitiesLayerState.IN_GAME_PLAYING) {
            throw new IllegalStateException("The pause must not be isHitAndConsume when the state is not IN_GAME_PLAYING : " + state);
        }
        state = EntitiesLayerState.IN_GAME_PAUSED;

        // Pauses the six in-game HUDs, then the speed manager and the lifecycle observers.
        inGameEntitiesIconHUD.pause();
        inGameEntitiesRoadIconHUD.pause();
        inGameEntitiesProjectilesHUD.pause();
        inGameFogHUD.pause();
        cloudHUD.pause();
        inGameEntitiesFxHUD.pause();
        speedManager.onInGamePauseStarted();
        gameLifeCycleObserver.onInGamePause();
    }

    /**
     * Passed to the player as its revive-wait callback. It needs no state check, hides the icon
     * HUDs, pauses the rest, and hands the killer to the foreground effects.
     */
    public void switchToGameOverReviveState(Actor killer) {
        state = EntitiesLayerState.GAME_OVER_FIRST_DEATH_WAITING_REVIVE;
        inGameEntitiesIconHUD.hideForGameOver();
        inGameEntitiesRoadIconHUD.hideForGameOver();
        inGameEntitiesFxHUD.pause();
        inGameEntitiesProjectilesHUD.pause();
        inGameFogHUD.pause();
        cloudHUD.pause();
        foregroundFXs.startReviveFX(player);
        foregroundFXs.addWrapper(killer);
    }


    /**
     * Sets the final game-over state and notifies lifecycle observers first. It then freezes the
     * HUDs and records the score.
     */
    public void switchToGameOverState(int currentScore) {
        state = EntitiesLayerState.GAME_OVER;
        gameLifeCycleObserver.onPostGameOverShown();
        // Turn off some stuff
        inGameEntitiesIconHUD.hideForGameOver();
        inGameEntitiesRoadIconHUD.hideForGameOver();
        inGameEntitiesFxHUD.pause();
        inGameEntitiesProjectilesHUD.pause();
        inGameFogHUD.pause();
        cloudHUD.pause();

        updateScoreObserversAndModel(currentScore);
    }

    /**
     * The quest manager ends and resets its round before the score manager stores the score. The
     * rogue controller also calls this through a method reference.
     */
    private void updateScoreObserversAndModel(int currentScore) {
        profileManager.getQuestManager().onRoundEnded();
        profileManager.getQuestManager().reset();

        ScoreManager scoreManager = profileManager.getScoreManager();
        scoreManager.setNewScore(currentScore);
    }

    /**
     * The mirror of switchToInGamePausedState: resuming while playing is a no-op, and resuming
     * from any state other than paused throws.
     */
    public void resumeToInGamePlayingAfterPausedState() {
        if (state == EntitiesLayerState.IN_GAME_PLAYING) {
            return;
        }
        if (state != EntitiesLayerState.IN_GAME_PAUSED) {
            throw new IllegalStateException("The RESUME must not be isHitAndConsume when the state is not IN_GAME_PAUSED: " + state);
        }
        state = EntitiesLayerState.IN_GAME_PLAYING;

        inGameEntitiesIconHUD.onResumeAfterPause();
        inGameEntitiesRoadIconHUD.onResumeAfterPause();
        inGameEntitiesFxHUD.onResumeAfterPause();
        inGameEntitiesProjectilesHUD.onResumeAfterPause();
        inGameFogHUD.onResumeAfterPause();
        cloudHUD.onResumeAfterPause();
        speedManager.onInGamePauseResumed();
        gameLifeCycleObserver.onInGameResume();
    }

    /**
     * Same foreground setup as the revive wait, but in a state that has no revive exit.
     */
    private void switchToGameOverDirectlyDying(Actor killer) {
        state = EntitiesLayerState.GAME_OVER_DIRECT_DYING;
        foregroundFXs.addWrapper(killer);
        foregroundFXs.startReviveFX(player);
    }

    /**
     * Plays the second-chance banner on the game controller and then revives. It needs a launched
     * round in the revive-wait state.
     */
    public void showSecondChanceAndRevive() {


        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
        ScalableLabel secondChanceLabel = new ScalableLabel(font, 40)
                .setText("SECOND CHANCE");
        ScalableLabel triggeredLabel = new ScalableLabel(font, 40)
                .setText("TRIGGERED!");
        TextureActor whiteOverlay = TextureActor.of(skin, "UI/Rogue/GameOver/white_pixel");

        gameController.addActor(secondChanceLabel);
        gameController.addActor(triggeredLabel);
        gameController.addActor(whiteOverlay);

        whiteOverlay.getColor().a = 0;
        Layouts.copySize(whiteOverlay, gameController);

        Layouts.centerYInParent(secondChanceLabel, gameController);
        Layouts.centerYInParent(triggeredLabel, gameController);

        // Both labels are centred vertically, then split by half of the first label's height: one
        // above the centre, one below.
        secondChanceLabel.moveBy(0, secondChanceLabel.getHeight() / 2);
        triggeredLabel.moveBy(0, -secondChanceLabel.getHeight() / 2);

        // Starts the labels just off opposite sides, one left of x 0 and one at the right edge, so
        // they cross the screen in opposite directions.
        secondChanceLabel.setX(-secondChanceLabel.getWidth());
        triggeredLabel.setX(gameController.getWidth());

        // After .3 s a white flash at .8 alpha fades out over .2 s and is removed.
        secondChanceLabel.addAction(Actions.delay(.3f, Actions.run(() -> {
            float slowPassDuration = 8f;
            float slowdownDuration = 1f;
            float speedPhaseDuration = .2f;
            whiteOverlay.getColor().a = .8f;
            whiteOverlay.addAction(Actions.sequence(
                    Actions.fadeOut(.2f),
                    Actions.removeActor()
            ));
            // Each label runs two stacking relative moves: a slow full-width pass over 8 s, plus a
            // fast half width, a 1 s hold and another half width. With width 480, the first label
            // moves about 480 + 480 * 1.4 / 8 ≈ 564 in the 1.4 s before removal.
            secondChanceLabel.addAction(Actions.moveBy(gameController.getWidth(), 0, slowPassDuration));
            secondChanceLabel.addAction(
                    Actions.sequence(
                            Actions.moveBy(gameController.getWidth() / 2,
                                    0, speedPhaseDuration, Interpolation.pow2Out),
                            Actions.delay(slowdownDuration),
                            Actions.moveBy(gameController.getWidth() / 2, 0, speedPhaseDuration, Interpolation.pow2In)
                    )

            );
            triggeredLabel.addAction(Actions.moveBy(-gameController.getWidth(), 0, slowPassDuration));
            triggeredLabel.addAction(Actions.sequence(
                    Actions.moveBy(-gameController.getWidth() / 2, 0, speedPhaseDuration, Interpolation.pow2Out),
                    Actions.delay(slowdownDuration),
                    Actions.moveBy(-gameController.getWidth() / 2, 0, speedPhaseDuration, Interpolation.pow2In),
                    Actions.run(() -> {
                        // The revive starts when the second label's fast sequence ends. Removing
                        // the labels also ends their remaining slow pass.
                        resumeToInGamePlayingAfterRevive(false, Utility.nullRunnable());
                        secondChanceLabel.remove();
                        triggeredLabel.remove();
                    })
            ));

        })));

    }


    /**
     * Only valid while waiting for a revive, and throws otherwise. Lifecycle observers hear
     * onPostRoundStarted again before the state returns to playing and the player's revive starts.
     */
    public void resumeToInGamePlayingAfterRevive(boolean killAll, Runnable completion) {
        if (state != EntitiesLayerState.GAME_OVER_FIRST_DEATH_WAITING_REVIVE) {
            throw new IllegalStateException("The REVIVE must not be isHitAndConsume when the state is not GAME_OVER_FIRST_DEATH_WAITING_REVIVE : " + state);
        }

        gameLifeCycleObserver.onPostRoundStarted();

        state = EntitiesLayerState.IN_GAME_PLAYING;
        player.startReviving(killAll, completion);
        foregroundFXs.stopReviveFX();
        OrthographicCamera camera = getOrthoCamera();
        // Cancels any camera sequence, then eases back to y 162 and zoom .94 over .4 s from the
        // current x.
        cameraActor.clearActions();
        cameraActor.addAction(Actions.parallel(
                CameraActions.moveTo(camera.position.x, 162f, .4f, camera),
                CameraActions.zoomTo(IN_GAME_ZOOM, .4f, camera)
        ));
        inGameEntitiesIconHUD.onResumeAfterPause();
        inGameEntitiesRoadIconHUD.onResumeAfterPause();
        cloudHUD.onResumeAfterPause();
        inGameEntitiesFxHUD.onResumeAfterPause();
        inGameEntitiesProjectilesHUD.onResumeAfterPause();
        inGameFogHUD.onResumeAfterPause();
    }

    /**
     * Adding to onTopOfLayer5Actors takes the shadow and player out of their current parents.
     */
    private void addPlayerInTop5Layer() {
        onTopOfLayer5Actors.addActor(player.getShadow());
        onTopOfLayer5Actors.addActor(player);
    }

    /**
     * Builds an editor controller sharing this layer's player stats, skin and speed manager.
     */
    public GameController createEditorModeController(UIStage ui, MainStage stage, MyGame game,
                                                     String patternLocation) {
        return new EditorModeController(game, ui, stage, profileManager.getPlayerStats(),
                skin, patternLocation, speedManager);
    }

    /**
     * Builds the rogue controller around this layer's player. Its observer turns boss, collect and
     * ceremony events into speed manager calls, and pause, resume, revive and score updates are
     * passed as method references back into this layer.
     */
    public GameController createRogueModeController(MainStage stage,
                                                    boolean isVeteran,
                                                    PatternPoolsSequencer.PatternPoolConfiguration poolConfiguration,
                                                    MainScreen.RetryConfiguration retryConfiguration,
                                                    FTUEController ftueController) {
        return new RogueModeController(stage, isVeteran, poolConfiguration, ftueController,
                player,
                this,
                new RogueModeController.RogueModeControllerObserver() {
                    @Override
                    public void onPreBossPattern() {
                        speedManager.onPreBossPattern();
                    }

                    @Override
                    public void onPreCollectPattern() {
                        speedManager.onPreBossPattern();
                    }

                    @Override
                    public void onBossPatternStarting() {
                        speedManager.onBossPattern();
                    }

                    @Override
                    public void onChallengeCeremonyStarted() {
                        speedManager.onChallengeCompletedCeremonyStarted();
                    }

                    @Override
                    public void onChallengeCeremonyEnded() {
                        speedManager.onChallengeCompletedCeremonyEnded();
                    }
                }, goldTextEffect, this::switchToInGamePausedState, this::resumeToInGamePlayingAfterPausedState,
                this::resumeToInGamePlayingAfterRevive,
                this::updateScoreObserversAndModel,
                speedManager,
                gameLifeCycleObserver,
                profileManager,
                () -> stage.onGameRetry(retryConfiguration),
                skin);
    }

    /**
     * A read-only view over this layer's fields. getSkinManager asks the profile manager each time
     * it is called.
     */
    public BarracksLayerBuilderParameter createBarrackParameters() {
        return new BarracksLayerBuilderParameter() {
            @Override
            public Player getPlayer() {
                return player;
            }

            @Override
            public ProfileManager getProfileManager() {
                return profileManager;
            }

            @Override
            public SkinsManager getSkinManager() {
                return profileManager.getSkinsManager();
            }

            @Override
            public AnalyticsManager getAnalyticsManager() {
                return analyticsManager;
            }

            @Override
            public Skin getSkin() {
                return skin;
            }
        };
    }

    /**
     * Plays the sword pickup. It darkens the scene, snaps to a .34 zoom near the sword and tracks
     * it with cameraActor for trackTime, while a follower steers the shake manager and zoom. Then
     * it restores zoom .94, releases the camera and removes the temporary actors.
     */
    public void spawnSword(Actor sword, boolean moveIn, float trackTime) {
        CameraShakeWrappers.weaponAcquiredShake(shakeManager);
        // Setting this flag stops the in-game camera follow and road-object updates, switches
        // shake time to unscaled, and arms the follower below.
        transitionOnCameraActor = true;
        ParticleActor particleInner = ParticleManager.getInstance()
                .createOldParticleV2("data/Particles/fast_ui_trails_sword.p");
        // The trail particle is placed 550 units right of the player's centre at height 340 and
        // faded in over .05 s.
        particleInner.setPosition(Layouts.getCenterOnX(particleInner, player.getX()) + 550, 340f);
        particleInner.startEmitting();
        particleInner.getColor().a = 0;
        particleInner.addAction(Actions.fadeIn(.05f));
        inGameEntitiesIconHUD.hideForGameOver();
        AudioControllers.getINSTANCE().get(InGameEffectsAudioController.class).onEvent("GETTING_SWORD_BEGIN");
        // The overlay recentres on the player's x every frame, so it stays under the sword while
        // the camera moves.
        TextureActor layer = new TextureActor(skin.getRegion("UI/Transitions/white_background")) {
            @Override
            public void act(float delta) {
                super.act(delta);
                Layouts.centerOnX(this, player.getX());
            }
        };
        // Twice the viewport width wide and 448 high, starting transparent and easing to .8 alpha
        // in .5 s.
        layer.setSize(getOrthoCamera().viewportWidth * 2, 448);
        layer.setColor(SWORD_APPEAR_LAYER_COLOR);
        layer.getColor().a = 0f;
        layer.addAction(Actions.alpha(.8f, .5f, Interpolation.pow2Out));
        getOrthoCamera().zoom = IN_GAME_ZOOM - DYING_ZOOM;
        // Each frame while the flag is set, copies cameraActor's position, lerps the shake manager
        // to it with factor 5, and moves zoom a step toward its target. Starting from .34 with
        // moveIn and delta 1/60, zoom becomes .34 + (.94 - .34) * 4 / 60 = .38.
        Actor followed = new Actor() {
            @Override
            public void act(float delta) {
                super.act(delta);
                if (!transitionOnCameraActor) {
                    return;
                }
                OrthographicCamera camera = getOrthoCamera();
                Layouts.copyPosition(this, cameraActor);
                shakeManager.lerp(getX(), getY(), 5f, delta);
                float zoom = camera.zoom;
                float zoomTarget = moveIn ? .94f : .44f;
                int lerp = moveIn ? 4 : 4;
                zoom += (zoomTarget - zoom) * lerp * delta;
                camera.zoom = zoom;
                camera.update();
            }
        };

        // The camera starts half a sword width from the sword's x, scaled by the player's
        // direction value, and 40 above it.
        getOrthoCamera().position.x = sword.getX() + player.getDir().v * sword.getWidth() / 2;
        getOrthoCamera().position.y = sword.getY() + 40;
        cameraActor.clearActions();
        // The camera actor follows the sword with a (0, 10) offset for trackTime. The end sound
        // plays at 90 % of that time.
        cameraActor.addAction(Actions.sequence(
                Actions.parallel(CustomActions.followAction(sword, 0, 10, trackTime),
                        Actions.delay(trackTime * .9f, Actions.run(() -> AudioControllers.getINSTANCE().get(InGameEffectsAudioController.class).onEvent("GETTING_SWORD_END")))),
                Actions.run(() -> {
                    // Restoring zoom and clearing the flag come before the cleanup step, so the
                    // follower stops steering before it is removed.
                    getOrthoCamera().zoom = IN_GAME_ZOOM;
                    transitionOnCameraActor = false;
                    shakeManager.clearZoomActions();
                }),

                Actions.run(() -> {
                    followed.remove();
                    particleInner.remove();
                    inGameEntitiesIconHUD.onResumeAfterPause();
                    foregroundFXs.removeWrapper(sword);
                    foregroundFXs.removeWrapper(player);
                    layer.addAction(Actions.sequence(
                            Actions.fadeOut(.15f),
                            Actions.removeActor()
                    ));
                })));
        addActor(followed);
        foregroundFXs.addActor(layer);
        foregroundFXs.addWrapper(player);
        foregroundFXs.addActor(sword);
    }


    public void megaJump() {
        speedManager.onArcaneActivated();
        CameraShakeWrappers.onArcaneActivated(shakeManager);
        player.setVisible(false);
        player.startInvincible();
        transitionOnCameraActor = true;
        OrthographicCamera camera = getOrthoCamera();
        // The stylized background pushes itself to the back of its parent on every act, so other
        // foreground effects stay above it.
        StylizedBackground background = new StylizedBackground((int) camera.viewportWidth, 320, 90, ColorConstants.KILLALL_COLOR, skin) {
            @Override
            public void act(float delta) {
                super.act(delta);
                toBack();
            }
        };
        PlayerViewActor fakePlayer = PlayerViewActorBuilder.createTestPlayerViewActor(skin,
                Layouts.tracked(player), this::addFX,
                profileManager.getSkinsManager(),
                new Actor());
        Actor followed = new Actor() {
            @Override
            public void act(float delta) {
                super.act(delta);
                if (!transitionOnCameraActor) {
                    return;
                }
                float posX = fakePlayer.getX();
                float posY = fakePlayer.getY();
                shakeManager.lerp(posX, posY, 0.1f, delta);
            }
        };
        cameraActor.clearActions();
        cameraActor.addAction(Actions.sequence(
                Actions.delay(1f),
                Actions.run(() -> {
                    transitionOnCameraActor = false;
                    shakeManager.clearZoomActions();
                }),
                Actions.run(() -> {
                    followed.remove();
                    fakePlayer.remove();
                    foregroundFXs.removeWrapper(enemiesLayer);
                    foregroundFXs.removeWrapper(inGameEntitiesProjectilesHUD);
                    foregroundFXs.removeWrapper(inGameFogHUD);
                    foregroundFXs.removeWrapper(cloudHUD);
                    inGameEntitiesIconHUD.onResumeAfterPause();
                    speedManager.resetBannerActivated();
                    player.setVisible(true);
                    player.stopInvincible();
                })));

        Layouts.copyPosition(fakePlayer, player);
        fakePlayer.moveBy(0, -3);
        background.setPosition(camera.position.x - camera.viewportWidth / 2, camera.position.y - camera.viewportHeight / 2);
        background.getColor().a = 0f;
        // The background is fully shown after .05 s and starts fading at .7 s.
        background.addAction(Actions.sequence(
                Actions.fadeIn(.05f),
                Actions.delay(.65f),
                Actions.fadeOut(.3f)
        ));
        // Rises 300 units in .5 s and drops back in .1 s, so the landing work runs .6 s in.
        int amountY = 300;
        fakePlayer.changeAnimation(Player.State.REVIVING);
        fakePlayer.addAction(Actions.sequence(
                Actions.moveBy(0, amountY, .5f, Interpolation.circleOut),
                Actions.moveBy(0, -amountY, .1f, Interpolation.circleIn),
                Actions.run(() -> {
                    // The landing triggers the MEGA_JUMP effect, a cloud stagger, the player's
                    // landing callback, a landing shake and a speed-manager reset, and removes the
                    // background.
                    fakePlayer.changeAnimation(Player.State.LANDING);
                    powerUpFXLayer.onFXActivated("MEGA_JUMP", () -> {
                    });
                    cloudHUD.staggerClouds();
                    player.onPlayerTouchGroundAfterBannerActivated();
                    CameraShakeWrappers.playerLandingOnStage(shakeManager);
                    speedManager.playerLandingAfterStagger();
                    background.remove();
                })));

        addActor(followed);
        foregroundFXs.addActor(background);
        foregroundFXs.addActor(fakePlayer);
        foregroundFXs.addWrapper(enemiesLayer);
        foregroundFXs.addWrapper(inGameEntitiesProjectilesHUD);
        foregroundFXs.addWrapper(inGameFogHUD);
        foregroundFXs.addWrapper(cloudHUD);
        foregroundFXs.addWrapper(powerUpFXLayer);
    }

    /**
     * Disables controls while the cloud HUD cleans its projectiles and reports gold through the
     * given consumer. The completion callback restores control.
     */
    public void skyCleaner(Consumer<FlyingProjectile> collectProjectileGold) {
        player.setControlsActive(false);
        speedManager.onSkyCleaner();
        // A wind shake, then after .35 s a stop and a hit shake.
        SequenceAction windSequence = Actions.sequence(
                Actions.run(() -> CameraShakeWrappers.windForSkyCleanerStart(shakeManager)),
                Actions.delay(.35f),
                Actions.run(() -> CameraShakeWrappers.stop(shakeManager)),
                Actions.run(() -> CameraShakeWrappers.windForSkyCleanerHit(shakeManager))
        );
        addAction(windSequence);

        powerUpFXLayer.onFXActivated("SKY_CLEANER", () -> {
        });
        Runnable completed = () -> {
            // The wind sequence is removed in case cleaning finishes before it has run through.
            removeAction(windSequence);
            CameraShakeWrappers.stop(shakeManager);
            speedManager.onSkyCleanerEnded();
            player.setControlsActive(true);
            powerUpFXLayer.onFXActivated("SKY_CLEANER_END", () -> {
            });
        };
        cloudHUD.cleanProjectiles(collectProjectileGold, completed);

    }

    /**
     * The start of a break pause. Controls are off, the camera tilts 7 degrees against the
     * direction value, and zoom goes to .44 in .05 s at y 162. onPowerUpBreakEnd must follow with
     * the same direction to undo the tilt.
     */
    public void onPowerUpBreakStart(Direction direction, Actor killer) {
        powerUpFXLayer.onFXActivated("ARROW_KILLER", Utility.nullRunnable());
        player.setControlsActive(false);
        speedManager.startPlayerHitPowerUpBreakPause();
        CameraShakeWrappers.criticalHitShake(shakeManager);
        OrthographicCamera camera = getOrthoCamera();
        float cameraOutDuration = .05f;
        camera.rotate(-7 * direction.v);
        addAction(Actions.parallel(CameraActions.zoomTo(.44f, cameraOutDuration, camera, Interpolation.sineOut),
                CameraActions.moveTo(player.getX(), 162f, cameraOutDuration, Interpolation.fade, camera)));
        foregroundFXs.startReviveFX(player);
        foregroundFXs.addWrapper(killer);
    }

    /**
     * Reverses the tilt and zoom from onPowerUpBreakStart. The camera's position is left for
     * updateCamera's follow to restore.
     */
    public void onPowerUpBreakEnd(Direction direction, Actor killer) {
        player.setControlsActive(true);
        speedManager.endPlayerHitPowerUpBreakPause();
        OrthographicCamera camera = getOrthoCamera();
        float cameraOutDuration = .05f;
        camera.rotate(7 * direction.v);
        addAction(CameraActions.zoomTo(IN_GAME_ZOOM, cameraOutDuration, camera, Interpolation.sineOut));
        foregroundFXs.stopReviveFX();
        foregroundFXs.removeWrapper(killer);
    }

    /**
     * Shows an active power-up banner during a break pause. The player is invincible and without
     * controls, and the camera tilts 3 degrees and zooms to about .54. After the banner's .95 s
     * sequence the pause is undone, the power-up is recorded on the points panel, and onCompletion
     * runs.
     */
    public void onActivePowerUpActivated(PowerUpComponent.PowerUpID id, String name, Actor icon, Runnable onCompletion) {
        player.startInvincible();
        player.setControlsActive(false);
        player.startLanding();
        speedManager.startPlayerHitPowerUpBreakPause();
        CameraShakeWrappers.criticalHitShake(shakeManager);
        OrthographicCamera camera = getOrthoCamera();
        float cameraOutDuration = .09f;
        // The matching tilt back at the end reads the player's direction again at that moment.
        camera.rotate(-3 * player.getDir().v);
        addAction(Actions.parallel(CameraActions.zoomTo(0.53999996f, cameraOutDuration, camera, Interpolation.sineOut),
                CameraActions.moveTo(player.getX(), 162f, cameraOutDuration, Interpolation.fade, camera)));
        foregroundFXs.startReviveFX(player);
        // The icon and name are stacked in a table padded 400 from the bottom, on a top-UI
        // resizable.
        NonOpaqueResizable resizable = new NonOpaqueResizable();
        CustomLabel nameLabel = UIS.boldOutlineText140(name, ColorConstants.FONT_YELLOW_1);
        VerticalGroup verticalGroup = new VerticalGroup();
        verticalGroup.addActor(icon);
        verticalGroup.addActor(nameLabel);

        Table table = new Table();
        table.setFillParent(true);
        table.add(verticalGroup).padBottom(400);
        resizable.addActor(table);
        ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(resizable);
        verticalGroup.getColor().a = 0;
        // A slow 10 s drift of -500 runs alongside the sequence. The jump of +1000 and slide of
        // -850 leave the banner about 150 right of its laid-out spot, less roughly 47 of drift,
        // when it is removed.
        verticalGroup.addAction(Actions.moveBy(-500, 0, 10));
        verticalGroup.addAction(Actions.sequence(
                Actions.delay(.05f),
                Actions.moveBy(1000, 0),
                Actions.alpha(1f),
                Actions.moveBy(-850, 0, .1f, Interpolation.pow2Out),
                Actions.delay(.8f),
                Actions.run(() -> {
                    player.setControlsActive(true);
                    speedManager.endPlayerHitPowerUpBreakPause();
                    camera.rotate(3 * player.getDir().v);
                    addAction(CameraActions.zoomTo(IN_GAME_ZOOM, cameraOutDuration, camera, Interpolation.sineOut));
                    foregroundFXs.stopReviveFX();
                    verticalGroup.remove();
                    player.startIdling();
                    player.stopInvincible();
                    // Recorded only after the banner is gone. onActivePowerUpOver removes it again
                    // by id.
                    powerUpPointsResizable.addPowerUp(id, name, icon);

                    onCompletion.run();
                })));

    }

    /**
     * Kills through the caller's runnable, clears the cloud HUD's instant projectiles, and plays
     * the ARROW_KILLER effect.
     */
    public void arrowKiller(Runnable killArrow) {
        addAction(Actions.sequence());
        killArrow.run();
        cloudHUD.cleanInstantProjectiles();
        powerUpFXLayer.onFXActivated("ARROW_KILLER",
                Utility.nullRunnable());
    }

    /**
     * The shake runs until the LIGHTNING_ROD effect reports completion.
     */
    public void lightingRod() {
        CameraShakeWrappers.arrowKillerStart(shakeManager);
        Runnable completed = () -> CameraShakeWrappers.stop(shakeManager);
        powerUpFXLayer.onFXActivated("LIGHTNING_ROD", completed);
        cloudHUD.staggerClouds();
    }

    /**
     * Floating text slides left or right with the direction, and the reward is credited under
     * SLOW_MOTION on the points panel.
     */
    public void onSlowMotionPowerupMechanicTriggered(float x, float y, Direction dir, int reward) {
        goldTextEffect.powerupMechanic(
                InGameTextEffectBuilder.createPowerUpMechanicEffect(x, y, reward
                        , dir == Direction.LEFT ? InGameTextEffectBuilder.AppearActionType.SLIDE_LEFT
                                : InGameTextEffectBuilder.AppearActionType.SLIDE_RIGHT));
        powerUpPointsResizable.addPoints(PowerUpComponent.PowerUpID.SLOW_MOTION, reward);

    }

    /**
     * The next four handlers share one pattern: a stamped text at (x, y) and points credited to a
     * fixed id. The arrow killer credits KNIFE_KILLER and the pushback credits DAZZLER.
     */
    public void onScoreX2PowerupMechanicTriggered(float x, float y, int points) {
        goldTextEffect.powerupMechanic(InGameTextEffectBuilder.createPowerUpMechanicEffect(x, y, points, InGameTextEffectBuilder.AppearActionType.STAMP_FAST));
        powerUpPointsResizable.addPoints(PowerUpComponent.PowerUpID.SCORE_X2, points);
    }

    public void onKillAllPowerupMechanicTriggered(float x, float y, int reward) {
        goldTextEffect.powerupMechanic(InGameTextEffectBuilder.createPowerUpMechanicEffect(x, y, reward, InGameTextEffectBuilder.AppearActionType.STAMP_FAST));
        powerUpPointsResizable.addPoints(PowerUpComponent.PowerUpID.KILL_ALL, reward);
    }

    public void onArrowKillerPowerupMechanicTriggered(float x, float y, int reward) {
        goldTextEffect.powerupMechanic(InGameTextEffectBuilder.createPowerUpMechanicEffect(x, y, reward, InGameTextEffectBuilder.AppearActionType.STAMP_FAST));
        powerUpPointsResizable.addPoints(PowerUpComponent.PowerUpID.KNIFE_KILLER, reward);
    }

    public void onPushbackPowerupMechanicTriggered(float x, float y, int reward) {
        goldTextEffect.powerupMechanic(InGameTextEffectBuilder.createPowerUpMechanicEffect(x, y, reward, InGameTextEffectBuilder.AppearActionType.STAMP_FAST));
        powerUpPointsResizable.addPoints(PowerUpComponent.PowerUpID.DAZZLER, reward);
    }

    /**
     * Drops the power-up that onActivePowerUpActivated added to the points panel.
     */
    public void onActivePowerUpOver(PowerUpComponent.PowerUpID id) {
        powerUpPointsResizable.removePowerUp(id);
    }

    public InGameTextEffectSpawner getGoldTextEffect() {
        return goldTextEffect;
    }
}

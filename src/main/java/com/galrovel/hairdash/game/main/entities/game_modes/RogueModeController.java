/*
 * Runs one play session in rogue, level or editor mode. It builds the in-game HUDs, the pause
 * button and the power-up shop, and registers itself with ServiceProvider. The SpawnerController
 * gates each pattern behind a RunnableBarrier, so a pattern only spawns after the stage, boss,
 * blitz, survive or collect intro for the current mode calls completed(). Gold from enemy
 * mechanics goes through an EnemyGoldGameplayObserver into the shared RogueData, which holds the
 * run's score, gold, stage and bought power-ups and notifies gold observers. On death,
 * waitingReviveFromPlayer may offer a revive, and startDyingRunnable picks the mode's game-over
 * flow, which always ends in switchToGameOverLayer.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import static com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer.PatternPoolConfiguration.GameMode.EDITOR;
import static com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer.PatternPoolConfiguration.GameMode.LEVEL;
import static com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer.PatternPoolConfiguration.GameMode.ROGUE;
import static com.galrovel.hairdash.game.main.entities.spawners.patterns.StepBuilder.StageDifficulty.MID;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.OrderedMap;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.account.PlayfabService;
import com.galrovel.hairdash.game.main.challenges.ChallengeController;
import com.galrovel.hairdash.game.main.challenges.ChallengeInGameNotifier;
import com.galrovel.hairdash.game.main.challenges.ChallengeManager;
import com.galrovel.hairdash.game.main.entities.CameraShakeWrappers;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.GameController;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.Projectile;
import com.galrovel.hairdash.game.main.entities.RateUsBuilder;
import com.galrovel.hairdash.game.main.entities.enemies.clouds.AngryCloud;
import com.galrovel.hairdash.game.main.entities.enemies.levels.EnergyButtonController;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsEnergyManager;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsManager;
import com.galrovel.hairdash.game.main.entities.game_modes.level_mode.LevelCompleteBuilder;
import com.galrovel.hairdash.game.main.entities.game_modes.level_mode.LevelCompleteBuilder.LevelGameOverConfiguration;
import com.galrovel.hairdash.game.main.entities.game_modes.level_mode.LevelFailedResizable;
import com.galrovel.hairdash.game.main.entities.game_modes.pause.RogueModePauseHUD;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.PowerUpHUD;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.PowerUpManager;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.RogueModeShopProvider;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.ActivePowerUpViews;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.PowerUp;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.PowerUpsRewardsBuilder;
import com.galrovel.hairdash.game.main.entities.game_modes.world_mode.WorldCombatCompletedCeremony;
import com.galrovel.hairdash.game.main.entities.game_over.menu.InAppPurchasesManager;
import com.galrovel.hairdash.game.main.entities.game_over.menu.PlayerMetadata;
import com.galrovel.hairdash.game.main.entities.home.CurrencyButtonController;
import com.galrovel.hairdash.game.main.entities.horde.arcade.ArcadeGameOver;
import com.galrovel.hairdash.game.main.entities.horde.arcade.ArcadeGameOverHard;
import com.galrovel.hairdash.game.main.entities.player.EnemyGoldGameplayObserver;
import com.galrovel.hairdash.game.main.entities.player.GoldPerEnemyComponent;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerLevelHUDHD;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats.GoldEvolution;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats.PlayerStatXPEvolution;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.game.main.entities.revive.ReviveHUD;
import com.galrovel.hairdash.game.main.entities.spawners.BaseSpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerController;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.StepBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.StepBuilder.StageDifficulty;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserver;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserverComposite;
import com.galrovel.hairdash.game.main.leaderboards.LeaderboardService;
import com.galrovel.hairdash.game.main.text_effects.InGameTextEffectSpawner;
import com.galrovel.hairdash.game.main.tutorial.FTUEController;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.manager.InterstitialsManager;
import com.galrovel.hairdash.utilities.manager.ScoreManager;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.security.RunnableBarrier;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

public class RogueModeController extends GameController {
	/**
	 * Power-up IDs shared by the shop items, the active power-up registrations in
	 * configureRogueShop and the HUD views in createPowerUPViews. A power-up only gets a HUD icon
	 * if the same string is used in all of these places.
	 */
	public final static String ARROW_KILLER = "ARROW_KILLER";
	public final static String SLOW_MOTION = "SLOW_MOTION";
	public final static String MEGA_JUMP = "MEGA_JUMP";
	public final static String SKY_CLEANER = "SKY_CLEANER";
	public final static String LIGHTNING_ROD = "LIGHTNING_ROD";
	private final RogueModePlayerHUD playerHUD;
	private final RogueModeControllerObserver observer;
	/**
	 * Supplied by the caller and run by pauseGame and releasePause, so entity updates freeze and
	 * resume together with the gamePaused flag.
	 */
	private final Runnable pauseEntities;
	private final Runnable resumeEntities;
	private final PlayerMetadata playerMetadata;

	/**
	 * Used only by the arcade game-over path: veteran runs submit their score under VETERAN and
	 * all other runs under BEGINNER.
	 */
	public enum LeaderboardMode {
		BEGINNER("beginner"), VETERAN("veteran");
		private final String identifier;

		LeaderboardMode(String identifier) {
			this.identifier = identifier;
		}

		public String getIdentifier() {
			return identifier;
		}
	}

	/**
	 * Revive count read by the player through a supplier. It starts at 1 and goes up by one on
	 * each accepted revive. In LEVEL mode, a value above 1 skips the revive offer.
	 */
	private int reviveNb;
	/**
	 * Gates timer accumulation in act. It is set when a ROGUE or LEVEL pattern starts, and cleared
	 * while the revive prompt is up, on level victory and on rogue game over.
	 */
	private boolean timerRunning;
	final PowerUpControllerResizable powerUpControllerResizable;
	private final Player player;
	private final Skin skin;
	private final RogueModeScoreHUD scoreHUD;
	private final BiConsumer<Boolean, Runnable> reviveWithKillAll;
	private final Consumer<Integer> onGameOver;
	private final EntitiesSpeedManager speedManager;

	private final Runnable home;
	private final boolean isArcade;
	private final Group pauseButton;
	private final ProfileManager profileManager;
	private final boolean isVeteran;
	private final GameLifeCycleObserver gameLifeCycleObserver;
	private final PowerUpHUD powerUpHUD;
	private final PatternPoolsSequencer.PatternPoolConfiguration configuration;
	private final Runnable retryGame;
	private final FTUEController ftueController;
	private final RogueData rogueData;
	/**
	 * Seconds of unpaused play while timerRunning is set. It is reset at each ROGUE pattern and
	 * each EDITOR pattern, so in LEVEL mode it runs from the intro's end to victory and becomes
	 * the level's completion time.
	 */
	private float timer;
	private final Logger log;
	/**
	 * Set by the sky cleaner power-up's callback. prepareSkyForANewStage reads it to skip spawning
	 * clouds, then clears it.
	 */
	private boolean onSkyCleanerUsed;
	private final Runnable spawnCloud;
	private final ChallengeInGameNotifier challengeInGameNotifier;
	private final ChallengeManager challengeManager;

	/**
	 * Order matters in this constructor. rogueData exists before the HUDs that receive it, the
	 * pause listener is attached after createPauseButton builds the button, and resize runs only
	 * after playerHUD and pauseButton are added, so both get laid out. The power-up controller
	 * resizables and the dash observer are registered only for non-arcade ROGUE runs, but the
	 * power-up manager callbacks are always installed.
	 */
	public RogueModeController(MainStage stage,
	                           boolean isVeteran,
	                           PatternPoolsSequencer.PatternPoolConfiguration configuration,
	                           FTUEController ftueController,
	                           Player player,
	                           EntitiesLayer entitiesLayer,
	                           RogueModeControllerObserver observer,
	                           InGameTextEffectSpawner textEffect,
	                           Runnable pauseEntities,
	                           Runnable resumeEntities,
	                           BiConsumer<Boolean, Runnable> reviveWithKillAll,
	                           Consumer<Integer> onGameOver,
	                           EntitiesSpeedManager speedManager,
	                           GameLifeCycleObserverComposite gameLifeCycleObserver,
	                           ProfileManager profileManager,
	                           Runnable retryGame, Skin uiSkin) {
		super(Touchable.enabled);
		reviveNb = 0;
		timer = 0;
		this.isVeteran = isVeteran;
		this.configuration = configuration;
		this.ftueController = ftueController;
		this.retryGame = retryGame;
		this.isArcade = ServiceProvider.get(GameConfiguration.class).isArcadeBuild();

		// Happens before any HUD is built, so components created below can already look this
		// controller up through ServiceProvider.
		ServiceProvider.getINSTANCE().register(this, true);

		this.player = player;
		this.observer = observer;
		this.pauseEntities = pauseEntities;
		this.resumeEntities = resumeEntities;
		this.reviveWithKillAll = reviveWithKillAll;
		this.onGameOver = onGameOver;
		this.speedManager = speedManager;
		this.gameLifeCycleObserver = gameLifeCycleObserver;

		this.playerMetadata = profileManager.getPlayerMetadata();
		this.profileManager = profileManager;
		this.skin = uiSkin;
		challengeManager = ServiceProvider.get(ChallengeManager.class);
		rogueData = new RogueData();


		// Resume callback given to the player HUD. It dereferences roguePauseHUD, which stays null
		// until showNewPauseHUD has run once, so the HUD must only invoke it while a pause HUD
		// exists.
		Runnable releasePause = () -> {
			roguePauseHUD.remove();
			releasePause();
		};

		// The best score shown depends on isVeteran (hard or normal). The timer is passed as a
		// supplier so the HUD reads the live value, and the Esc key is routed to onCancelCommand.
		playerHUD = new RogueModePlayerHUD(rogueData, player, profileManager.getPlayerStats().getScoreMultiplier().getLevel(), configuration.getLevel(),
										   configuration.getGameMode(), configuration, isVeteran ? profileManager.getScoreManager().getBestScoreHard() : profileManager.getScoreManager().getBestScore(), () -> timer, () -> onCancelCommand(uiSkin), releasePause, uiSkin, stage);
		rogueData.setScoreManager(profileManager.getScoreManager());

		log = Utility.debugLog(RogueModeController.class);


		// When false, the gold observer's mechanic callbacks return early without awarding
		// anything; forceEditorGoldCollectForDebug also sets it.
		specialEnemyMechanicsEnabled = true;
		reviveNb = configuration.getGameMode() == ROGUE ? 1 : 1;
		// A supplier rather than a value, so the player sees the count after later revives
		// increment reviveNb.
		player.setRevivesCount(() -> reviveNb);
		rogueData.powerUpManager.setOnPowerUpLoaded(speedManager::onPowerUpLoaded);

		// Receives player::killAll and a supplier of the speed manager's timer scale, so its
		// power-ups act on the live game speed.
		powerUpControllerResizable = new PowerUpControllerResizable(player::killAll, player, () -> speedManager.getTimerScale(), ftueController);
		// Only non-arcade ROGUE runs get the power-up controller and its organizer added to the
		// high-resolution stage. They are also the only runs that receive dash events.
		if (configuration.getGameMode() == ROGUE && !ServiceProvider.get(GameConfiguration.class).isArcadeBuild()) {
			ServiceProvider.get(HighResolutionStage.class).addResizable(powerUpControllerResizable.getOrganizer());

			ServiceProvider.get(HighResolutionStage.class).addResizable(powerUpControllerResizable);


			player.addDashObserver(powerUpControllerResizable);

		}
		rogueData.powerUpManager.setPlayer(player);

		// The views map is keyed by the same IDs as the registered active power-ups. This lets the
		// two callbacks below look up the icon to show or hide.
		powerUpHUD = new PowerUpHUD(createPowerUPViews(uiSkin), uiSkin);

		scoreHUD = new RogueModeScoreHUD(uiSkin, player::addInputsAndScoreObserver, rogueData);

		rogueData.powerUpManager.setOnActivePowerUpCreated(powerUpHUD::onActivePowerUpCreated);
		rogueData.powerUpManager.setOnActivePowerUpRemoved(powerUpHUD::onActivePowerUpRemoved);

		// The tutorial input hints are hidden unless the FTUE controller asks for them.
		if (!ftueController.isShowPlayerInputHUD()) {
			playerHUD.hideTutorialHUD();
		}

		// Challenge completion ceremonies exist only outside arcade builds.
		if (!ServiceProvider.get(GameConfiguration.class).isArcadeBuild()) {
			ServiceProvider.get(ChallengeManager.class).addObserver(createChallengeObserver());
		}

		configureRogueShop(entitiesLayer, textEffect, uiSkin);

		// Goes home after a 0.2 s delay, queued as an action on this controller, so it only fires
		// while this group keeps acting.
		home = () -> addAction(Actions.delay(.2f, Actions.run(stage::onHomeButtonHit)));

		pauseButton = createPauseButton(uiSkin);
		// Lowers the alpha that createPauseButton set to 0.7 down to 0.5 for in-game display.
		pauseButton.getColor().a = .5f;
		timer = 0;

		// Tapping the button toggles the pause. Returning true claims the touch so the event stops
		// here.
		pauseButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (gamePaused) {
					onResumePlayButtonHit();
				} else {
					showNewPauseHUD(uiSkin);
				}

				return true;
			}
		});

		// The notifier lives on the HD UI stage, not in this group. The pause menu, the pre-event
		// message and challenge ceremonies all reuse it.
		challengeInGameNotifier = new ChallengeInGameNotifier();
		ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(challengeInGameNotifier);

		addActor(playerHUD);
		addActor(pauseButton);
		// Lays out the HUD and places the pause button in the top-right corner as soon as both are
		// children.
		resize(getWidth(), getHeight());

		// Builds one AngryCloud that tracks the player and adds it to the entities layer.
		// prepareSkyForANewStage runs it once or twice.
		spawnCloud = () -> {
			AngryCloud angryCloud = new AngryCloud(entitiesLayer::addCloudFX, entitiesLayer::addShadow, () -> CameraShakeWrappers.tankEnemyLandsHitShake(entitiesLayer.getShakeManager()), speedManager, uiSkin);
			angryCloud.track(player);
			entitiesLayer.addCloud(angryCloud);
		};

		// Routes every gold-earning enemy mechanic of the player into rogueData and the floating
		// text effects.
		player.addGoldGameplayObserver(createGoldGameplay(textEffect, speedManager));
	}


	/**
	 * The pause icon is scaled by 1.8 and the group is sized to it, so hit detection covers the
	 * whole icon. The yellow tint and 0.7 alpha apply to the whole group.
	 */
	static Group createPauseButton(Skin skin) {
		Group pauseButton = new Group();
		TextureActor textureActor = new TextureActor(skin.getRegion("UI/GameUI/pause_button"));
		Layouts.scaleSize(textureActor, 1.8f);
		pauseButton.setSize(textureActor.getWidth(), textureActor.getHeight());
		pauseButton.setColor(ColorConstants.FONT_YELLOW_1);
		pauseButton.getColor().a = .7f;
		pauseButton.addActor(textureActor);

		return pauseButton;
	}

	/**
	 * Attaches three hooks to the spawner: the HUD's own observer, an observer for scenario and
	 * pattern ends, and a controller that gates each pattern on its mode's intro.
	 */
	@Override
	public void registerSpawnerObservers(Spawner spawner) {
		spawner.addSpawnerObserver(playerHUD.registerSpawnerObserver());

		spawner.addSpawnerObserver(new BaseSpawnerObserver() {
			@Override
			public void notifySpawnerScenarioEnded() {
				// Every scenario end is treated as a level victory, which shows the level complete
				// flow.
				onLevelVictory();

				System.out.println("DEBUG PATTERN COMPLETED TIME : " + timer);
			}

			@Override
			public void notifyPatternEnded() {
				// In the editor the timer is printed and zeroed per pattern, so each printed time
				// covers one pattern.
				if (configuration.getGameMode() == EDITOR) {
					System.out.println("DEBUG PATTERN COMPLETED TIME : " + timer);
					timer = 0;
				}
			}
		});

		spawner.addSpawnerController(new SpawnerController() {
			// Incremented at the start of onPreSpawnPattern, so the first pattern about to spawn
			// sees 1; LEVEL mode uses that to show its intro only once.
			private int numberOfPatternEnded = 0;

			// Latched from the first pattern configuration whose mode is not NONE; after that, the
			// mode in later configurations is ignored.
			private PatternPoolsSequencer.PatternPoolConfiguration.GameMode gameMode = PatternPoolsSequencer.PatternPoolConfiguration.GameMode.NONE;
			private int blitzNB = 0;
			private BlitzLevel currentBlitz = BlitzLevel.BLITZ_0;
			private int stage = 1;

			@Override
			protected void onPreSpawnPattern(RunnableBarrier canSpawnPattern, PatternPoolsSequencer.PatternPoolConfiguration patternConfiguration) {
				numberOfPatternEnded++;
				log.debug("PATTERN NB: " + numberOfPatternEnded + " " + patternConfiguration);
				// If the first configuration also reports NONE, the pattern is released at once.
				// gameMode stays NONE, so no mode branch below runs, and the latch is retried on
				// the next pattern.
				if (gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.NONE) {
					gameMode = patternConfiguration.getGameMode();
					if (gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.NONE) {
						canSpawnPattern.completed();
					}
				}
				if (gameMode == EDITOR) {
					timer = 0;
					canSpawnPattern.completed();
					return;
				}

				// ROGUE restarts the timer at every pattern. The stage and boss messaging for
				// ROGUE is handled further down.
				if (gameMode == ROGUE) {
					timerRunning = true;
					timer = 0;
				}

				if (gameMode == LEVEL) {
					// Wraps the release so that the timer starts and the pattern spawns only when
					// the level intro signals completion, not when the intro begins.
					RunnableBarrier spawnPattern = new RunnableBarrier(1, () -> {
						timerRunning = true;
						timer = 0;
						canSpawnPattern.completed();
					});
					LevelsConfiguration.LevelMode levelMode = patternConfiguration.getLevelMode();

					// Only a level's first pattern gets an intro; later patterns of the same level
					// are released immediately.
					if (numberOfPatternEnded == 1) {
						switch (levelMode) {

							// NORMAL and NONE fall through to SURVIVE, so all three show the
							// survive intro.
							case NORMAL:
							case NONE:

							case SURVIVE:
								spawnSurvivePattern(spawnPattern);
								break;
							case BOSS:
								spawnLevelBoss(StageDifficulty.NONE, spawnPattern, configuration.getLevelStage());
								break;
							case BLITZ:
								// Enemy speed is scaled to 1.7 before the blitz intro starts, so
								// the first pattern spawns at that speed.
								speedManager.setEnemyBlitz(1.7f);
								spawnBlitzPattern(spawnPattern);
								break;
							default:
								canSpawnPattern.completed();
								break;
						}
					} else {
						canSpawnPattern.completed();
					}
					return;
				}

				if (gameMode == ROGUE) {
					StepBuilder.StageDifficulty stageType = patternConfiguration.getStageDifficulty();

					if (stageType == StageDifficulty.TUTO) {
						onInfinitePreEventMessage(computeNewStageMessage(canSpawnPattern, true, stage, Utility.nullRunnable()));
						return;
					}

					// A new stage chains several steps. The stage counter goes up and the player
					// turns invincible. Then the boss-won banner plays, followed by the shop
					// (skipped in arcade). Next comes the new-stage message, which releases the
					// pattern and shows the stage banner. stopInvincible is folded into the chain
					// through Utility.wrap.
					if (stageType.isNewStage()) {
						increaseStage();

						player.startInvincible();
						Function<Runnable, Runnable> newStageMessage = completion -> computeNewStageMessage(canSpawnPattern, false, stage, completion);

						// computeBlitzLevel runs right here on MID stages, so the new enemy speed
						// applies immediately. Only the blitz banner it returns is deferred until
						// the stage banner completes.
						Runnable afterBossMessages = stageType == MID ? newStageMessage.apply(computeBlitzLevel()) : newStageMessage.apply(Utility.nullRunnable());

						Runnable afterBossMessages2 = Utility.wrap(afterBossMessages, player::stopInvincible);

						Runnable shopMessage = createShopRunnableMessage(afterBossMessages2);

						onInfiniteBossDefeated(shopMessage);
					} else if (stageType.isBoss()) {

						// Boss stages show their banner and release the pattern at once, without
						// waiting for the banner to finish.
						onBossStarted(canSpawnPattern, stage);

					} else if (stageType.isCollect()) {

						spawnCollect(canSpawnPattern);

					} else {
						canSpawnPattern.completed();
					}
				}
			}

			// Arcade builds skip the shop and continue straight to the after-boss messages.
			// Otherwise, the shop view is created lazily and receives those messages as its
			// completion, along with the score and the best score.
			private Runnable createShopRunnableMessage(Runnable afterBossMessages2) {
				if (ServiceProvider.get(GameConfiguration.class).isArcadeBuild()) {
					return afterBossMessages2;
				} else {
					return () -> {
						PowerUpShopView shopResizable = new PowerUpShopController(rogueData, powerUpControllerResizable)
								.onShop(afterBossMessages2, powerUpControllerResizable.getFactories(), profileManager.getPlayerStats(),
										player.getScore(), isVeteran ? profileManager.getScoreManager().getBestScoreHard() : profileManager.getScoreManager().getBestScore());

						HDUIStage hduiStage = ServiceProvider.get(HDUIStage.class);

						hduiStage.addTopUIResizableAndShow(shopResizable);
					};
				}
			}

			// Releases the pattern before showing the banner, so enemies start spawning while the
			// stage message plays. In arcade builds it returns right after the release, so the
			// completion runnable (the blitz banner) is never run there.
			private Runnable computeNewStageMessage(RunnableBarrier canSpawnPattern, boolean firstStage, int stage, Runnable completion) {
				return () -> {
					canSpawnPattern.completed();

					if (ServiceProvider.get(GameConfiguration.class).isArcadeBuild()) {
						return;
					}

					playerHUD.onStageStarted(stage, firstStage, completion);
					speedManager.triggerStageSlowMotionForNewStage();
				};
			}

			// stage starts at 1, so the first new-stage pattern moves the run to stage 2. The
			// value is mirrored into rogueData for the rewards screen and analytics.
			private void increaseStage() {
				stage++;
				rogueData.setRogueStage(stage);
				player.onRoundEnded();
				powerUpControllerResizable.onEndOfTheStage();
				log.debug("STAGE : " + stage);
			}

			// Each call picks BlitzLevel[blitzNB], or keeps the last level once the enum runs out.
			// The first call sets BLITZ_0 (scale 1) and returns Utility.nullRunnable() instead of
			// a banner. The second call sets BLITZ_1 (1.2) and returns the banner. From the fifth
			// call onward the level stays at BLITZ_4 (1.8). The log line prints the scale from
			// before the update.
			private Runnable computeBlitzLevel() {
				BlitzLevel[] blitzLevels = BlitzLevel.values();
				log.debug("NEW BLITZ: " + blitzNB + " value: " + currentBlitz.scale);

				currentBlitz = blitzNB < blitzLevels.length ? blitzLevels[blitzNB] : currentBlitz;
				speedManager.setEnemyBlitz(currentBlitz.scale);
				rogueData.setBlitzLevel(blitzNB);

				blitzNB++;
				if (blitzNB == 1) {
					return Utility.nullRunnable();
				}
				return () -> {
					playerHUD.onBlitzLevelIncreased(currentBlitz, skin);
					speedManager.triggerStageSlowMotionForBlitzIncreased();
				};
			}

			// Outside arcade builds, the pause-style list of uncompleted challenges is shown first
			// and the start runnable runs when it closes. After the start, a 1.2 s delay passes
			// before onCompleted releases the pattern.
			private void onInfinitePreEventMessage(final Runnable onCompleted) {
				Runnable startRunnable = () -> {
					int level = configuration.getLevel();
					log.debug("SPAWN ARMY PRE EVENT MESSAGE");

					float duration = 1.2f;
					observer.onPreCollectPattern();

					playerHUD.onInfiniteStarted(skin, isVeteran ? rogueData.scoreManager.getBestScoreHard() : rogueData.scoreManager.getBestScore());

					addAction(Actions.delay(duration, Actions.run(() -> {
						onCompleted.run();
						observer.onBossPatternStarting();
					})));
				};

				if (ServiceProvider.get(GameConfiguration.class).isArcadeBuild()) {
					startRunnable.run();
				} else {
					challengeInGameNotifier.showUncompletedChallenged(profileManager.getPlayerStats(), startRunnable);
				}
			}

			// The HUD runs completionCode once its boss-won banner ends, and slow motion plays
			// over the banner.
			private void onInfiniteBossDefeated(final Runnable completionCode) {
				playerHUD.onBossPatternWon(completionCode);
				speedManager.triggerStageSlowMotionForBossDefeated();
			}

			private void onBossStarted(RunnableBarrier canSpawnPattern, int stage) {
				playerHUD.onBossPattern(stage, true);

				speedManager.triggerStageSlowMotionForBlitzIncreased();
				canSpawnPattern.completed();
			}

			// Like spawnLevelBoss, but with a win banner: the release waits for the fixed 1.2 s
			// delay rather than for a HUD callback.
			private void onBossCompleted(RunnableBarrier canSpawnPattern) {

				log.debug("BOSS COMPLETED");

				float duration = 1.2f;
				observer.onPreCollectPattern();
				playerHUD.onBossPatternWon(Utility.nullRunnable());

				addAction(Actions.delay(duration, Actions.run(() -> {
					canSpawnPattern.completed();
					observer.onBossPatternStarting();
				})));

			}

			// newPoolStage only picks a debug log line; the level boss banner and the 1.2 s
			// delayed release are the same for every difficulty.
			private void spawnLevelBoss(StageDifficulty newPoolStage, RunnableBarrier canSpawnPattern, int levelStage) {

				if (newPoolStage == StageDifficulty.EASY) {
					log.debug("EASY BOSS PATTERN");

				}
				if (newPoolStage == StageDifficulty.MID) {
					log.debug("MID BOSS PATTERN");
				}
				if (newPoolStage == StageDifficulty.HARD) {
					log.debug("HARD BOSS PATTERN");
				}

				float duration = 1.2f;
				observer.onPreBossPattern();
				playerHUD.onBossPattern(levelStage, false);

				addAction(Actions.delay(duration, Actions.run(() -> {
					canSpawnPattern.completed();
					observer.onBossPatternStarting();
				})));

			}

			// The collect pattern is released only when the collect HUD calls back.
			private void spawnCollect(RunnableBarrier canSpawnPattern) {
				log.debug("COLLECT PATTERN");
				observer.onPreCollectPattern();
				playerHUD.onCollectPattern(() -> {
					canSpawnPattern.completed();
					observer.onBossPatternStarting();
				});
			}

			private void spawnBlitzPattern(RunnableBarrier canSpawnPattern) {
				int level = configuration.getLevel();
				log.debug("BLITZ PATTERN");
				float duration = 1.2f;
				observer.onPreCollectPattern();
				// Input stays disabled during the 1.2 s blitz intro and comes back in the same
				// step that releases the pattern.
				player.setControlsActive(false);
				playerHUD.onBlitzStarted(skin, level, profileManager.getLevelsManager().timeForThreeStarsRequiredForLevel(level, configuration.getLevelStage()));

				addAction(Actions.delay(duration, Actions.run(() -> {
					player.setControlsActive(true);
					canSpawnPattern.completed();
					observer.onBossPatternStarting();
				})));
			}

			// Without the pre-event ceremony, the pattern is released at once while the survive
			// HUD runs on its own. With the ceremony, the release is sequenced after
			// startPatternBarrier, a one-count barrier that the HUD completes.
			private void spawnSurvivePattern(RunnableBarrier canSpawnPattern) {
				int level = configuration.getLevel();
				log.debug("SURVIVE PATTERN");

				CompletionBarrierAction startPatternBarrier = new CompletionBarrierAction(1);
				if (!ftueController.isShowPreEventCeremony()) {
					playerHUD.onSurviveStarted(false, level, profileManager.getLevelsManager().timeForThreeStarsRequiredForLevel(level, configuration.getLevelStage()),
							startPatternBarrier);
					canSpawnPattern.completed();
				} else {
					observer.onPreCollectPattern();
					playerHUD.onSurviveStarted(true, level, profileManager.getLevelsManager().timeForThreeStarsRequiredForLevel(level, configuration.getLevelStage()), startPatternBarrier);

					addAction(Actions.sequence(startPatternBarrier.lock(), Actions.run(() -> {
						canSpawnPattern.completed();
						observer.onBossPatternStarting();
					})));
				}
			}
		});
	}

	/**
	 * Player input is turned off for the whole challenge ceremony and turned back on in its
	 * completion callback, together with the observer's start and end notifications.
	 */
	private ChallengeManager.ChallengeObserver createChallengeObserver() {
		return challenge -> {
			ServiceProvider.get(AnalyticsManager.class).onChallengeCompleted(challenge.getID());
			observer.onChallengeCeremonyStarted();
			player.setControlsActive(false);
			Runnable ceremonyCompleted = () -> {
				observer.onChallengeCeremonyEnded();
				player.setControlsActive(true);
			};
			challengeInGameNotifier.onChallengeCompleted(challenge, challengeInGameNotifier.getParent(), ceremonyCompleted);

		};
	}

	/**
	 * Top-right corner with a 4 px right margin. For example, width 1280 and a 90 px button give x
	 * = 1186.
	 */
	private static void layoutPauseButton(Group pauseButton, float width, float height) {
		pauseButton.setPosition(width - pauseButton.getWidth() - 4, height - pauseButton.getHeight());
	}

	/**
	 * prepareGameOver runs first because it adds the final stage score into gameScore.
	 * computeBestScore then compares that total, stores it if it beats the stored best, and
	 * returns the previous best, which every later comparison uses.
	 */
	private Runnable onRogueGameOverRunnable() {
		return () -> {
			timerRunning = false;
			prepareGameOver();
			int oldBest = computeBestScore();

			onGameOver.accept(oldBest);

			ServiceProvider.get(LeaderboardService.class).submitScore(rogueData.gameScore);
			AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);
			analyticsManager.onRogueEnded(rogueData.gameScore, rogueData.rogueStage, timer);
			analyticsManager.onScreenChanged("RogueGameOver");


			Runnable goBackHome = () -> {
				// Recomputed at tap time from oldBest. When the rate-us popup is shown, the
				// interstitial and the navigation run only from the popup's callback.
				boolean isNewBest = oldBest < rogueData.gameScore;

				boolean showRateUs = playerMetadata.onGameOver(isNewBest);

				if (showRateUs) {
					ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(RateUsBuilder.create(playerMetadata, () -> ServiceProvider.get(InterstitialsManager.class).onRogueGameOver(isNewBest, home)));
					return;
				}

				ServiceProvider.get(InterstitialsManager.class).onRogueGameOver(isNewBest, home);
			};

			Runnable retry = () -> {
				boolean isNewBest = oldBest < rogueData.gameScore;

				boolean showRateUs = playerMetadata.onGameOver(isNewBest);

				if (showRateUs) {
					ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(RateUsBuilder.create(playerMetadata, () -> ServiceProvider.get(InterstitialsManager.class).onRogueGameOver(isNewBest, retryGame)));
					return;
				}

				ServiceProvider.get(InterstitialsManager.class).onRogueGameOver(isNewBest, retryGame);
			};
			Runnable showLeaderboard = () -> {
				ServiceProvider.get(LeaderboardService.class).showInfiniteLeaderboard();
			};

			Runnable createRogueGameOver;

			// Arcade runs submit to the veteran or beginner leaderboard. They show the arcade
			// game-over screen after 1.1 s, queued after prepareGameOver has cleared earlier
			// actions.
			if (ServiceProvider.get(GameConfiguration.class).isArcadeBuild()) {


				if (isVeteran) {
					ServiceProvider.get(PlayfabService.class).submitScore(LeaderboardMode.VETERAN, rogueData.gameScore, Utility.nullRunnable(), error -> System.out.println("ERROR : " + error));

					createRogueGameOver = () -> addAction(Actions.delay(1.1f, Actions.run(() -> {
						HDUIStage highResolutionStage = ServiceProvider.get(HDUIStage.class);

						ArcadeGameOverHard gameOverResizable = new ArcadeGameOverHard(rogueData.gameScore, rogueData.gameScore > oldBest, profileManager.getHordeRankingManagerHard(), home,
																					  retry);

						highResolutionStage.addTopUIResizableAndShow(gameOverResizable);
					})));
				} else {

					ServiceProvider.get(PlayfabService.class).submitScore(LeaderboardMode.BEGINNER, rogueData.gameScore, Utility.nullRunnable(), error -> System.out.println("ERROR : " + error));
					createRogueGameOver = () -> addAction(Actions.delay(1.1f, Actions.run(() -> {
						HDUIStage highResolutionStage = ServiceProvider.get(HDUIStage.class);

						ArcadeGameOver gameOverResizable = new ArcadeGameOver(rogueData.gameScore, rogueData.gameScore > oldBest, profileManager.getHordeRankingManager(), home, retry);

						highResolutionStage.addTopUIResizableAndShow(gameOverResizable);
					})));
				}


			} else {

				// The rewards screen gets copies of the player's skin and effects, the stage, the
				// score, the bought power-ups and the compound gold. ChallengeController receives
				// a callback that adds this screen and the gems bar to the HD UI stage.
				createRogueGameOver = () -> {
					HDUIStage highResolutionStage = ServiceProvider.get(HDUIStage.class);

					CurrencyTopBarResizable topBar = configureGemsTopBar(profileManager);

					PopupResizable gameOverResizable = PowerUpsRewardsBuilder.createScreen(
							player.getSkinCompositeCopy(Direction.LEFT), player.getFxSpawnerCopy(),
							rogueData.getRogueStage(), rogueData.gameScore,
							oldBest, rogueData.getPowerUps(), rogueData.compoundGold,
							retry, goBackHome, showLeaderboard, profileManager, isVeteran ? profileManager.getHordeRankingManagerHard() : profileManager.getHordeRankingManager());

					ServiceProvider.get(ChallengeController.class).onGameOverShowResizable(highResolutionStage::addTopUIResizableAndShow, profileManager.getPlayerStats(), () -> {
						highResolutionStage.addTopUIResizableAndShow(gameOverResizable);
						highResolutionStage.addTopUIResizableAndShow(topBar);

					});
				};
			}
			// Every game-over path goes through switchToGameOverLayer, so the power-up controller
			// is removed and the lifecycle observer is notified.
			switchToGameOverLayer(createRogueGameOver);
		};
	}

	/**
	 * Every amount passes through the DOUBLE_GOLD_ROUND power-up delegate before it is shown or
	 * banked. swiftChainSlapValue carries the slap chain across calls until updateLastEnemyHit
	 * resets it.
	 */
	private EnemyGoldGameplayObserver createGoldGameplay(InGameTextEffectSpawner textEffect, EntitiesSpeedManager speedManager) {
		return new EnemyGoldGameplayObserver() {
			private int swiftChainSlapValue;
			private int arrowChain;

			PowerUpComponent.PowerUpDelegate doubleGoldComponent = player.getPowerupComponent().get(PowerUpComponent.PowerUpID.DOUBLE_GOLD_ROUND);

			@Override
			public void boatDodge(Enemy enemy, int missNumber) {
				if (!specialEnemyMechanicsEnabled) {
					return;
				}

				// Three gold per miss before doubling; for example, 2 misses give 6.
				int nbPoints = doubleGoldComponent.apply(missNumber * 3);
				textEffect.boatDodge(nbPoints, enemy.getViewX() + enemy.getDir().v * 40, nbPoints,
									 configuration.getGameMode() == ROGUE && !ServiceProvider.get(GameConfiguration.class).isArcadeBuild());

				speedManager.onGoldMechanicEarned();

				challengeManager.onBoatDodge(nbPoints);
				rogueData.addStageGold(nbPoints);
			}

			@Override
			public int swiftSlap(Enemy enemy) {
				if (!specialEnemyMechanicsEnabled) {
					return 0;
				}

				// The chain grows by one per swift slap, and gold is chain × 5: the third slap in
				// a row gives 15 before doubling. Arcade builds return chain × 3 to the caller and
				// bank nothing. Other builds bank the gold as stage gold and return 0.
				swiftChainSlapValue++;

				challengeManager.onSlap(swiftChainSlapValue);

				int nbPoints = doubleGoldComponent.apply(swiftChainSlapValue * 5);

				textEffect.swiftSlap(swiftChainSlapValue, enemy.getViewX() + (enemy.getDir() == Direction.LEFT ? 30 : 0), nbPoints,
									 configuration.getGameMode() == ROGUE && !ServiceProvider.get(GameConfiguration.class).isArcadeBuild());
				speedManager.onGoldMechanicEarned();

				if (isArcade) {
					return swiftChainSlapValue * 3;
				} else {
					rogueData.addStageGold(nbPoints);
					return 0;
				}


			}

			@Override
			public void bombKilled(Enemy enemy) {
				if (!specialEnemyMechanicsEnabled) {
					return;
				}

				int nbPoints = doubleGoldComponent.apply(rogueData.goldPerEnemyComponent.getGoldPerBomb());
				textEffect.bombKilled(enemy.getViewX(),
									  nbPoints);
				speedManager.onGoldMechanicEarned();
				rogueData.addStageGold(nbPoints);
			}

			@Override
			public void parrotKilled(Projectile enemy) {
				if (!specialEnemyMechanicsEnabled) {
					return;
				}

				int nbPoints = doubleGoldComponent.apply(enemy.getBonusValue());
				// The text effect receives nbPoints and half of it with a floor of 1: 5 gives 2,
				// and 1 gives 1.
				textEffect.parrotPop(nbPoints, Math.max(1, nbPoints / 2), enemy.getViewX() + enemy.getDir().v * 40,
									 configuration.getGameMode() == ROGUE && !ServiceProvider.get(GameConfiguration.class).isArcadeBuild());
				rogueData.addStageGold(nbPoints);
			}

			@Override
			public void updateLastEnemyHit(Quest.EnemyMessage enemyMessageType, boolean isEnemyKilled) {
				if (!specialEnemyMechanicsEnabled) {
					return;
				}
				//chain slap
				if (isEnemyKilled) {
					if (enemyMessageType == Quest.EnemyMessage.SWIFT_GOLD_ENEMY || enemyMessageType == Quest.EnemyMessage.SWIFT_HARD_GOLD_ENEMY) {
						return;
					}

					if (isArcade && (enemyMessageType == Quest.EnemyMessage.SWIFT
							|| enemyMessageType == Quest.EnemyMessage.HARD_SWIFT)) {

						return;
					}
				}

				swiftChainSlapValue = 0;
			}

			@Override
			public void onStartGoldMechanicArrowKilled() {
				arrowChain = 1;
			}

			@Override
			public void onCriticalGoldHit(int amountEarned) {
				// Unlike the other mechanics, critical gold ignores specialEnemyMechanicsEnabled,
				// so it is always banked.
				int nbPoints = doubleGoldComponent.apply(amountEarned);

				textEffect.criticalGold(nbPoints, player.getViewX(), player.getY() + player.getHeight() + 5);
				rogueData.addStageGold(nbPoints);
			}
		};
	}

	private boolean specialEnemyMechanicsEnabled;

	/**
	 * Shop items pair an ID with a cost, a label, an icon and a factory that builds the PowerUp
	 * when bought. The four active power-ups are also registered up front with the manager, under
	 * the same IDs that the HUD views use.
	 */
	private void configureRogueShop(EntitiesLayer entitiesLayer, InGameTextEffectSpawner textEffect, Skin skin) {
		RogueModeShopProvider.PowerUpShopItem arrowKiller = computeActivePowerUp(ARROW_KILLER, 3, "KNIFE KILLER", "UI/Rogue/Shop/rogue_knife_clearer_large_icon",
																				 id -> PowerUp.arrowKiller(id, Layouts.actor(skin, "UI/Rogue/Shop/Miniicons/knife_killer"), 1));

		RogueModeShopProvider.PowerUpShopItem lightningRod = computeActivePowerUp(LIGHTNING_ROD, 3, "LIGHTNING ROD", "UI/Rogue/Shop/rogue_paratonner_large_icon",
																				  id -> PowerUp.lightningRod(id, Layouts.actor(skin, "UI/Rogue/Shop/Miniicons/lightning_rod")));

		RogueModeShopProvider.PowerUpShopItem megaJump = computeActivePowerUp(MEGA_JUMP, 20, "MEGA JUMP", "UI/Rogue/Shop/rogue_mega_jump_large_icon",
																			  id -> PowerUp.megaJump(id, Layouts.actor(skin, "UI/Rogue/Shop/Miniicons/mega_jump")));

		RogueModeShopProvider.PowerUpShopItem slowMotion = computeActivePowerUp(SLOW_MOTION, 30, "SLOW MOTION", "UI/Rogue/Shop/rogue_hourglass_large_icon",
																				id -> PowerUp.slowMotion(id, Layouts.actor(skin, "UI/Rogue/Shop/Miniicons/slowmotion")));

		// The sky cleaner reports cleaned projectiles as gold text at the centre of their bounds.
		// It also sets onSkyCleanerUsed, so the next sky preparation spawns no clouds.
		RogueModeShopProvider.PowerUpShopItem skyCleaner = RogueModeShopProvider.PowerUpShopItem
				.of(SKY_CLEANER, 60, "SKY CLEANER!", "UI/Rogue/Shop/rogue_sky_clearer_large_icon", (id) ->
						PowerUp.skyCleaner(100, id, rogueData, entitiesLayer, () -> onSkyCleanerUsed = true, (gold, bounds) -> textEffect
								.projectileCleaned(gold, bounds.getX() + (bounds.getWidth() / 2), bounds.getY() + (bounds.getHeight() / 2)),
										   Layouts.actor(skin, "UI/Rogue/Shop/Miniicons/rogue_sky_clearer_small_icon")));
		rogueData.getShopProvider().addPowerUp(arrowKiller);

		rogueData.getPowerUpManager().registerActive(PowerUp.arrowKiller(ARROW_KILLER, Layouts.actor(skin, "UI/Rogue/Shop/Miniicons/knife_killer"), 0));
		rogueData.getPowerUpManager().registerActive(PowerUp.lightningRod(LIGHTNING_ROD, Layouts.actor(skin, "UI/Rogue/Shop/Miniicons/lightning_rod")));
		rogueData.getPowerUpManager().registerActive(PowerUp.megaJump(MEGA_JUMP, Layouts.actor(skin, "UI/Rogue/Shop/Miniicons/mega_jump")));
		rogueData.getPowerUpManager().registerActive(PowerUp.slowMotion(SLOW_MOTION, Layouts.actor(skin, "UI/Rogue/Shop/Miniicons/slowmotion")));
	}

	/**
	 * An OrderedMap keeps insertion order, so the views keep this order wherever PowerUpHUD
	 * iterates them.
	 */
	private OrderedMap<String, ActivePowerUpViews.ActivePowerUpView> createPowerUPViews(Skin skin) {
		OrderedMap<String, ActivePowerUpViews.ActivePowerUpView> viewSupplier = new OrderedMap<>();
		viewSupplier.put(ARROW_KILLER, ActivePowerUpViews.knifeKillerView(skin));
		viewSupplier.put(LIGHTNING_ROD, ActivePowerUpViews.lightningRod(skin));
		viewSupplier.put(MEGA_JUMP, ActivePowerUpViews.megaJump(skin));
		viewSupplier.put(SLOW_MOTION, ActivePowerUpViews.slowMotion(skin));
		return viewSupplier;
	}

	public static RogueModeShopProvider.PowerUpShopItem computeActivePowerUp(String ID,
																			 int cost, String label, String icon,
																			 Function<String, PowerUp> buy) {
		return RogueModeShopProvider.PowerUpShopItem.of(ID, cost, label, icon, buy);
	}

	/**
	 * The pause button is laid out from getWidth and getHeight after super.resize has run. The
	 * pause HUD is only resized once it exists.
	 */
	@Override
	public void resize(float width, float height) {
		super.resize(width, height);
		playerHUD.resize(width, height);
		scoreHUD.resize(width, height);

		layoutPauseButton(pauseButton, getWidth(), getHeight());

		if (roguePauseHUD != null) {
			roguePauseHUD.resize(width, height);
		}

	}

	@Override
	public BiConsumer<Runnable, Runnable> waitingReviveFromPlayer() {
		// Only the delayed-death runnable is used, handed to the revive flow;
		// startPlayerDirectDeath is ignored.
		return (startPlayerDirectDeath, startPlayerDeath) -> switchOnGameOverReviveHUD(startPlayerDeath);
	}

	/**
	 * The HUD and power-up controller are hidden before anything else. In LEVEL mode, after one
	 * accepted revive (reviveNb above 1), death starts 0.3 s later with no offer. Otherwise, the
	 * offer is built inside onPreRevive's callback, while the pause button is hidden right after
	 * scheduling it.
	 */
	private void switchOnGameOverReviveHUD(Runnable startPlayerDeath) {

		playerHUD.setVisible(false);

		this.powerUpControllerResizable.deactivate();

		if (configuration.getGameMode() == LEVEL && reviveNb > 1) {
			playerHUD.addAction(Actions.delay(.3f, Actions.run(startPlayerDeath)));

			return;
		}

		gameLifeCycleObserver.onPreRevive(this, () -> {
			ftueController.getFtueLayer().setVisible(false);

			int levelCompleted = configuration.getLevel();
			int playedStage = configuration.getLevelStage();
			int oldBest = isVeteran ? profileManager.getScoreManager().getBestScoreHard() : profileManager.getScoreManager().getBestScore();

			playerHUD.onReviveDisplayed();

			powerUpControllerResizable.setVisible(false);

			speedManager.startRevive();

			// Freezes the timer while the offer is up, so the time spent deciding does not count
			// toward a level's completion time.
			timerRunning = false;

			CurrencyTopBarResizable topBar = configureCurrenciesTopBar(profileManager);

			// The decline path restores normal speed, unsubscribes the top bar and starts the
			// player's death.
			Runnable cancelRevive = () -> {
				speedManager.endRevive();
				topBar.removeAndUnsubscribeCurrencies();

				startPlayerDeath.run();
			};

			// Arcade builds never show the offer; they decline automatically after 0.5 s.
			if (ServiceProvider.get(GameConfiguration.class).isArcadeBuild()) {
				addAction(Actions.delay(.5f, Actions.run(cancelRevive)));
				return;
			}

			// On accept, the HUD and pause button come back. Enemies are cleared except in LEVEL
			// mode, and the power-up controller is reactivated through reviveWithKillAll's
			// callback. The revive count goes up and the timer restarts.
			ReviveHUD reviveHUD = new ReviveHUD(() -> {

				topBar.removeAndUnsubscribeCurrencies();
				playerHUD.setVisible(true);
				pauseButton.setVisible(true);

				boolean killAll = configuration.getGameMode() != LEVEL;
				reviveWithKillAll.accept(killAll, powerUpControllerResizable::activate);

				reviveNb++;
				playerHUD.onReviveCompleted();

				timerRunning = true;

				powerUpControllerResizable.setVisible(true);
				ftueController.getFtueLayer().setVisible(true);
				//Reset visual state.
				speedManager.endRevive();
			}, cancelRevive, reviveNb, configuration.getGameMode(), player.getScore(), oldBest, levelCompleted, playedStage, profileManager.getPlayerStats());

			HDUIStage hduiStage = ServiceProvider.get(HDUIStage.class);

			hduiStage.addTopUIResizableAndShow(reviveHUD);
			hduiStage.addTopUIResizableAndShow(topBar);

		});

		pauseButton.setVisible(false);
	}


	/**
	 * EDITOR never ends. A death there revives without clearing enemies, so editing continues. Any
	 * other mode, such as NONE, uses the rogue game-over flow.
	 */
	@Override
	public Runnable startDyingRunnable() {
		switch (configuration.getGameMode()) {
			case ROGUE:
				return onRogueGameOverRunnable();
			case LEVEL:
				return onLevelGameOverRunnable();
			case EDITOR:
				return () -> reviveWithKillAll.accept(false, Utility.nullRunnable());
		}

		return onRogueGameOverRunnable();
	}

	private void onLevelVictory() {
		// The player is made invincible so nothing can kill them while the victory ceremony and
		// screens play.
		player.startInvincible();
		ftueController.getFtueLayer().setVisible(false);

		int levelCompleted = configuration.getLevel();
		int playedStage = configuration.getLevelStage();

		// Rounds the time to two decimals: 12.3456 s becomes round(1234.56) = 1235, which gives
		// 12.35.
		float totalTime = Math.round(timer * 100) / 100f;
		timerRunning = false;

		LevelsManager levelsManager = profileManager.getLevelsManager();

		GoldEvolution goldEvolution = GoldEvolution.NONE;

		AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);
		boolean levelAlreadyCompleted = levelsManager.isLevelAlreadyCompleted(levelCompleted, playedStage);
		int nbStarsEarned = levelsManager.nbStarsForTime(levelCompleted, playedStage, totalTime);
		boolean goldMultiplied = ServiceProvider.get(InAppPurchasesManager.class).isGoldMultiplier();
		// 10 gold with the gold multiplier purchase and 5 without, paid only on the first
		// completion of this level and stage.
		int goldEarned = goldMultiplied ? 10 : 5;

		if (levelAlreadyCompleted) {
			profileManager.getControllerMessages().setLevelOldLevelBeatenState(levelCompleted, playedStage);
		} else {
			levelsManager.completeLastLevel();
			profileManager.getControllerMessages().setLevelBeatenState(levelCompleted, playedStage);
			PlayerStats playerStats = profileManager.getPlayerStats();

			goldEvolution = playerStats.addPlayerGold(goldEarned);
			analyticsManager.onLevelCompletedWithRetriesCount(levelCompleted, playedStage, levelsManager.getNbRetriesForLevel(levelCompleted, playedStage));
		}

		// Read before completeStarsForLevelIfNewRecord, so it reflects the state before this run.
		// XP is awarded only when this run is the first to earn three stars.
		boolean wasLevelCompleted = levelsManager.isLevelAllStarsCompleted(levelCompleted, playedStage);
		levelsManager.completeStarsForLevelIfNewRecord(levelCompleted, playedStage, nbStarsEarned);

		float threeStars = levelsManager.timeForThreeStarsRequiredForLevel(levelCompleted, playedStage);
		float twoStars = levelsManager.timeForTwoStarsRequiredForLevel(levelCompleted, playedStage);

		PlayerStats playerStats = profileManager.getPlayerStats();
		int xp = levelsManager.getXPBonus(playedStage);
		PlayerStatXPEvolution xpAnimation = (!wasLevelCompleted && nbStarsEarned == 3) ? playerStats.addXP(xp) : PlayerStatXPEvolution.NONE;

		GoldEvolution finalGoldAnimation = goldEvolution;
		PlayerStatXPEvolution finalXpAnimation = xpAnimation;

		if (!wasLevelCompleted && nbStarsEarned == 3) {
			analyticsManager.onLevelThreeStarsWithRetriesCount(levelCompleted, playedStage, levelsManager.getNbThreeStarsRetriesForLevel(levelCompleted, playedStage));
		} else if (nbStarsEarned < 3) {
			levelsManager.onThreeStarsFailed(levelCompleted, playedStage);
		}

		// The gold delta is endValue minus startValue, or -1 when no gold was paid, as on a
		// replay.
		analyticsManager.onLevelCompleted(levelCompleted, playedStage, totalTime, nbStarsEarned, finalGoldAnimation == GoldEvolution.NONE ? -1 : finalGoldAnimation.getEndValue() - finalGoldAnimation.getStartValue());
		analyticsManager.onScreenChanged("LevelVictory");

		Runnable createLevelGameOver = () -> {
			HDUIStage highResolutionStage = ServiceProvider.get(HDUIStage.class);

			CurrencyTopBarResizable topBar = configureCurrenciesTopBar(profileManager);

			// The level-complete screen animates gold and XP into the top bar. These suppliers and
			// consumers give it the bar's icon positions and setters, and the gauge is set to the
			// XP animation's start values first.
			com.galrovel.hairdash.utilities.Supplier<Vector2> goldIconPosition = () -> topBar.getComponent(CurrencyButtonController.class).iconImagePoint();
			com.galrovel.hairdash.utilities.Consumer<Integer> updateGoldValue = goldValue -> topBar.getComponent(CurrencyButtonController.class).setValue(goldValue);

			com.galrovel.hairdash.utilities.Supplier<Vector2> xpIconPosition = () -> topBar.getComponent(PlayerLevelHUDHD.class).charmingImagePoint();
			com.galrovel.hairdash.utilities.BiConsumer<Float, Integer> updateGauge = topBar.getComponent(PlayerLevelHUDHD.class)::updateGauge;

			// Reads the gold amount currently shown, by parsing the text of the currency button.
			com.galrovel.hairdash.utilities.Supplier<Integer> visualGoldValueSupplier = () -> Integer.parseInt(topBar.getComponent(CurrencyButtonController.class).getValue());
			com.galrovel.hairdash.utilities.Consumer<Actor> addToTopBar = topBar::addActor;

			topBar.getComponent(PlayerLevelHUDHD.class).setGaugeTo(finalXpAnimation.getStartGaugePercent(), finalXpAnimation.getStartLevel());


			Runnable onClose = topBar::removeAndUnsubscribeCurrencies;

			PlayerMetadata playerMetadata = profileManager.getPlayerMetadata();

			Runnable homeRunnable = () -> {
				boolean showRateUs = playerMetadata.onGameOver(true);

				if (showRateUs) {
					ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(RateUsBuilder.create(playerMetadata, () -> ServiceProvider.get(InterstitialsManager.class).onLevelComplete(home)));
					return;
				}
				ServiceProvider.get(InterstitialsManager.class).onLevelComplete(home);
			};

			Runnable retryRunnable = () -> {
				boolean showRateUs = playerMetadata.onGameOver(true);

				if (showRateUs) {
					ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(RateUsBuilder.create(playerMetadata, () -> ServiceProvider.get(InterstitialsManager.class).onLevelComplete(retryGame)));
					return;
				}

				ServiceProvider.get(InterstitialsManager.class).onLevelComplete(retryGame);
			};
			highResolutionStage.addTopUIResizableAndShow(LevelCompleteBuilder
																 .createCompleteScreen(new LevelGameOverConfiguration(profileManager, nbStarsEarned, totalTime,
																													  twoStars, threeStars, levelAlreadyCompleted,
																													  wasLevelCompleted, goldMultiplied, levelCompleted,
																													  playedStage, visualGoldValueSupplier,
																													  goldIconPosition,
																													  updateGoldValue, xpIconPosition, updateGauge,
																													  homeRunnable, retryRunnable, onClose,
																													  addToTopBar, finalXpAnimation, finalGoldAnimation)));

			highResolutionStage.addTopUIResizableAndShow(topBar);
		};

		// The world combat ceremony plays first; when it completes, it switches to the game-over
		// layer that shows the level-complete screen.
		show(new WorldCombatCompletedCeremony(() -> switchToGameOverLayer(createLevelGameOver)));

	}

	/**
	 * Top bar with the player level gauge, energy and gems, anchored to the right with no
	 * background.
	 */
	public static CurrencyTopBarResizable configureCurrenciesTopBar(ProfileManager profileManager) {
		CurrencyTopBarResizable topBar = new CurrencyTopBarResizable();

		topBar.addPlayerStats(new PlayerLevelHUDHD(profileManager.getPlayerStats()));
		topBar.addCurrency(new EnergyButtonController(profileManager.getLevelsManager().getEnergyManager()));
		topBar.addCurrency(CurrencyButtonController.createGemView(profileManager.getPlayerStats()));

		topBar.noBackground();
		topBar.currenciesToTheRight();

		return topBar;
	}

	public static CurrencyTopBarResizable configureGemsTopBar(ProfileManager profileManager) {
		CurrencyTopBarResizable topBar = new CurrencyTopBarResizable();

		topBar.addCurrency(CurrencyButtonController.createGemView(profileManager.getPlayerStats()));

		topBar.noBackground();
		topBar.currenciesToTheRight();

		return topBar;
	}

	private Runnable onLevelGameOverRunnable() {
		return this::switchToLevelGameOverAndDecreaseEnergy;
	}

	/**
	 * The failure is recorded for both the level and the three-star attempt. Energy is charged
	 * only when the energy manager is not infinite.
	 */
	private void switchToLevelGameOverAndDecreaseEnergy() {
		LevelsManager levelsManager = profileManager.getLevelsManager();

		LevelsEnergyManager energyManager = levelsManager.getEnergyManager();
		int level = configuration.getLevel();
		int stage = configuration.getLevelStage();

		ftueController.getFtueLayer().setVisible(false);

		levelsManager.onLevelFailed(level, stage);

		levelsManager.onThreeStarsFailed(level, stage);

		profileManager.getControllerMessages().setLevelDefeatState(configuration.getLevelStage(), configuration.getLevel());

		Runnable homeRunnable = () -> ServiceProvider.get(InterstitialsManager.class).onLevelFailed(home);
		Runnable retryRunnable = () -> {
			ServiceProvider.get(InterstitialsManager.class).onLevelFailed(retryGame);
		};

		AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);
		analyticsManager.onLevelFailed(level, stage);
		analyticsManager.onScreenChanged("LevelGameOver");

		HDUIStage highResolutionStage = ServiceProvider.get(HDUIStage.class);

		// With infinite energy nothing is spent, and the failed screen gets false and the current
		// energy for both values.
		if (energyManager.infinite()) {
			Runnable createLevelGameOver = () -> highResolutionStage.addTopUIResizableAndShow(new LevelFailedResizable(homeRunnable, retryRunnable, false, energyManager.energy(), energyManager.energy(), stage, level));
			switchToGameOverLayer(createLevelGameOver);
			return;
		}

		// decreaseEnergy returns the energy before the call. If the energy did not drop (for
		// example 5 before and 5 after), the cost was prevented and logged as such; 5 then 4 is
		// logged as energy spent.
		int oldEnergy = energyManager.decreaseEnergy();

		if (energyManager.energy() < oldEnergy) {
			analyticsManager.onEnergySpent();
		} else {
			analyticsManager.onInfiniteEnergyPreventedEnergyCost();
		}

		Runnable createLevelGameOver = () -> highResolutionStage.addTopUIResizableAndShow(new LevelFailedResizable(homeRunnable, retryRunnable, true, energyManager.energy(), oldEnergy, stage, level));

		switchToGameOverLayer(createLevelGameOver);

	}

	/**
	 * Per-run state shared by the HUDs, the shop and the power-up manager. Gold first collects in
	 * stageGoldGathered and only moves into gameGolds when computeEndStageGameGold is called.
	 * Stage gold notifies only stage observers; total changes also notify the onInGameGoldEarned
	 * consumers.
	 */
	@Getter
	@Setter
	@ToString
	public static class RogueData {
		public static final double PRICE_MULTIPLIER_ITEMS = .05;
		public static final double PRICE_MULTIPLIER_REFRESH = 1.25;

		final Array<Integer> scores;
		final PowerUpManager powerUpManager;
		final RogueModeShopProvider shopProvider;
		final GoldPerEnemyComponent goldPerEnemyComponent;
		final Array<PowerUpsRewardsBuilder.RewardData> powerUps;
		//Score
		int stageScore;
		/**
		 * Only ever increased by the end-of-stage transfer, so it is the run's total collected
		 * gold, unaffected by spending. The rewards screen shows it.
		 */
		private int compoundGold;
		private int gameGolds;
		private int stageGoldGathered;
		int gameScore;
		int blitzLevel;
		int rogueStage;

		ScoreManager scoreManager;

		Array<Consumer<RogueData>> onInGameGoldEarned;
		Array<GoldObserver> goldObservers;
		private int itemsBought;

		public RogueData() {
			scores = new Array<>();
			powerUpManager = PowerUpManager.of();
			shopProvider = RogueModeShopProvider.of();
			goldPerEnemyComponent = new GoldPerEnemyComponent();
			powerUps = new Array<>();
			onInGameGoldEarned = new Array<>();
			goldObservers = new Array<>();
			// Stages are 1-based, matching the stage counter in the spawner controller.
			rogueStage = 1;
		}


		/**
		 * Lowers the spendable total and notifies total observers.
		 */
		public void decreaseGameGold(int gold) {
			gameGolds -= gold;
			notifyTotalGold();
		}

		/**
		 * Moves the stage's gold into both totals and zeroes it. For example, stage 40 and total
		 * 100 become total 140, compound +40 and stage 0. Both totals and stage notifications
		 * fire.
		 */
		void computeEndStageGameGold() {
			gameGolds += stageGoldGathered;
			compoundGold += stageGoldGathered;
			stageGoldGathered = 0;
			notifyTotalGold();
			notifyStageGold();
		}

		/**
		 * Doubles only the gold not yet transferred, so it must run before computeEndStageGameGold
		 * for the stage to count.
		 */
		void doubleStageGatheredGold() {
			stageGoldGathered *= 2;
			notifyStageGold();
		}

		/**
		 * Adds to the spendable total only, not to compoundGold.
		 */
		void shopGoldBonus(int bonus) {
			gameGolds += bonus;

			notifyTotalGold();
		}

		/**
		 * Records the purchase as a reward entry whose icon and XP value are read on demand from
		 * data. getPowerUps returns this list to the rewards screen.
		 */
		void powerUpBought(NewPowerUp data) {
			powerUps.add(new PowerUpsRewardsBuilder.RewardData() {
				@Override
				public Actor asActor() {
					return data.icon();
				}

				@Override
				public int getValue() {
					return data.xpValue();
				}
			});
		}

		public void addStageGold(int gold) {
			stageGoldGathered += gold;
			notifyStageGold();
		}

		private void notifyStageGold() {
			for (GoldObserver observer : goldObservers) {
				observer.onStageGoldUpdated(stageGoldGathered);
			}
		}

		/**
		 * Whole-state consumers are called first, then gold observers with the new total.
		 */
		private void notifyTotalGold() {
			for (Consumer<RogueData> observer : onInGameGoldEarned) {
				observer.accept(this);
			}

			for (GoldObserver observer : goldObservers) {
				observer.onTotalGoldUpdated(gameGolds);
			}
		}


		public void addGoldObserver(GoldObserver observer) {
			goldObservers.add(observer);
		}

		/**
		 * Identity lookup. The observer must be registered, since an index of -1 from indexOf is
		 * passed straight to removeIndex.
		 */
		public void removeGoldObserver(GoldObserver observer) {
			goldObservers.removeIndex(goldObservers.indexOf(observer, true));
		}


		public interface GoldObserver {
			void onTotalGoldUpdated(int gold);

			void onStageGoldUpdated(int gold);

		}
	}

	/**
	 * The power-up controller is removed first. The lifecycle observer then runs the layer builder
	 * and, after it, the post-game-over notification.
	 */
	private void switchToGameOverLayer(Runnable createGameOverLayer) {
		powerUpControllerResizable.remove();
		gameLifeCycleObserver.onPreGameOver(this, false, () -> {
			createGameOverLayer.run();
			preparePostGameOver();
		});
	}

	private void preparePostGameOver() {
		gameLifeCycleObserver.onPostGameOverShown();
	}

	/**
	 * Returns the previous best and stores the new score only when it is higher. Example: best 500
	 * and score 620 store 620 and return 500.
	 */
	private int computeBestScore() {
		ScoreManager scoreManager = rogueData.getScoreManager();
		int oldBest = isVeteran ? scoreManager.getBestScoreHard() : scoreManager.getBestScore();
		if (oldBest < rogueData.gameScore) {
			if (isVeteran) {
				scoreManager.setBestScoreHard(rogueData.gameScore);
			} else {
				scoreManager.setBestScore(rogueData.gameScore);
			}
		}
		return oldBest;
	}

	/**
	 * clearActions drops any actions still queued on this controller before the HUDs are hidden.
	 * The player's current score is then added into gameScore through stageScore.
	 */
	private void prepareGameOver() {
		clearActions();
		pauseButton.setVisible(false);
		powerUpHUD.setVisible(false);
		playerHUD.setVisible(false);
		scoreHUD.setVisible(false);
		putPlayerScoreInStageRogueData();
		rogueData.gameScore += rogueData.getStageScore();
	}

	@Override
	public void act(float delta) {
		// The timer stops while paused, while timerRunning is off and while the tutorial holds the
		// main stage.
		if (!gamePaused && timerRunning && !speedManager.isMainStagePausedByTutorial()) {
			timer += delta;
		}
		super.act(delta);
	}

	@Override
	public void showPlayerHUD() {
	}

	@Override
	public void launchNewRound(Runnable launchRoundCode) {
		launchRoundCode.run();
	}

	/**
	 * Every projectile's gold value comes from the per-parrot amount in rogueData's
	 * GoldPerEnemyComponent.
	 */
	@Override
	public void setProjectileGoldModifier(Projectile projectile) {
		projectile.setGoldValue(rogueData.goldPerEnemyComponent.getGoldPerParrot());
	}

	@Override
	public PatternPoolsSequencer.PatternPoolConfiguration.GameMode getMode() {
		return configuration.getGameMode();
	}

	@Override
	public Runnable playerDead() {
		return Utility.nullRunnable();
	}

	void forceEditorGoldCollectForDebug() {
		specialEnemyMechanicsEnabled = true;
	}

	/**
	 * Enemy speed multipliers rise in 0.2 steps from 1.0 to 1.8, each with its banner colour.
	 * computeBlitzLevel walks them in declaration order.
	 */
	public enum BlitzLevel {
		BLITZ_0(1f, Color.WHITE),
		BLITZ_1(1.2f, Color.YELLOW),
		BLITZ_2(1.4f, Color.ORANGE),
		BLITZ_3(1.6f, Color.RED),
		BLITZ_4(1.8f, Color.MAROON);
		private final float scale;
		private final Color color;

		BlitzLevel(float scale, Color color) {
			this.scale = scale;
			this.color = color;
		}

		public float getScale() {
			return scale;
		}

		public Color getColor() {
			return color;
		}
	}

	/**
	 * Goes through addResizable so the power-up and score HUDs stay in front.
	 */
	private void show(Layer.Resizable resizable) {
		addResizable(resizable);
		resizable.show();
	}

	@Override
	public void addResizable(Layer.Resizable resizable) {
		super.addResizable(resizable);
		// Keep the power-up and score HUDs above newly added layers.
		powerUpHUD.toFront();
		scoreHUD.toFront();
	}

	/**
	 * Calls made around each intro. onPreBossPattern or onPreCollectPattern fires before the
	 * intro, and onBossPatternStarting fires when the pattern is released.
	 */
	public interface RogueModeControllerObserver {

		void onPreBossPattern();

		void onPreCollectPattern();

		void onBossPatternStarting();

		void onChallengeCeremonyStarted();

		void onChallengeCeremonyEnded();

	}

	private void putPlayerScoreInStageRogueData() {
		rogueData.stageScore = player.getScore();
	}

	/**
	 * Spawns one or two clouds (MathUtils.random is inclusive) unless the sky cleaner was used
	 * since the last call. The flag is cleared every time.
	 */
	private void prepareSkyForANewStage() {
		if (!onSkyCleanerUsed) {
			int nb = MathUtils.random(1, 2);
			while (nb-- > 0) {
				spawnCloud.run();
			}
		}
		onSkyCleanerUsed = false;
	}

	/**
	 * Null until the first pause; each pause replaces it with a new HUD.
	 */
	private RogueModePauseHUD roguePauseHUD;
	private boolean gamePaused;

	/**
	 * The game is paused before the HUD is built. Utility.wrap layers extra steps onto home and
	 * resume: ROGUE adds hiding the challenge table and analytics, and LEVEL adds analytics. The
	 * pause button is brought to the front so it stays tappable to resume.
	 */
	private void showNewPauseHUD(Skin skin) {
		pauseGame();

		Lock localLock = new Lock();

		Runnable home = this.home;
		Runnable resume = this::releasePause;

		AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);

		if (configuration.getGameMode() == ROGUE) {
			if (!ServiceProvider.get(GameConfiguration.class).isArcadeBuild()) {
				challengeInGameNotifier.showPauseChallengeTable(profileManager.getPlayerStats(), localLock);
			}
			Runnable hideChallenges = challengeInGameNotifier::hidePauseChallenges;
			home = Utility.wrap(hideChallenges, home);
			home = Utility.wrap(() -> analyticsManager.onRogueEnded(player.getScore(), rogueData.rogueStage, timer), home);
			resume = Utility.wrap(hideChallenges, this::releasePause);
			resume = Utility.wrap(() -> analyticsManager.onScreenChanged("RogueInGame"), resume);
			analyticsManager.onScreenChanged("RoguePause");

		} else if (configuration.getGameMode() == LEVEL) {
			home = Utility.wrap(() -> analyticsManager.onLevelFailed(configuration.getLevel(), configuration.getLevelStage()), home);
			resume = Utility.wrap(() -> analyticsManager.onScreenChanged("LevelInGame"), resume);
			analyticsManager.onScreenChanged("LevelPause");

		}


		roguePauseHUD = new RogueModePauseHUD(home, resume, localLock, skin);
		addActor(roguePauseHUD);
		roguePauseHUD.resize(getWidth(), getHeight());
		roguePauseHUD.show();

		pauseButton.toFront();
	}

	private void releasePause() {
		gamePaused = false;
		resumeEntities.run();
	}

	private void pauseGame() {
		gamePaused = true;
		pauseEntities.run();
	}

	/**
	 * Resumes through the pause HUD's own resume action, so the wrapped analytics and challenge
	 * hiding run. This is only reached while gamePaused is set, which showNewPauseHUD sets after
	 * creating that HUD.
	 */
	private void onResumePlayButtonHit() {
		roguePauseHUD.resumeAction();
	}

	// Esc works as the pause button: only while the button is shown, and resumes the same way
	private void onCancelCommand(Skin skin) {
		if (!pauseButton.isVisible()) {
			return;
		}
		if (gamePaused) {
			onResumePlayButtonHit();
		} else {
			showNewPauseHUD(skin);
		}
	}
}

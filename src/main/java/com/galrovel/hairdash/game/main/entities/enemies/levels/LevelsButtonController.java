/*
 * A home-screen "Adventure" button that opens the stage and level selection panels and, when the
 * player returns from a level-mode game, replays the matching post-game ceremony. The constructor
 * builds two lambdas: one shows the stage panel and the other shows a level panel for a given
 * stage. Each time either panel opens, a fresh currency top bar is stored in the shared topBar
 * field. onShow reads the ControllerMessages and either starts a completion ceremony or simply
 * reopens the level panel. homeLock is locked during these flows; the onClose runnable given to
 * both panels unlocks it.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.ControllerMessages;
import com.galrovel.hairdash.game.main.entities.home.CurrencyButtonController;
import com.galrovel.hairdash.game.main.entities.player.PlayerLevelHUDHD;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.home.HomeButton;
import com.galrovel.hairdash.game.main.ux.UserExperienceManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/**
 * The Stack holds only the Adventure button; the ceremonies and panels are added to HDUIStage, not
 * to this actor.
 */
public class LevelsButtonController extends Stack {
    /**
     * Delay in seconds between covering the screen with the black layer and launching the tutorial
     * level.
     */
    private static final float TIME_BEFORE_TUTORIAL_APPARITION = 1;
    private final Logger log = Utility.debugLog(LevelsButtonController.class);
    private final PlayerStats playerStats;
    private final BiConsumer<Integer, Integer> onStepBeaten;
    private final Function<Integer, LevelsResizable> showLevelTabWithHomeAnimation;
    private final Supplier<StagesResizable> showStageTabWithHomeAnimation;
    private final LevelsManager levelsManager;
    /**
     * Reassigned every time a panel opens. The lambdas below read the field when they run, so they
     * act on whichever bar was created last.
     */
    private CurrencyTopBarResizable topBar;
    private final Runnable launchTutorialLevel;
    private final Lock homeLock;

    public LevelsButtonController(BiConsumer<Integer, Integer> onStepBeaten, ProfileManager profileManager,
                                  BiConsumer<Integer, Integer> onLevelLaunched, Lock homeLock) {
        // Shared by the home buttons of every top bar built here, and locked by the tutorial
        // launch.
        Lock localLock = new Lock();
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        this.playerStats = profileManager.getPlayerStats();
        this.onStepBeaten = onStepBeaten;
        this.levelsManager = profileManager.getLevelsManager();
        this.homeLock = homeLock;
        // Passes (1, 1) to onLevelLaunched, then locks both the local lock and homeLock.
        launchTutorialLevel = () -> {
            onLevelLaunched.accept(1, 1);
            localLock.lock();
            homeLock.lock();
        };
        LockListener homeButtonListener = createStageClickedListener();
        Actor homeButton = view(skin, homeButtonListener);
        // Given to each panel's closeAction. It reports the MainMenu screen to analytics and
        // unlocks homeLock, ending any flow that locked it.
        Runnable onClose = () -> {
            ServiceProvider.get(AnalyticsManager.class).onScreenChanged("MainMenu");
            this.homeLock.unlock();
        };
        showLevelTabWithHomeAnimation = (Integer stage) -> showLevelTab(levelsManager, playerStats, onLevelLaunched, localLock, onClose, stage);
        // The adventure-click analytics event fires every time this supplier runs. That includes
        // the stage panel opened at the end of a stage-completion ceremony.
        showStageTabWithHomeAnimation = () -> {
            ServiceProvider.get(AnalyticsManager.class).onAdventureButtonClicked();
            return showStageTab(levelsManager, localLock, onClose);
        };

        add(homeButton);
        // The stack itself ignores touches; only the child button receives them.
        setTouchable(Touchable.childrenOnly);
    }

    /**
     * Returns the panel so that callers can run animations on it. A new top bar replaces the field
     * before the panel is built, so the wrapped launch callback below targets this bar.
     */
    private LevelsResizable showLevelTab(LevelsManager levelsManager, PlayerStats playerStats, BiConsumer<Integer, Integer> onLevelLaunched, Lock localLock, Runnable onClose, Integer stage) {
        ServiceProvider.get(AnalyticsManager.class).onScreenChanged("LevelSelect");
        topBar = new CurrencyTopBarResizable();

        // When a level is launched, this bar's currencies are removed and unsubscribed in addition
        // to the original callback.
        final BiConsumer<Integer, Integer> onLevelLaunched2 = Utility.wrap(onLevelLaunched, (i1, i2) -> topBar.removeAndUnsubscribeCurrencies());
        LevelsResizable levelsResizable = new LevelsResizable(stage, levelsManager, playerStats, onLevelLaunched2, topBar);
        Runnable closeAction = () -> levelsResizable.closeAction(onClose);
        configureTopBar(levelsManager.getEnergyManager(), localLock, topBar, closeAction);
        ServiceProvider.get(HDUIStage.class).addHomeResizableAndShow(levelsResizable);
        ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(topBar);
        return levelsResizable;
    }

    private StagesResizable showStageTab(LevelsManager levelsManager, Lock localLock, Runnable onClose) {
        ServiceProvider.get(AnalyticsManager.class).onScreenChanged("StageSelect");
        topBar = new CurrencyTopBarResizable();

        // Opening a level from the stage panel first detaches the stage panel's bar currencies,
        // then showLevelTab builds its own bar.
        final Function<Integer, LevelsResizable> showLevelTabWithHomeAnimation2 = (i) -> {
            topBar.removeAndUnsubscribeCurrencies();
            return showLevelTabWithHomeAnimation.apply(i);
        };

        StagesResizable stageResizable = new StagesResizable(topBar, levelsManager, showLevelTabWithHomeAnimation2);
        Runnable closeAction = () -> stageResizable.closeAction(onClose);
        configureTopBar(levelsManager.getEnergyManager(), localLock, topBar, closeAction);
        ServiceProvider.get(HDUIStage.class).addHomeResizableAndShow(stageResizable);
        ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(topBar);
        return stageResizable;
    }

    /**
     * Fills the bar with the player level HUD, an energy button and a gem view. The bar's home
     * button runs closeCode under localLock.
     */
    private void configureTopBar(LevelsEnergyManager energyManager, Lock localLock, CurrencyTopBarResizable topBar, Runnable closeCode) {
        PlayerLevelHUDHD level = new PlayerLevelHUDHD(playerStats);
        EnergyButtonController energyButton = new EnergyButtonController(energyManager);
        CurrencyButtonController goldButton = CurrencyButtonController.createGemView(playerStats);
        topBar.addPlayerStats(level);
        topBar.addCurrency(energyButton);
        topBar.addCurrency(goldButton);
        topBar.setHomeButtonListener(closeCode, localLock);
    }

    public void onShow(ControllerMessages controllerMessages) {
        // All values are copied into locals first. reset() runs only for level mode, so other
        // modes leave the messages untouched.
        final ControllerMessages.Message result = controllerMessages.result();
        final int playedStage = controllerMessages.playedStage();
        final int completedLevel = controllerMessages.completedLevel();
        final ControllerMessages.Message gameMode = controllerMessages.gameMode();
        if (gameMode != ControllerMessages.Message.LEVEL_MODE) {
            return;
        }

        controllerMessages.reset();

        UserExperienceManager uxManager = ServiceProvider.get(UserExperienceManager.class);
        // The ceremony also runs when firstTimeLevelCompletionShown is true, even if the level was
        // not beaten. showLevelCompletion is called before the ceremony starts.
        final boolean firstTimeLevelCompletionShown = uxManager.firstTimeLevelCompletionShown(completedLevel, playedStage);
        if (result == ControllerMessages.Message.LEVEL_BEATEN || firstTimeLevelCompletionShown) {
            uxManager.showLevelCompletion(completedLevel, playedStage);

            postEventScreenNewLevelCompletedCeremony(completedLevel, playedStage, result);
        } else {
            postEventScreenShow(playedStage);
        }

    }

    /**
     * Locks homeLock and covers the screen in black. After one second the layer is removed and
     * launchTutorialLevel runs, which locks homeLock again along with the local lock.
     */
    private void launchFirstTutorialTransition() {
        homeLock.lock();
        NonOpaqueResizable blackLayer = addBlackLayer();

        addAction(Actions.delay(TIME_BEFORE_TUTORIAL_APPARITION, Actions.run(() -> {
            blackLayer.remove();
            launchTutorialLevel.run();
            log.debug("First time ever opening the home, showing the stage panel.");
        })));
    }

    private NonOpaqueResizable addBlackLayer() {
        // Each call to show adds a full-parent black table on top of the resizable's own content.
        NonOpaqueResizable blackLayer = new NonOpaqueResizable() {
            @Override
            public void show() {
                super.show();

                Table table = new Table();
                table.setFillParent(true);
                table.setBackground(Layouts.tableBackground(Color.BLACK, ServiceProvider.get(Skin.class)));

                addActor(table);
            }
        };
        ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(blackLayer);
        return blackLayer;
    }

    private Actor view(Skin skin, LockListener homeButtonListener) {
        // The button gets its own new Lock and a no-op runnable. Clicks reach the stage panel only
        // through the added listener, which is built on homeLock.
        HomeButton missions = new HomeButton(Layouts.actor(skin, "Hd/UI/Icons/menu_mission"), "Adventure", new Lock(), Utility.nullRunnable(), true);
        missions.addListener(homeButtonListener);
        return missions;
    }

    /**
     * Locks homeLock; it stays locked until a panel's onClose unlocks it.
     */
    private void postEventScreenNewLevelCompletedCeremony(int completedLevel, int playedStage, ControllerMessages.Message result) {
        homeLock.lock();
        final int newStep = levelsManager.getCurrentLevel();
        // The stage counts as completed when the manager's current stage has moved past the played
        // one. For example, if stage 2 was played and the manager now reports stage 3, the stage
        // ceremony runs. newStep is the manager's current level after the game.
        final boolean stageCompleted = playedStage != levelsManager.getCurrentStage();

        if (stageCompleted) {
            postEventScreenLastLevelStageCompleted(completedLevel, playedStage, newStep, result);
        } else {
            postEventScreenLevelCompleted(completedLevel, playedStage, newStep, result);
        }
    }

    private static final float RESIZABLE_DELAY_TO_APPEAR = 0.5f;

    private void postEventScreenLevelCompleted(int completedLevel, int playedStage, int newStep, ControllerMessages.Message result) {
        // onStepBeaten is reported only for LEVEL_BEATEN, so a first-time replay does not report a
        // step again.
        if (result == ControllerMessages.Message.LEVEL_BEATEN) {
            onStepBeaten.accept(newStep, levelsManager.getCurrentStage());
        }

        LevelsResizable postEventScreen = showLevelTabWithHomeAnimation.apply(playedStage);

        // The animation is prepared immediately, while the level-up animation itself starts only
        // after the panel has had 0.5 seconds to appear.
        postEventScreen.prepareLevelUpAnimation(completedLevel, newStep);
        addAction(Actions.delay(RESIZABLE_DELAY_TO_APPEAR, Actions.run(() -> {
            postEventScreen.levelCompletedAnimation(completedLevel, newStep);
        })));

    }

    /**
     * Chained ceremony: the level panel for the played stage plays the stage-completed animation
     * and then calls unlockStage. unlockStage waits 0.6 seconds, opens the stage panel, animates
     * the unlock from playedStage to newStage, and removes the level panel once the unlock
     * finishes.
     */
    private void postEventScreenLastLevelStageCompleted(int completedLevel, int playedStage, int newStep, ControllerMessages.Message result) {
        final int newStage = levelsManager.getCurrentStage();

        if (result == ControllerMessages.Message.LEVEL_BEATEN) {
            onStepBeaten.accept(newStep, newStage);
        }
        LevelsResizable postEventScreen = showLevelTabWithHomeAnimation.apply(playedStage);
        postEventScreen.prepareStageCompletedAnimation(completedLevel);
        final Runnable unlockStage = () -> {
            addAction(Actions.delay(0.6f, Actions.run(() -> {
                StagesResizable stageResizable = showStageTabWithHomeAnimation.get();
                stageResizable.prepareUnlockStageAnimation(playedStage, newStage);
                stageResizable.unlockStage(newStage, playedStage, postEventScreen::remove);
            })));
        };
        addAction(Actions.delay(RESIZABLE_DELAY_TO_APPEAR, Actions.run(() -> {
            postEventScreen.stageCompletedAnimation(completedLevel, unlockStage);
        })));
    }

    private void postEventScreenShow(int playedStage) {
        homeLock.lock();
        // Both steps run in one queued action during this actor's next act. The level panel is
        // therefore shown on a later frame, and homeLock is released right after it appears.
        addAction(Actions.sequence(Actions.run(() -> {
                    LevelsResizable resizable = showLevelTabWithHomeAnimation.apply(playedStage);
                }),
                Actions.run(homeLock::unlock)));
    }

    private LockListener createStageClickedListener() {
        // touchDownLocked is invoked by the LockListener built on homeLock and opens the stage
        // panel.
        return new LockListener(homeLock) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                showStageTabWithHomeAnimation.get();
            }
        };
    }

}

/*
 * Builds the home-screen overlay: a floating header with the title, chest, settings, login and
 * exit buttons, and a bottom bar of shop, rankings, horde, levels and armory buttons. Arcade
 * builds hide that bar and show a pulsing "PRESS ANY BUTTON" prompt instead. The constructor locks
 * the shared parentLock and show() unlocks it, so the components given that lock see it locked
 * until the screen is first shown. onShow then refreshes the horde, levels and armory controllers.
 * Starting a level or a horde run hides the overlay by making it invisible.
 */
package com.galrovel.hairdash.game.main.home;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.ArmoryButton;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelStageView;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsButtonController;
import com.galrovel.hairdash.game.main.entities.game_modes.ControllerMessages;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.game.main.entities.player.customization.ui.NewCustomizationScreen;
import com.galrovel.hairdash.game.main.entities.timed_chest.ChestButton;
import com.galrovel.hairdash.game.main.inputs.InputsController;
import com.galrovel.hairdash.game.main.leaderboards.LeaderboardService;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class HomeIconResizable extends NonOpaqueResizable {

    private final Lock parentLock;
    private final LevelsButtonController levelsButtonController;
    private final ArmoryButton armoryButton;
    private final HomeInfiniteButtonController playInfiniteController;
    private final ScalableLabel pressStart;
    /**
     * Initialised before the constructor body runs, which matters because the constructor and
     * resize both branch on isArcadeBuild.
     */
    private final GameConfiguration gameConfiguration = ServiceProvider.get(GameConfiguration.class);

    HomeIconResizable(ProfileManager profileManager, MainStage mainStage, Actor settingButton, Actor loginGroup, Lock parentLock) {
        Skin lowSkin = ServiceProvider.get(Skin.class);

        boolean isArcade = gameConfiguration.isArcadeBuild();
        // The title is scaled 3.5 times in arcade builds and 2 times otherwise.
        Actor gameTitle = Layouts.scaleSize(new TextureActor(lowSkin.getRegion("UI/MainMenuUI/title")), isArcade ? 3.5f : 2f);

        int currentStage = profileManager.getLevelsManager().getCurrentStage();

        // The prompt is always created and animated but only added to the overlay in arcade
        // builds.
        pressStart = Layouts.text("PRESS ANY BUTTON", "data/fonts/awesome_16_style9_complete.fnt", 120);
        float duration = 2;
        if (gameConfiguration.isArcadeBuild()) this.addActor(pressStart);
        // Transform plus a centred origin make the scale action grow the text around its middle;
        // each loop goes 1 to 1.2 over 2 seconds and back over 2, a 4 second cycle.
        pressStart.setTransform(true);
        pressStart.setOrigin(Align.center);
        pressStart.addAction(Actions.forever(Actions.sequence(
                Actions.scaleTo(1.2f, 1.2f, duration, Interpolation.linear),
                Actions.scaleTo(1f, 1f, duration, Interpolation.linear)
        )));

        // childrenOnly lets the full-screen overlay pass touches through while its buttons still
        // receive them.
        setTouchable(Touchable.childrenOnly);

        this.parentLock = parentLock;

        BiConsumer<Integer, Integer> launchLevel = mainStage::startLevelModeButtonHit;
        BiConsumer<Integer, Integer> onLevelBeaten = onLevelBeatenObserver(profileManager);
        // The level launcher is combined with hiding this overlay through Utility.wrap, so
        // starting a level also hides the home screen.
        BiConsumer<Integer, Integer> launchLevelCode = Utility.wrap(launchLevel, (level, stage) -> hideScreen());
        Consumer<ArmoryButton> launchArmory = createLaunchArmoryCode(profileManager, mainStage);

        // The third argument reports whether the player holds at least 20 gold, reading the stats
        // each time it is called.
        this.armoryButton = new ArmoryButton(launchArmory, this.parentLock, () -> profileManager.getPlayerStats().getGolds() >= 20);
        this.levelsButtonController = new LevelsButtonController(onLevelBeaten, profileManager, launchLevelCode, parentLock);
        // Building this controller clears every input command and binds any input to the horde
        // launch, so it must come before anything else that registers input commands here.
        this.playInfiniteController = new HomeInfiniteButtonController(currentStage, createInfiniteButtonListener(mainStage), mainStage, parentLock);
        Table buttonsTable = createButtons(profileManager, playInfiniteController.getView(), levelsButtonController, armoryButton, parentLock);

        // The chest button gets its own new Lock and a no-op callback, so it does not share
        // parentLock.
        ChestButton chestButton = new ChestButton(profileManager.getChestsManager(), profileManager, Utility.nullRunnable(), new Lock());

        TutorialResizable tutorialLayer = new TutorialResizable();
        // The tutorial layer is registered as a service now but only added to the high-resolution
        // stage at the end of the constructor.
        ServiceProvider.getINSTANCE().register(tutorialLayer, true);

        Table table = createFloatingIconsTable(gameTitle, chestButton, settingButton, loginGroup);
        addActor(table);
        addActor(buttonsTable);

        // Stays locked until show() unlocks it.
        parentLock.lock();
        ServiceProvider.get(HighResolutionStage.class).addResizable(tutorialLayer);
    }

    @Override
    public void show() {
        super.show();
        // Unlocking after super.show() keeps the buttons that share parentLock inert until the
        // overlay is actually showing.
        parentLock.unlock();
    }

    /**
     * Shows the overlay first, then lets each controller refresh its state for the current
     * progress and controller messages.
     */
    void onShow(ControllerMessages controllerMessages) {
        show();
        playInfiniteController.onShow();
        levelsButtonController.onShow(controllerMessages);
        armoryButton.onShow();
    }

    private BiConsumer<Integer, Integer> onLevelBeatenObserver(ProfileManager profileManager) {
        return (newLevel, newStage) -> {
            // Only the callback with newLevel 2 and newStage 1 starts the gift mechanism; any
            // other pair is ignored.
            if (newLevel == 2 && newStage == 1)
                profileManager.getGiftsManager().startGiftsMechanism();
        };
    }

    /**
     * Lays the five buttons on a 190-pixel brown strip that fills the width at the bottom of the
     * screen. Shop shares localLock and is handed lock::unlock for its close path, while rankings
     * gets a fresh Lock of its own.
     */
    private Table createButtons(ProfileManager profileManager, Actor infiniteButton, LevelsButtonController levelsButtonController, ArmoryButton armoryButton, Lock localLock) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        Runnable showLeaderboard = () -> ServiceProvider.get(LeaderboardService.class).showInfiniteLeaderboard();
        Container<TextureActor> background = Layouts.container(Layouts.whiteSquare(hdSkin, UIS.BACKGROUND_BROWN_COLOR)).fillX().height(190);

        HomeButton shop = new HomeButton(Layouts.actor(hdSkin, "Hd/UI/Icons/menu_shop"), "SHOP",
                localLock, createShopButtonListener(profileManager, localLock), false);
        HomeButton rankings = new HomeButton(Layouts.actor(hdSkin, "Hd/UI/Icons/menu_ranking"), "RANKINGS",
                new Lock(), showLeaderboard, false);

        Table buttons = new Table();
        buttons.padLeft(30);
        buttons.defaults().bottom().pad(0, 30, 0, 30).growX();
        buttons.add(shop);
        buttons.add(rankings);
        buttons.add(Layouts.container(infiniteButton).padBottom(10));
        buttons.add(levelsButtonController);
        buttons.add(armoryButton);

        Table layout = new Table();
        layout.setFillParent(true);
        layout.stack(background, Layouts.container(buttons).fillX().bottom().padBottom(10)).grow().bottom();

        // Arcade builds keep the bar built but hidden, so input there comes from the any-button
        // command.
        if (gameConfiguration.isArcadeBuild()) {
            layout.setVisible(false);
        }

        return layout;
    }

    /**
     * Only arcade builds reposition the prompt: it is centred in the overlay and then moved 300
     * units down, since y grows upward in scene2d.
     */
    public void resize(float width, float height) {
        super.resize(width, height);

        if (!gameConfiguration.isArcadeBuild()) return;
        Layouts.centerInParent(pressStart, this);
        pressStart.moveBy(0, -300);
    }

    /**
     * Records the manual shop opening in analytics, then shows the shop on the UI stage with
     * lock::unlock as its callback.
     */
    private Runnable createShopButtonListener(ProfileManager profileManager, Lock lock) {
        return () -> {
            ServiceProvider.get(AnalyticsManager.class).onShopOpenedManually();
            ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(ShopBuilder.createShop(profileManager.getPlayerStats(), lock::unlock, 1));
        };
    }

    /**
     * Opens a level-selection popup with World 1 and World 2, each above the icon of the input
     * that starts it. Clearing the commands replaces the any-button binding set by the horde
     * controller; attack-left then starts rogue mode 1 and attack-right rogue mode 2.
     */
    private Runnable createInfiniteButtonListener(MainStage mainStage) {
        return () -> {
            InputsController inputsController = ServiceProvider.get(InputsController.class);
            PopupResizable popup = new PopupResizable();
            popup.addFancyHeader("LEVEL SELECTION");
            Table table = new Table();
            LevelStageView challengerView =  LevelStageView.createLevelStageViewTMP(1, "World 1");
            LevelStageView veteranView =  LevelStageView.createLevelStageViewTMP(2, "World 2");
            table.defaults().expandX();
            table.add(challengerView);
            table.add(veteranView).spaceBottom(10).row();
            table.add(inputsController.getIcon(InputsController.InputAction.ATTACK_LEFT));
            table.add(inputsController.getIcon(InputsController.InputAction.ATTACK_RIGHT));
            Runnable startChallenger = () -> {
                popup.hide();
                hideScreen();
                mainStage.startRogueModeButtonHit(1);
            };
            Runnable startVeteran = () -> {
                popup.hide();
                hideScreen();
                mainStage.startRogueModeButtonHit(2);
            };
            // Both commands share this lock and return early when take() fails, so a single popup
            // launches at most one run through them.
            Lock lock = new Lock();
            inputsController.clearCommands();
            inputsController.setCommand(InputsController.InputAction.ATTACK_LEFT, () -> {
                if (!lock.take()) return;
                startChallenger.run();
            });
            inputsController.setCommand(InputsController.InputAction.ATTACK_RIGHT, () -> {
                if (!lock.take()) return;
                startVeteran.run();
            });
            challengerView.setTouchable(Touchable.enabled);
            veteranView.setTouchable(Touchable.enabled);
            popup.add(table);
            ServiceProvider.get(HighResolutionStage.class).addResizable(popup);
            popup.layoutSize(1400, 1200);
            // In scene2d a disabled parent blocks hits to all its children, so the world views
            // cannot be clicked and selection goes through the input commands.
            popup.setTouchable(Touchable.disabled);
        };
    }

    /**
     * Only hides the overlay; it stays on the stage and parentLock is left unchanged.
     */
    private void hideScreen() {
        this.setVisible(false);
    }

    /**
     * Opens the customisation screen on copies of the player's skin and effects, so edits touch
     * the live player only when the screen's callback saves the accessories to the profile and
     * swaps in the new composite.
     */
    private Consumer<ArmoryButton> createLaunchArmoryCode(ProfileManager profileManager, MainStage mainStage) {
        return armory -> {
            Player player = mainStage.entitiesLayer.createBarrackParameters().getPlayer();
            HDUIStage highResolutionStage = ServiceProvider.get(HDUIStage.class);
            highResolutionStage.addTopUIResizableAndShow(new NewCustomizationScreen(player.getSkinCompositeCopy(), player.getFxSpawnerCopy(), (SkinComposite composite) -> {
                profileManager.getSkinsManager().setCurrentAccessories(composite.getPartsCopy());
                player.replaceSkinComposite(composite);
            }, profileManager));
        };
    }

    /**
     * Layers title, chest, settings, close and login in one stack pushed 100 pixels down; the
     * negative top paddings lift settings, close and login back into that band. Touching the close
     * button exits the application.
     */
    static Table createFloatingIconsTable(Actor gameTitle, Actor chestButton, Actor settingButton, Actor loginGroup) {
        TextureActor closeButton = Layouts.actor(ServiceProvider.get(HDSkin.class), "Hd/UI/Shop/popup_btn_close");
        Layouts.addTouchdownListener(closeButton, () -> Gdx.app.exit());
        Table table = new Table();
        table.setFillParent(true);
        table.top().pad(20);
        table.stack(
                Layouts.container(gameTitle).top(),
                Layouts.container(chestButton).center().left().padBottom(0),
                Layouts.container(settingButton).top().right().padTop(-90).padRight(100),
                Layouts.container(closeButton).top().right().padTop(-100),
                Layouts.container(loginGroup).top().padTop(-90).left()
        ).grow().padTop(100);
        return table;
    }
}

/*
 * Builds the high-definition home screen from a currency top bar and a set of home icons, both
 * registered as resizables on a 1920 by 1280 layer. The same Lock instance is handed to the login
 * group, the home icons, the settings listener, the update manager and the tutorial overlay. When
 * the user experience manager asks for a tutorial first, the bar and icons are hidden and a
 * full-screen tap target that starts level 1, stage 1 is added instead. show() hands pending
 * controller messages to the icons and then resets them, and remove() unsubscribes the top bar
 * from currency updates before detaching.
 */
package com.galrovel.hairdash.game.main.home;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.LowResolutionStage;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.account.LoginGroup;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsManager;
import com.galrovel.hairdash.game.main.entities.game_modes.ControllerMessages;
import com.galrovel.hairdash.game.main.entities.home.CurrencyButtonController;
import com.galrovel.hairdash.game.main.entities.options.SettingsFrame;
import com.galrovel.hairdash.game.main.entities.player.PlayerLevelHUDHD;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.social.SocialBuilder;
import com.galrovel.hairdash.game.main.leaderboards.RankingController;
import com.galrovel.hairdash.game.main.ux.UserExperienceManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.ScoreManager;
import com.galrovel.hairdash.utilities.manager.UpdateManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class HomeLayerHD extends Layer {
    private final CurrencyTopBarResizable topBar;
    private final HomeIconResizable homeIcons;
    private final ControllerMessages controllerMessages;
    private final Logger log = Utility.debugLog(HomeLayerHD.class);
    private final MainStage mainStage;
    // Shared by the home screen's interactive elements so only one of them reacts at a time.
    private final Lock localLock;
    private final UpdateManager updateManager;

    public HomeLayerHD(ProfileManager profileManager, MainStage mainStage) {
        // Touchable.childrenOnly lets touches reach the resizables while the layer itself catches
        // none on empty space.
        super(1920, 1280, Touchable.childrenOnly);

        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        this.mainStage = mainStage;
        localLock = new Lock();

        controllerMessages = profileManager.getControllerMessages();


        Actor settingsButton = createSettingButton(profileManager, hdSkin);

        LoginGroup loginGroup = new LoginGroup(localLock);
        // The bar's right slot gets an empty placeholder Actor; the settings button is passed to
        // the home icons instead.
        topBar = createAndConfigureTopBarWithRightButton(profileManager, new Actor());
        homeIcons  = new HomeIconResizable(profileManager, mainStage, settingsButton, loginGroup, localLock);
        updateManager = ServiceProvider.get(UpdateManager.class);

        addResizable(topBar);
        addResizable(homeIcons);


        // Arcade builds never show the currency bar; the tutorial branch below may hide it as
        // well.
        if(ServiceProvider.get(GameConfiguration.class).isArcadeBuild())
            topBar.setVisible(false);

        LevelsManager levelsManager = profileManager.getLevelsManager();
        // The decision uses the profile's current level and stage. When it returns true, both
        // regular resizables are hidden so only the tutorial overlay is visible.
        if(ServiceProvider.get(UserExperienceManager.class).startFirstHomeByTutorial(levelsManager.getCurrentLevel(), levelsManager.getCurrentStage())){
            topBar.setVisible(false);
            homeIcons.setVisible(false);
            showTutorialResizable(mainStage);
        }

    }

    @Override
    public void show() {
        super.show();
        log.debug("Show: Controller message: " + controllerMessages);
        // The update manager receives the shared lock on every show.
        updateManager.onShow(localLock);
        homeIcons.onShow(controllerMessages);
        topBar.show();
        // Reset comes after homeIcons.onShow has received the messages (and after the log line),
        // so they are read in their current state before being cleared for the next show.
        controllerMessages.reset();
    }

    @Override
    public boolean remove() {
        // Currency subscriptions are dropped before the layer leaves its parent; the result is
        // whatever the superclass returns.
        topBar.removeAndUnsubscribeCurrencies();
        return super.remove();
    }

    private static CurrencyTopBarResizable createAndConfigureTopBarWithRightButton(ProfileManager profileManager, Actor rightButton) {
        CurrencyTopBarResizable topBar = createAndConfigureTopBar(profileManager);
        topBar.setRightButton(rightButton);
        return topBar;
    }


    /**
     * Adds two currency entries, the ranking controller first and the gem view second, in that
     * order.
     */
    private static CurrencyTopBarResizable createAndConfigureBaseTopBar(ProfileManager profileManager) {
        CurrencyTopBarResizable topBar = new CurrencyTopBarResizable();


        PlayerStats playerStats = profileManager.getPlayerStats();
        ScoreManager scoreManager = profileManager.getScoreManager();

        CurrencyButtonController goldButton   = CurrencyButtonController.createGemView(playerStats);
        RankingController scoreButton = new RankingController(scoreManager);

        topBar.addCurrency(scoreButton);
        topBar.addCurrency(goldButton);
        return topBar;
    }

    /**
     * Adds a player level HUD bound to the same PlayerStats as the gem view on top of the base
     * bar. It is also used by the constructor through the right-button variant.
     */
    public static CurrencyTopBarResizable createAndConfigureTopBar(ProfileManager profileManager) {
        CurrencyTopBarResizable topBar = createAndConfigureBaseTopBar(profileManager);
        PlayerStats playerStats = profileManager.getPlayerStats();
        PlayerLevelHUDHD levelHUD = new PlayerLevelHUDHD(playerStats);
        topBar.addPlayerStats(levelHUD);
        return topBar;
    }

    /**
     * The icon is wrapped in a Container, and the container is made touch-enabled itself because a
     * libGDX Container defaults to childrenOnly. The 40-unit left padding offsets the icon inside
     * it.
     */
    private Actor createSettingButton(ProfileManager profileManager, HDSkin hdSkin){

        TextureActor iconActor = Layouts.actor(hdSkin, "Hd/UI/Home/menu_setting");

        Container<TextureActor> settingsButton = Layouts.container(iconActor);

        LockListener settingsListener = createSettingsListener(profileManager, settingsButton);
        settingsButton.setTouchable(Touchable.enabled);
        settingsButton.addListener(settingsListener);

        settingsButton.padLeft(40);
        return settingsButton;
    }

    private LockListener createSettingsListener(ProfileManager profileManager, Actor settingsButton) {
        Skin lowSkin = ServiceProvider.get(Skin.class);
        // touchDownLocked runs through a LockListener on localLock. The settings frame receives
        // localLock::unlock, so releasing the lock is left to that frame's callback.
        return new LockListener(localLock) {

            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                // Spins the button one full turn in 0.2 s with circular easing as touch feedback.
                settingsButton.addAction(Actions.rotateBy(360, 0.2f, Interpolation.circle));

                SocialBuilder.SocialBuilderParameter socialBuilderParameter = mainStage.createSocialBuilderParameter();

                SettingsFrame settingFrame = new SettingsFrame(socialBuilderParameter.getFacebookService(), socialBuilderParameter.getSocialServices(),
                        socialBuilderParameter.getAnalyticsManager(),
                        socialBuilderParameter.getToastManager(),
                        profileManager, lowSkin, localLock::unlock);

                // The frame is added to the low-resolution stage, not to this layer.
                ServiceProvider.get(LowResolutionStage.class).addResizable(settingFrame);

            }
        };
    }


    private void showTutorialResizable(MainStage mainStage){
        final Skin lowSkin = ServiceProvider.get(Skin.class);
        // The title region is scaled by 2, and the other three slots of the floating icons table
        // get empty placeholder Actors.
        Actor title = Layouts.scaleSize(new TextureActor(lowSkin.getRegion("UI/MainMenuUI/title")), 2);
        Table floatingIcons = HomeIconResizable.createFloatingIconsTable(title, new Actor(), new Actor(), new Actor());
        NonOpaqueResizable firstTutorial = new NonOpaqueResizable();

        // Any touch on the tutorial overlay starts level 1, stage 1, guarded by the shared lock.
        firstTutorial.addListener(new LockListener(localLock) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                mainStage.startLevelModeButtonHit(1, 1);
            }
        });
        BaseGroup bg = new BaseGroup();
        Container<BaseGroup> startText = Layouts.container(bg);
        Table startTable = new Table();
        CustomLabel text = UIS.boldOutlineText140("Touch to play!", UIS.ORANGE_GOLD_CURRENCIES_LABEL_COLOR);
        bg.addActor(text);
        startTable.setFillParent(true);
        startTable.center();
        // padTop of 300 - 100 = 200 pushes the label down from the table's centre.
        startTable.add(startText.padTop(300 - 100));

        // bg must transform for its rotation to be drawn.
        bg.setTransform(true);
        // Puts the label's centre on bg's point (0, 0), so a 600 by 140 label sits at (-300, -70)
        // and a rotation about that point turns the text around its own centre.
        text.setPosition(-text.getWidth() / 2, -text.getHeight() / 2 );
        bg.addAction(ActionBuilders.rotateLeftAndRight());


        firstTutorial.addActor(floatingIcons);
        firstTutorial.addActor(startTable);

        // Enabled so the overlay itself, not only its children, takes a touch anywhere on it.
        firstTutorial.setTouchable(Touchable.enabled);

        addResizable(firstTutorial);
    }




}

/*
 * Builds the chest button: a stack with a yellow glow, a rotating godray and the chest, plus a
 * notification badge at the top right. It registers updateVisual with ChestsManager, so the
 * chest's bounce and the badge follow chest availability whenever the timer changes. A tap taken
 * under the shared lock opens the gold chest popup. The popup's open action runs
 * createChestButtonOnClick, which either opens a free chest and starts the next timer, or plays a
 * rewarded video when no free chest is ready. The shared lock is released when the chest-opening
 * animation completes, when the ad path calls its second callback, or through the popup's close
 * callback.
 */
package com.galrovel.hairdash.game.main.entities.timed_chest;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.LowResolutionStage;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.player.GameStats;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class ChestButton extends Stack {

    private final ChestsManager chestManager;

    private final TextureActor notificationAlert;
    private final Actor chest;

    public ChestButton(ChestsManager chestManager, ProfileManager profileManager, Runnable onGoldChanged, Lock lock) {
        Skin hdSkin = ServiceProvider.get(HDSkin.class);
        setTouchable(Touchable.enabled);


        this.chestManager = chestManager;
        this.notificationAlert = Layouts.actor(hdSkin, "Hd/UI/Icons/notification_alert");
        // ChestsManager keeps a single callback field, so this replaces any earlier registration
        // and only the latest ChestButton is notified.
        chestManager.registerCallback(this::updateVisual);
        // The chest is kept as a field because updateVisual swaps its animation each time
        // availability changes.
        this.chest = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Chest/luckybox_diamond"), 0.7f);
        Actor godray = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Chest/godray"), 0.6f);
        Actor glow = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Chest/white_glow"), 1);

        Group glowGroup = new Group();
        glowGroup.addActor(glow);
        Layouts.centerInParent(glow, glowGroup);

        Group godrayGroup = new Group();
        godrayGroup.addActor(godray);
        Layouts.centerInParent(godray, godrayGroup);

        Stack group = new Stack();
        // The children are stacked in the order glow, godray, chest, so the chest draws on top.
        // padBottom lifts it above the centre of the lighting.
        group.add(Layouts.container(glowGroup));
        group.add(Layouts.container(godrayGroup));
        group.add(Layouts.container(chest).padBottom(35));


        glow.setColor(ColorConstants.FONT_YELLOW_1);
        glow.getColor().a = 0.8f;
        godray.getColor().a = 1f;
        // The origin is centred so the godray spins in place, turning 180 degrees every 10
        // seconds.
        godray.setOrigin(Align.center);

        godray.addAction(Actions.forever(Actions.rotateBy(180, 10)));

        {
            // Opens the chest popup on click
            Layouts.addStrictLockTouchdownListener(group, lock, () -> {
                // The popup calls this when its open button is pressed and passes a continuation,
                // which goes to the chest flow as onComplete.
                Consumer<Runnable> onClickOnOpen = (Runnable onComplete) -> {
                    System.out.println("CLICK CLICK");
                    createChestButtonOnClick(lock, onGoldChanged, chestManager, profileManager.getPlayerStats())
                            .accept(onComplete)
                    ;
                    // The visuals are refreshed right after the flow starts, so the bounce and
                    // badge reflect any new timer started by startNextChestTimer.
                    updateVisual();
                };

                // lock::unlock becomes the popup's close callback, so cancelling the popup
                // releases the lock taken by this tap.
                ServiceProvider.get(HDUIStage.class)
                        .addTopUIResizableAndShow(GoldChestPopupBuilder.createGoldChestPopup(chestManager, onClickOnOpen, lock::unlock));


            });
        }

        Actor bkg = UIS.darkBkg();
        bkg.getColor().a = 0.1f;


        add(group);
        add(Layouts.container(notificationAlert).top().right().padTop(-20).padRight(-20));
        updateVisual();
        pack();
        // Visibility is decided only here: the button stays hidden if no chest ID had been set
        // when it was built, either by startChestsMechanism or by a loaded save.
        if (!chestManager.isChestProcessStarted()) {
            setVisible(false);
        }
    }

    /**
     * Returns an action that takes an onComplete continuation and branches on chest availability
     * at the moment it runs, not when it was created.
     */
    public static Consumer<Runnable> createChestButtonOnClick(Lock lock, Runnable onGoldChanged, ChestsManager chestsManager, PlayerStats playerStats) {
        return (Runnable onComplete) -> {
            Consumer<Boolean> onOpenChest = (Boolean throughAd) -> {
                // The gold amount is drawn once, so the opening animation and the analytics event
                // report the same value.
                Integer goldEarned = GameStats.RANDOM_GOLD_GIFT.get();
                ServiceProvider.get(LowResolutionStage.class)
                        .addResizable(new OpenGoldChestResizable(() -> {
                            ServiceProvider.get(AnalyticsManager.class)
                                    .onDailyGiftOpened(goldEarned, throughAd);
                            // The lock is released and the continuation runs only from the opening
                            // animation's completion callback, after the chest has been shown.
                            lock.unlock();
                            // Allow continuation
                            onComplete.run();
                            onGoldChanged.run();

                        }, playerStats, goldEarned, true));
            };
            // With no free chest, a rewarded video is offered. On reward the chest opens with
            // throughAd set to true, and the second callback releases the lock. This path leaves
            // the countdown running.
            if (!chestsManager.isChestAvailable()) {
                AdService adService = ServiceProvider.get(AdService.class);
                adService.showRewardedVideoWithResizable(() -> onOpenChest.accept(true), lock::unlock);
            } else {
                onOpenChest.accept(false);
                // Opening a free chest advances the chest index and restarts the countdown with
                // the next delay in the schedule.
                chestsManager.startNextChestTimer();
                onGoldChanged.run();
            }
        };
    }

    private void updateVisual() {
        // Actions are cleared before a new loop is added so loops never stack. An available chest
        // hops 10px in 0.2s up and 0.2s down, then rests 1s, so once every 1.4s. Otherwise it
        // floats slowly over a 4s sine cycle.
        if (chestManager.isChestAvailable()) {
            chest.clearActions();
            chest.addAction(Actions.forever(Actions.sequence(
                    Actions.moveBy(0, 10, 0.2f, Interpolation.exp5Out), // up
                    Actions.moveBy(0, -10, 0.2f, Interpolation.exp5In), // down
                    Actions.delay(1))));

            notificationAlert.setVisible(true);
        } else {
            chest.clearActions();
            chest.addAction(Actions.forever(Actions.sequence(
                    Actions.moveBy(0, 10, 2, Interpolation.sine), // up
                    Actions.moveBy(0, -10, 2, Interpolation.sine)))); // down
            notificationAlert.setVisible(false);
        }
    }

}

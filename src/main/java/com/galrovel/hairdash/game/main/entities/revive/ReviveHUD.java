/*
 * Overlay that offers to revive, showing score and best (or level and stage in level mode) above a
 * "REVIVE?" prompt. The prompt comes with a priced revive button, an ad button shown only on the
 * first revive, and a cancel cross. All three controls share one Lock. A successful revive removes
 * the overlay and runs triggerRevive, while the cross removes it and runs cancelRevive. Everything
 * starts transparent and waits on the appeared barrier. Once show hits it, the stats fade in and
 * the buttons slide in 0.4 s later.
 */
package com.galrovel.hairdash.game.main.entities.revive;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class ReviveHUD extends NonOpaqueResizable {

    /**
     * A barrier for one hit. Both appearance sequences wait on it until show is called.
     */
    private final CompletionBarrierAction appeared;

    public ReviveHUD(Runnable triggerRevive, Runnable cancelRevive, int reviveNb, PatternPoolsSequencer.PatternPoolConfiguration.GameMode gameMode, int score, int oldBest, int levelCompleted, int playedStage,
                     PlayerStats playerStats) {

        // The overlay itself ignores touches, so only its children, such as the buttons and cross,
        // receive them.
        setTouchable(Touchable.childrenOnly);
        Lock lock = new Lock();
        HDSkin skin = ServiceProvider.get(HDSkin.class);

        appeared = new CompletionBarrierAction(1);

        // In LEVEL mode the two stat pairs show levels completed and the played stage. Otherwise
        // they show the run's score and the previous best.
        CustomLabel scoreHeaderLabel = UIS.boldText70(gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.LEVEL ? "LEVEL" : "SCORE", UIS.BEIGE_LABEL_COLOR);
        CustomLabel scoreLabel = UIS.semiBoldText70(gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.LEVEL ? String.valueOf(levelCompleted) : String.valueOf(score), UIS.BEIGE_LABEL_COLOR);
        CustomLabel bestHeaderLabel = UIS.boldText70(gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.LEVEL ? "STAGE" : "BEST", UIS.BEIGE_LABEL_COLOR);
        CustomLabel bestLabel = UIS.semiBoldText70(gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.LEVEL ? String.valueOf(playedStage) : String.valueOf(oldBest), UIS.BEIGE_LABEL_COLOR);
        CustomLabel reviveLabel = UIS.boldText140("REVIVE?", ColorConstants.FONT_YELLOW_1);
        Actor cross = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Icons/btnIconCancel"), 1.5f);
        cross.setColor(ColorConstants.FONT_YELLOW_1);

        TextureActor adIcon = Layouts.actor(skin, "Hd/UI/Chest/icon_video_ad").color(UIS.GREEN_BUTTON_LABEL_COLOR);
        Actor gemIcon = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/icon_gem"), 0.7f);
        // The price grows with the revive count. For example, the second revive costs 20.
        int price = computeRevivePrice(reviveNb);
        CustomLabel priceLabel = UIS.boldText70(String.valueOf(price), UIS.GREEN_BUTTON_LABEL_COLOR);

        Stack close = new Stack();
        close.add(Layouts.container(cross).pad(5f));

        Stack reviveGroup = new Stack();
        reviveGroup.add(Layouts.container(reviveLabel).padRight(215f).padLeft(215f));
        reviveGroup.add(Layouts.container(close).right());

        // The overlay is removed before cancelRevive runs, so the callback starts with the overlay
        // already gone.
        Layouts.addStrictLockTouchdownListener(close, lock, () -> {
            remove();
            cancelRevive.run();
        });

        HorizontalGroup adButtonIcon = Layouts.horizontalGroup(20, adIcon, Layouts.container(UIS.boldText70("AD", UIS.GREEN_BUTTON_LABEL_COLOR)).padBottom(4f));
        // When the reward completes, the ad path records analytics, removes the overlay and
        // revives. The second callback it passes releases the shared lock.
        CustomButton adButton = UIS.green(adButtonIcon, lock, () ->
                ServiceProvider.get(AdService.class).showRewardedVideoWithResizable(() -> {
                    ServiceProvider.get(AnalyticsManager.class).onRevivedWithAd();
                    remove();
                    triggerRevive.run();
                }, lock::unlock));

        HorizontalGroup reviveButtonIcon = Layouts.horizontalGroup(20, gemIcon, Layouts.container(priceLabel).padBottom(4f));
        CustomButton reviveButton = UIS.green(reviveButtonIcon, lock, () -> {
            AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);
            // If the golds are short, the shop opens and receives lock::unlock so the buttons can
            // be used again later. Otherwise the price is deducted before removing the overlay and
            // reviving. For example, with a price of 20, 15 golds opens the shop, while 25 golds
            // leaves 5.
            if(playerStats.getGolds() < price) {
                analyticsManager.onShopOpenedBecauseNoMoney();
                ServiceProvider.get(HighResolutionStage.class).addResizable(ShopBuilder.createShop(playerStats,
                        lock::unlock,
                        0));
            } else {
                analyticsManager.onRevivedWithGold(price);
                playerStats.setGolds(playerStats.getGolds() - price);
                remove();
                triggerRevive.run();
            }
        });

        Table buttonsGroup = new Table();
        // uniform with a fixed width of 400 gives the one or two buttons equal size.
        buttonsGroup.defaults().pad(30f).grow().uniform().width(400f);
        buttonsGroup.add(reviveButton);
        // The ad alternative is offered only when reviveNb is 1.
        if (reviveNb == 1) {
            buttonsGroup.add(adButton);
        }

        Stack bottomSection = new Stack();
        Actor darkBkg = UIS.darkBkg();
        // A half-transparent dark backdrop sits behind the prompt and buttons.
        darkBkg.getColor().a = 0.5f;
        bottomSection.add(darkBkg);
        bottomSection.add(
                Layouts.verticalGroup(0, reviveGroup, buttonsGroup)
        );

        Table contents = new Table();
        contents.add(scoreHeaderLabel).row();
        contents.add(scoreLabel).padBottom(100f).row();
        contents.add(bestHeaderLabel).row();
        contents.add(bestLabel).padBottom(150f).row();
        contents.add(bottomSection).row();

        Table root = new Table();
        root.setFillParent(true);

        root.add(contents).bottom().right().padBottom(50f).padRight(100f).expand();

        // Both parts start transparent, and the bottom section is also invisible until its
        // sequence turns it on.
        contents.getColor().a = 0f;
        bottomSection.getColor().a = 0f;
        bottomSection.setVisible(false);
        // Each sequence opens with the barrier's lock action, so neither fade nor slide starts
        // before show hits it.
        contents.addAction(Actions.sequence(appeared.lock(), Actions.fadeIn(0.1f)));
        bottomSection.addAction(
                Actions.sequence(appeared.lock(), Actions.delay(0.4f), Actions.visible(true),
                        ActionBuilders.slide(bottomSection, 0, -50))
        );

        addActor(root);
    }

    @Override
    public void show() {
        appeared.hit();
    }

    /**
     * The price is linear in the revive count: reviveNb × 10.
     */
    private static int computeRevivePrice(int reviveNb) {
        return reviveNb * 10;
    }

}

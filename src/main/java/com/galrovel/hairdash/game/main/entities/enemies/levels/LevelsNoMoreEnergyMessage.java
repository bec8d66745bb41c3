/*
 * Builds the LIVES popup with an info panel and two purchase entries: +2 lives for watching a
 * rewarded video, and 15 minutes of infinite lives for 100 golds. The isEmpty flag selects the
 * out-of-lives text or the get-more-lives text. Both buy buttons and the close button share one
 * Lock. The purchase Runnables either hide the popup on success or unlock the Lock so the buttons
 * can be used again. Analytics and ad calls go through services fetched from ServiceProvider when
 * a purchase runs.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopEntry;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NinePatchActor;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/**
 * Static builder for the popup; the constructor throws, so it is never instantiated.
 */
final class LevelsNoMoreEnergyMessage {

    /**
     * Lays out the info panel and a row of the two entries inside a 1400 by 1100 popup. The
     * header, close button and show animation are added after the content.
     */
    static Layer.Resizable createLevelsNoMoreEnergyMessage(LevelsEnergyManager manager, PlayerStats stats,
                                                     boolean isEmpty) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        PopupResizable popin = new PopupResizable();
        Lock localLock = new Lock();

        // The purchase Runnables are built first because each entry's button is created around its
        // Runnable and the shared lock.
        Runnable plus2LivesCode = createPlus2EnergyCode(manager, localLock, popin, hdSkin);
        ShopEntry plus2LivesEntry = createPlus2LivesEntry(hdSkin, plus2LivesCode, localLock);

        Runnable infiniteLivesCode = createInfiniteEnergyCode(manager, stats, localLock, popin);
        ShopEntry infiniteLivesEntry = createInfiniteLivesEntry(infiniteLivesCode, localLock);

        Stack info = isEmpty ? createSpentInfo() : createUnspentInfo();

        Table purchases = new Table();
        purchases.center();
        // uniform() gives both entries the same cell size, and the pads set 50 units of space at
        // their sides.
        purchases.defaults().center().uniform().grow().pad(30, 50, 30, 50);

        purchases.add(plus2LivesEntry);
        purchases.add(infiniteLivesEntry);

        Table content = new Table();
        content.pad(64).top().left();
        content.defaults().top().left();

        // An empty cell whose bottom pad of 40 pushes the info panel down below the header.
        content.add().padBottom(40).row();
        content.add(info).expandY().center().row();
        content.add(purchases).growX().expandY().center().bottom().row();

        popin.add(content);

        popin.layoutSize(1400, 1100);
        popin.addFancyHeader("LIVES");

        // The close button takes the same lock as the purchase buttons.
        popin.addCloseButton(localLock, popin::remove);

        // No callback is needed once the show animation ends.
        popin.addShowAnimation(Utility.nullRunnable());

        return popin;
    }

    /**
     * Info panel used when lives remain: two lines over a nine-patch background, padded 30 at the
     * sides and 10 at the bottom.
     */
    private static Stack createUnspentInfo(){
        CustomLabel info1 = UIS.semiBoldText40("Get more lives!", UIS.REGULAR_LABEL_COLOR)
                .setLineHeight(36);
        CustomLabel info2 = UIS.semiBoldText40("Lives are used in Adventure mode.", UIS.REGULAR_LABEL_COLOR);

        NinePatchActor bkg = UIS.npSubBackground();
        VerticalGroup info = new VerticalGroup();
        info.space(4);
        info.addActor(info1);
        info.addActor(info2);
        Stack layout = new Stack();
        layout.add(bkg);
        layout.add(Layouts.container(info).center().pad(0, 30, 10, 30));

        return layout;
    }

    /**
     * Same panel as createUnspentInfo with the out-of-lives text, used when isEmpty is true.
     */
    private static Stack createSpentInfo(){
        CustomLabel info1 = UIS.semiBoldText40("Out of lives!", UIS.REGULAR_LABEL_COLOR)
                .setLineHeight(36);
        CustomLabel info2 = UIS.semiBoldText40("Come back later when Charming is fully healed",
                UIS.REGULAR_LABEL_COLOR);

        NinePatchActor bkg = UIS.npSubBackground();
        VerticalGroup info = new VerticalGroup();
        info.space(4);
        info.addActor(info1);
        info.addActor(info2);
        Stack layout = new Stack();
        layout.add(bkg);
        layout.add(Layouts.container(info).center().pad(0, 30, 10, 30));

        return layout;
    }

    /**
     * Infinite-lives entry: the larger gem icon, a green button with a cost of 100, and two
     * description lines; it is the one marked with the hot label.
     */
    private static ShopEntry createInfiniteLivesEntry(Runnable infiniteLivesCode, Lock localLock) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        Container<TextureActor> icon = Layouts.container(Layouts.actor(hdSkin, "Hd/UI/Energy/shop_img_soulgem_04")).padTop(20);

        Button buyButton = createButton(infiniteLivesCode, localLock, "Hd/UI/Common/status_icon_gem", "100", hdSkin,
                ColorConstants.ButtonColor.GREEN, Color.WHITE);

        VerticalGroup contentDescription = new VerticalGroup();
        CustomLabel desc1 = UIS.semiBoldText40("Infinite Lives", UIS.HEART_RED_LABEL_COLOR).setLineHeight(60);
        CustomLabel desc2 = UIS.boldText50("+15 MINUTES", UIS.BONUS_ORANGE_LABEL_COLOR);
        contentDescription.space(15);
        contentDescription.addActor(desc1);
        contentDescription.addActor(desc2);

        ShopEntry.ShopEntryConfiguration configuration = new ShopEntry.ShopEntryConfiguration(
                icon, Layouts.container(contentDescription).padBottom(30), buyButton, Utility.nullRunnable()
        );

        return new ShopEntry(configuration).showHotLabel();
    }

    /**
     * +2-lives entry: a brown button with the video-ad icon and an empty cost label, since this
     * option is paid by watching an ad.
     */
    private static ShopEntry createPlus2LivesEntry(Skin hdSkin, Runnable plus2LivesCode, Lock localLock) {
        TextureActor icon = Layouts.actor(hdSkin, "Hd/UI/Energy/shop_img_soulgem_01");

        String label = "+2 LIVES";
        Button buyButton = createButton(plus2LivesCode, localLock, "Hd/UI/Chest/icon_video_ad", "",
                hdSkin, ColorConstants.ButtonColor.BROWN, UIS.BROWN_BUTTON_LABEL_COLOR);

        CustomLabel desc1 = UIS.semiBoldText40(label, UIS.HEART_RED_LABEL_COLOR);

        VerticalGroup contentDescription = new VerticalGroup();
        contentDescription.addActor(desc1);

        ShopEntry.ShopEntryConfiguration configuration = new ShopEntry.ShopEntryConfiguration(
                icon, contentDescription, buyButton, Utility.nullRunnable()
        );

        return new ShopEntry(configuration);
    }

    /**
     * Places the icon and the cost text side by side in a 420 by 160 container, then passes it
     * with the shared lock and the purchase code to UIS.button.
     */
    private static Button createButton(Runnable code, Lock localLock, String iconAdPlayer,
                                       String cost, Skin hdSkin,
                                       ColorConstants.ButtonColor buttonColor, Color iconColor) {
        int buttonWidth = 420;
        int buttonHeight = 160;
        TextureActor adIcon = Layouts.actor(hdSkin, iconAdPlayer).color(iconColor);
        CustomLabel costLabel = UIS.semiBoldText40(cost, UIS.BROWN_BUTTON_LABEL_COLOR);

        HorizontalGroup buttonContent = new HorizontalGroup();
        buttonContent.center().pad(25);
        buttonContent.addActor(adIcon);
        buttonContent.addActor(costLabel);

        return UIS.button(buttonColor, Layouts.container(buttonContent).size(buttonWidth, buttonHeight), localLock, code);
    }

    /**
     * Spends 100 golds on infinite lives when the player has enough; e.g. 120 golds leaves 20.
     * Otherwise it opens the shop on top and unlocks the lock so the button can be pressed again.
     */
    private static Runnable createInfiniteEnergyCode(LevelsEnergyManager manager, PlayerStats stats,
                                                     Lock localLock, PopupResizable popin) {
        return () -> {
            AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);
            if (stats.getGolds() >= 100) {
                // Logged before startInfiniteEnergy, so the analytics event records the energy at
                // purchase time.
                analyticsManager.onInfiniteLivesBought(100, manager.energy());
                stats.setGolds(stats.getGolds() - 100);

                manager.startInfiniteEnergy();

                popin.hide();
            } else {
                analyticsManager.onShopOpenedBecauseNoMoney();

                ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(
                        ShopBuilder.createShop(stats, Utility.nullRunnable(), 0)
                );

                localLock.unlock();
            }
        };
    }

    /**
     * Shows a rewarded video; on success it refills energy and hides the popup, and on failure it
     * only unlocks the lock.
     */
    private static Runnable createPlus2EnergyCode(LevelsEnergyManager manager, Lock localLock,
                                                  PopupResizable popin, Skin hdSkin) {
        return () -> {
            Runnable success = () -> {
                int oldEnergy = manager.energy();
                manager.refill2Energy();
                // The gain is measured rather than assumed to be 2, so analytics reports what
                // refill2Energy actually added, e.g. 0 before and 2 after reports 2.
                int energyGained = manager.energy() - oldEnergy;
                ServiceProvider.get(AnalyticsManager.class).onHeartsEarnedThroughAd(energyGained);
                popin.hide();
            };
            Runnable fail = localLock::unlock;

            ServiceProvider.get(AdService.class).showRewardedVideoWithResizable(success, fail);
        };
    }

    /**
     * Throws so this static-only class cannot be instantiated.
     */
    private LevelsNoMoreEnergyMessage() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}

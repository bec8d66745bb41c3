/*
 * Keeps a currency counter view in a container and updates its label from a currency source
 * through an observer. Each factory builds the view, an observer that writes each new total into
 * the label, and a pair of subscribe and unsubscribe runnables. The constructor runs subscribe at
 * once and keeps unsubscribe for unsubscribe(). The gold variant reads rogue run data and shows
 * its starting total, with the add button removed and touches disabled. Touching the gem variant
 * opens the shop.
 */
package com.galrovel.hairdash.game.main.entities.home;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeController;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class CurrencyButtonController extends Container<Actor> implements CurrencyTopBarResizable.CurrencyObserver {

    public static final String GOLD_ICON = "GOLD_ICON";
    private final CurrencyViewHD view;
    /**
     * Run only by unsubscribe(). Until then the currency source holds the observer, and the
     * observer holds the view.
     */
    private final Runnable unsubscribeObserver;

    /**
     * Only total gold drives the label; stage gold updates are ignored. setValue writes the
     * current total right away, so the label does not keep the view's "FULL" text until the first
     * update.
     */
    public static CurrencyButtonController createGoldView(RogueModeController.RogueData rogueData) {
        CurrencyViewHD view = computeView("Hd/UI/Common/status_icon_coin", Utility.nullRunnable());
        RogueModeController.RogueData.GoldObserver observer = new RogueModeController.RogueData.GoldObserver() {
            @Override
            public void onTotalGoldUpdated(int gold) {
                view.label().setText("" + gold);
            }

            @Override
            public void onStageGoldUpdated(int gold) {

            }
        };
        Runnable unsubscribe = () -> rogueData.removeGoldObserver(observer);
        Runnable subscribe = () -> rogueData.addGoldObserver(observer);
        view.removePlusButtonAndPack();
        CurrencyButtonController currencyButtonController = new CurrencyButtonController(subscribe, unsubscribe, view);
        currencyButtonController.setValue(rogueData.getGameGolds());

        return currencyButtonController;
    }

    public static CurrencyButtonController createPackedGemView(PlayerStats playerStats) {
        CurrencyButtonController controller = createGemView(playerStats);
        controller.view.removePlusButtonAndPack();
        return controller;
    }

    /**
     * No starting value is written here, so the label shows "FULL" from CurrencyViewHD until the
     * observer is first called or setValue is used. Each time the view's touch listener fires, a
     * new shop is added to the high-resolution stage.
     */
    public static CurrencyButtonController createGemView(PlayerStats playerStats) {
        Runnable openShop = () -> ServiceProvider.get(HighResolutionStage.class).addResizable(ShopBuilder.createShop(playerStats, Utility.nullRunnable(), 0));

        CurrencyViewHD view = computeView("Hd/UI/Common/status_icon_gem", openShop);

        PlayerStats.GoldObserver observer = totalValue -> {
            view.label().setText(totalValue + "");
        };
        Runnable unsubscribe = () -> playerStats.removeObserver(observer);
        Runnable subscribe = () -> playerStats.addGoldObserver(observer);
        return new CurrencyButtonController(subscribe, unsubscribe, view);
    }

    /**
     * Subscribes before setActor, so the observer can already write into the label. Callers must
     * run unsubscribe() when the controller is dropped.
     */
    private CurrencyButtonController(Runnable subscribeObserver, Runnable unsubscribeObserver, CurrencyViewHD view) {
        this.view = view;
        this.unsubscribeObserver = unsubscribeObserver;
        subscribeObserver.run();
        setActor(view);
    }

    /**
     * Converts the token's origin from its own space to stage coordinates, walking up its parents,
     * so the result depends on where layout has placed the bar.
     */
    public Vector2 iconImagePoint() {
        Stack icon = view.energyToken();
        return icon.localToStageCoordinates(new Vector2(icon.getOriginX(), icon.getOriginY()));
    }

    @Override
    public void unsubscribe() {
        unsubscribeObserver.run();
    }

    @Override
    public Actor asActor() {
        return this;
    }

    /**
     * The energy label laid over the icon is hidden for both currencies. invalidate() makes the
     * next layout pass pick up the change.
     */
    private static CurrencyViewHD computeView(String currencyIcon, Runnable popupRunnable) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        CurrencyViewHD view = new CurrencyViewHD(
                UIS.iconShadowPadBot(Layouts.actor(hdSkin, currencyIcon)),
                popupRunnable
        );
        view.energy().setVisible(false);
        view.invalidate();
        return view;
    }

    public void setValue(int gold){
        view.label().setText("" + gold);
    }

    /**
     * Returns the label text as shown, not a parsed number; on a gem view that has had no update,
     * this is "FULL".
     */
    public String getValue() {
        return view.label().getText().toString();
    }

}

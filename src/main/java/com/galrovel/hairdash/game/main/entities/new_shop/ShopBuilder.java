/*
 * Builds the shop popup: a gold tab labelled GEMS and a permanents tab labelled BONUS are stacked
 * in one table, with a tab strip above them, a shadow on each side and a close button. A single
 * Lock is shared by both tabs, both tab buttons and the close button. A gold purchase closes the
 * popup and then adds a gold chest resizable to the low-resolution stage. A permanent purchase
 * closes the popup and then sets flags on the in-app purchase manager. Closing removes the popup,
 * runs the caller's onClose and reports the exit to analytics; entry is reported once the popup is
 * built.
 */
package com.galrovel.hairdash.game.main.entities.new_shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.LowResolutionStage;
import com.galrovel.hairdash.game.main.entities.game_over.menu.InAppPurchasesManager;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.timed_chest.OpenGoldChestResizable;
import com.galrovel.hairdash.game.main.purchase.PurchaseSystemService;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NinePatchActor;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public final class ShopBuilder {
    /**
     * Width passed to layoutSize; the height is fixed at 1000 in createShop.
     */
    private static final int SHOP_WIDTH = 1880;

    /**
     * focusedTab indexes the buttons array, so 0 opens GEMS and 1 opens BONUS; the lookup happens
     * only when the popup is shown.
     */
    public static PopupResizable createShop(PlayerStats playerStats, Runnable onClose, int focusedTab) {
        final HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        final PopupResizable popupResizable = new PopupResizable();

        // One lock instance is passed to both tabs, both tab listeners and the close button, so
        // all of them go through the same Lock.
        final Lock localLock = new Lock();

        final Table contents = new Table();

        // The close runnable is built first because both purchase callbacks and the close button
        // need it.
        final Runnable closePopup = createCloseRunnable(onClose, popupResizable);
        final Consumer<Integer> onGoldBought = createGoldBoughtCallback(playerStats, closePopup);
        final Consumer<PurchaseSystemService.InAppPurchase> onPermanentBought = createPermanentBoughtCallback();

        final GoldTab goldTab = createGoldTab(onGoldBought, hdSkin, localLock);
        final PermanentsTab permanentsTab = createPermanentsTab(onPermanentBought, hdSkin, localLock, closePopup);

        final TabButton gemsTabButton = new TabButton("GEMS");
        final TabButton permTabButton = new TabButton("BONUS");

        final NinePatchActor shadowRight = createShadow(hdSkin, "Hd/UI/Shop/common_shadow_right");
        final NinePatchActor shadowLeft = createShadow(hdSkin, "Hd/UI/Shop/common_shadow_left");

        final ShopTabs tabs = new ShopTabs();

        final TabButton[] buttons = new TabButton[]{gemsTabButton, permTabButton};

        // Adding order sets the on-screen order in the horizontal group, so BONUS sits left of
        // GEMS even though the buttons array lists GEMS first.
        tabs.addTab(permTabButton, permanentsTab, localLock);
        tabs.addTab(gemsTabButton, goldTab, localLock);

        contents.setFillParent(true);
        goldTab.setFillParent(true);
        permanentsTab.setFillParent(true);
        goldTab.padTop(50f);
        permanentsTab.padTop(50f);

        contents.padLeft(45f).padRight(45f);
        // Both tabs share one stacked cell; focusTab hides every tab but one, so only one is drawn
        // at a time.
        contents.stack(goldTab, permanentsTab);

        popupResizable.layoutSize(SHOP_WIDTH, 1000);
        popupResizable.add(contents);
        popupResizable.add(layoutTabs(tabs));
        popupResizable.add(layoutShadowRight(shadowRight));
        popupResizable.add(layoutShadowLeft(shadowLeft));
        popupResizable.addShowAnimation(Utility.nullRunnable());
        // Focusing is deferred to onShow; until then both tabs keep their default visibility in
        // the stack and neither button has the selected look.
        popupResizable.setOnShow(() -> tabs.focusTab(buttons[focusedTab]));
        popupResizable.addCloseButton(localLock, closePopup);

        ServiceProvider.get(AnalyticsManager.class).onEnteredShop();

        return popupResizable;
    }

    /**
     * Only NO_ADS and GEMS_X2 change state here; any other purchase passes through with no effect.
     */
    private static Consumer<PurchaseSystemService.InAppPurchase> createPermanentBoughtCallback() {
        return iap -> {
            final InAppPurchasesManager iapManager = ServiceProvider.get(InAppPurchasesManager.class);
            if (iap == PurchaseSystemService.InAppPurchase.NO_ADS) {
                iapManager.setInterstitialsDisabled(true);
            }

            if (iap == PurchaseSystemService.InAppPurchase.GEMS_X2) {
                iapManager.setGoldMultiplier(true);
            }
        };
    }

    /**
     * The popup closes before the chest appears; the gold analytics event goes to the chest as a
     * runnable rather than being sent here.
     */
    private static Consumer<Integer> createGoldBoughtCallback(PlayerStats playerStats, Runnable closePopup) {
        return (amount) -> {
            closePopup.run();

            ServiceProvider.get(LowResolutionStage.class).addResizable(new OpenGoldChestResizable(
                    () -> ServiceProvider.get(AnalyticsManager.class).onGoldBought(amount),
                    playerStats,
                    amount,
                    false));
        };
    }

    private static GoldTab createGoldTab(Consumer<Integer> onGoldBought, Skin hdSkin, Lock lock) {
        return new GoldTab(onGoldBought, lock, hdSkin);
    }

    private static PermanentsTab createPermanentsTab(Consumer<PurchaseSystemService.InAppPurchase> onPermanentBought,
                                                     Skin hdSkin,
                                                     Lock lock,
                                                     Runnable closePopup) {
        // Wraps the permanent callback so the popup is closed before the purchase effect is
        // applied.
        return new PermanentsTab(identifier -> {
            closePopup.run();
            onPermanentBought.accept(identifier);
        }, lock, hdSkin);
    }

    /**
     * The popup is removed before the caller's onClose runs, and the exit event is sent last.
     */
    private static Runnable createCloseRunnable(Runnable onClose, PopupResizable popupResizable) {
        return () -> {
            popupResizable.remove();
            onClose.run();

            final AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);
            analyticsManager.onExitedShop();
        };
    }

    private static Container<NinePatchActor> layoutShadowLeft(NinePatchActor shadowLeft) {
        return Layouts.container(shadowLeft).fillY().left().padLeft(45f).padTop(50f).padBottom(54f);
    }

    private static Container<NinePatchActor> layoutShadowRight(NinePatchActor shadowRight) {
        return Layouts.container(shadowRight).fillY().right().padRight(45f).padTop(50f).padBottom(54f);
    }

    private static Container<ShopTabs> layoutTabs(ShopTabs tabs) {
        // The negative top pad lifts the tab strip 40 units above the popup's top edge.
        return Layouts.container(tabs).top().padTop(-40f);
    }

    private static NinePatchActor createShadow(Skin hdSkin, String shadow) {
        return new NinePatchActor(hdSkin.getRegion(shadow),
                25, 25, 41, 42);
    }

    /**
     * Also blocks creation through reflection, because the constructor itself throws.
     */
    private ShopBuilder() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Keeps the map from each tab button to the content actor it reveals; the initial capacity of
     * 2 matches the two tabs added in createShop.
     */
    private static class ShopTabs extends HorizontalGroup {
        final ObjectMap<TabButton, Actor> tabs = new ObjectMap<TabButton, Actor>(2);

        ShopTabs() {
            space(10);
        }

        /**
         * The touch-down callback switches tabs and then calls unlock on the shared lock, so the
         * lock passed here must be the one the listener checks.
         */
        void addTab(TabButton tabButton, Actor tab, Lock lock) {
            tabs.put(tabButton, tab);

            Layouts.addStrictLockTouchdownListener(tabButton, lock, () -> {
                focusTab(tabButton, tab);

                lock.unlock();
            });

            addActor(tabButton);

            // Packing after each addition resizes the group to fit every button added so far.
            pack();
        }

        /**
         * The button must already be registered through addTab; its content actor is looked up in
         * the map.
         */
        void focusTab(TabButton tabToFocus) {
            focusTab(tabToFocus, tabs.get(tabToFocus));
        }

        /**
         * Every pair is reset before the chosen one is selected, so exactly one tab is visible
         * afterwards, even if the focused tab was already selected.
         */
        void focusTab(TabButton focusedButton, Actor focusedTab) {
            for (final ObjectMap.Entry<TabButton, Actor> entry : tabs.entries()) {
                final TabButton button = entry.key;
                final Actor tab = entry.value;

                button.unselect();
                tab.setVisible(false);
            }

            focusedButton.select();
            focusedTab.setVisible(true);
        }
    }

    private static class TabButton extends Container<Actor> {
        private static final Color SELECTED_COLOR = ColorUtils.genColor("e2c998");
        private static final Color UNSELECTED_COLOR = ColorUtils.genColor("887761");

        private final NinePatchDrawable selectedBkg;
        private final NinePatchDrawable unSelectedBkg;
        private final Label label;

        private TabButton(String text) {
            this.label = UIS.boldText70(text, Color.WHITE);
            selectedBkg = UIS.npDrawable("Hd/UI/Shop/shop_tab_s", 110, 110, 60, 59);
            unSelectedBkg = UIS.npDrawable("Hd/UI/Shop/shop_tab_n", 110, 110, 60, 59);

            setActor(label);
            background(unSelectedBkg);
            // Adds 75 units of horizontal padding on each side of the label and none vertically.
            pad(0, 75, 0, 75);
        }

        private void unselect() {
            background(unSelectedBkg);
            label.setColor(UNSELECTED_COLOR);
        }

        private void select() {
            background(selectedBkg);
            label.setColor(SELECTED_COLOR);
        }
    }
}

/*
 * Lays out the two permanent purchases, no-ads and doubled gems, as a horizontally scrolling row
 * of PermanentEntry cards, using the same table-and-scroll-pane arrangement as GoldTab. Each
 * card's onBought first reports its InAppPurchase to the consumer given to the constructor. It
 * then shows a CongratulationsResizable with the same icon on the HDUIStage. PermanentEntry
 * releases the shared Lock after that runnable returns.
 */
package com.galrovel.hairdash.game.main.entities.new_shop;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.purchase.PurchaseSystemService;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class PermanentsTab extends Table {

    PermanentsTab(Consumer<PurchaseSystemService.InAppPurchase> onPermanentBought, Lock lock, Skin skin) {
        super(skin);

        // childrenOnly lets the scroll pane and buttons take touches while the table itself
        // ignores them.
        setTouchable(Touchable.childrenOnly);

        HorizontalGroup permanentsPacks = createPermanentsPacksGroup(onPermanentBought, lock);

        ScrollPane scrollPane = UIS.scrollPane(permanentsPacks);

        left();
        add(scrollPane).growX();
    }

    private HorizontalGroup createPermanentsPacksGroup(Consumer<PurchaseSystemService.InAppPurchase> onPermanentBought, Lock lock) {
        // Both enum constants are captured by the callbacks below, so the consumer learns which
        // purchase completed. Their identifiers are used only for the price lookups.
        final PurchaseSystemService purchaseSystemService = ServiceProvider.get(PurchaseSystemService.class);
        final PurchaseSystemService.InAppPurchase noAds = PurchaseSystemService.InAppPurchase.NO_ADS;
        final String noAdsIdentifier = noAds.getIdentifier();
        final PurchaseSystemService.InAppPurchase goldX2 = PurchaseSystemService.InAppPurchase.GEMS_X2;
        final String goldX2Identifier = goldX2.getIdentifier();

        // Like GoldTab, the row starts and ends with identical BaseGroups created with
        // Touchable.disabled, and each price comes from getPriceFor with a literal dollar string.
        return Layouts.horizontalGroup(20, new BaseGroup(0, 0, 30, 0, Touchable.disabled, false),
                new PermanentEntry(
                        new PermanentEntry.PermanentEntryConfiguration(
                                "Hd/UI/Shop/no_ads",
                                "NO ADS",
                                "Remove interstitial ads",
                                purchaseSystemService.getPriceFor(noAdsIdentifier, "$2.99"),
                                noAds,
                                () -> {
                                    // Notifies the owner before any dialog appears.
                                    onPermanentBought.accept(noAds);
                                    // HDUIStage is looked up only when this callback runs, not
                                    // when the tab is built. The dialog reuses the card's icon
                                    // region and is given Utility.nullRunnable().
                                    ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(new CongratulationsResizable("Hd/UI/Shop/no_ads", Utility.nullRunnable()));
                                }),
                        lock
                ),
                new PermanentEntry(
                        new PermanentEntry.PermanentEntryConfiguration(
                                "Hd/UI/Shop/gold_x2",
                                "GEMS x2",
                                "Doubles gems gains!",
                                purchaseSystemService.getPriceFor(goldX2Identifier, "$2.99"),
                                goldX2,
                                () -> {
                                    // Same order as the no-ads card, reporting GEMS_X2 and then
                                    // showing its icon in the dialog.
                                    onPermanentBought.accept(goldX2);
                                    ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(new CongratulationsResizable("Hd/UI/Shop/gold_x2", Utility.nullRunnable()));
                                }),
                        lock
                ),
                new BaseGroup(0, 0, 30, 0, Touchable.disabled, false));
    }

}

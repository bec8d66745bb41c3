/*
 * Lays out four gem packs as a horizontally scrolling row inside a table. Each pack is a GoldEntry
 * built from a fixed amount, a bonus percent and a store identifier, with its price text asked
 * from PurchaseSystemService. All packs share the onGoldBought consumer and the Lock given to the
 * constructor. After construction the tab only hosts the scroll pane, and purchases go from each
 * entry's button straight to the service.
 */
package com.galrovel.hairdash.game.main.entities.new_shop;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.game.main.purchase.PurchaseSystemService;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class GoldTab extends Table {

    GoldTab(Consumer<Integer> onGoldBought, Lock lock, Skin skin) {
        // The skin is handed to the Table superclass.
        super(skin);

        // childrenOnly lets the scroll pane and the buy buttons receive touches while the table
        // itself ignores them.
        setTouchable(Touchable.childrenOnly);

        HorizontalGroup goldPacks = createGoldPacksGroup(onGoldBought, lock);

        ScrollPane scrollPane = UIS.scrollPane(goldPacks);

        // left() pins the content to the left edge, and growX lets the pane take the full row
        // width so wider content scrolls.
        left();
        add(scrollPane).growX();
    }

    private HorizontalGroup createGoldPacksGroup(Consumer<Integer> onGoldBought, Lock lock) {
        // The service is fetched once. Each identifier is read up front because it is used twice,
        // for the price lookup and as the entry's purchase identifier.
        final PurchaseSystemService purchaseSystemService = ServiceProvider.get(PurchaseSystemService.class);
        // GEMS_PACK_1 backs the 110-gem entry. Its bonus is 0, so that entry calls hideBonus to
        // fade the "Bonus +0%" line.
        final String gp1Identifier = PurchaseSystemService.InAppPurchase.GEMS_PACK_1.getIdentifier();
        // GEMS_PACK_2 backs the 290-gem entry, which has a 10 percent bonus and no badge.
        final String gp2Identifier = PurchaseSystemService.InAppPurchase.GEMS_PACK_2.getIdentifier();
        // GEMS_PACK_3 backs the 940-gem entry, which has a 20 percent bonus and shows the HOT
        // badge.
        final String gp3Identifier = PurchaseSystemService.InAppPurchase.GEMS_PACK_3.getIdentifier();
        // GEMS_PACK_4 backs the 1720-gem entry, which has a 30 percent bonus and shows the BEST
        // badge. Buying it calls onGoldBought with 1720.
        final String gp4Identifier = PurchaseSystemService.InAppPurchase.GEMS_PACK_4.getIdentifier();

        // The row starts and ends with identical BaseGroups created with Touchable.disabled. Each
        // getPriceFor call receives the identifier plus a literal dollar string. The chained entry
        // methods return the entry itself, so they can be applied inline in the argument list.
        return Layouts.horizontalGroup(20, new BaseGroup(0, 0, 30, 0, Touchable.disabled, false),
                                      new GoldEntry(
                                              new GoldEntry.GoldEntryConfiguration("Hd/UI/Shop/shop_img_gem_01",
                                                                         110,
                                                                         0,
                                                                         purchaseSystemService.getPriceFor(gp1Identifier,
                                                                                                           "$0.99"),
                                                                         gp1Identifier,
                                                                         onGoldBought),
                                              lock
                                      ).hideBonus(),
                                      new GoldEntry(
                                              new GoldEntry.GoldEntryConfiguration("Hd/UI/Shop/shop_img_gem_02",
                                                                         290,
                                                                         10,
                                                                         purchaseSystemService.getPriceFor(gp2Identifier,
                                                                                                           "$2.99"),
                                                                         gp2Identifier,
                                                                         onGoldBought),
                                              lock
                                      ),
                                      new GoldEntry(
                                              new GoldEntry.GoldEntryConfiguration("Hd/UI/Shop/shop_img_gem_03",
                                                                         940,
                                                                         20,
                                                                         purchaseSystemService.getPriceFor(gp3Identifier,
                                                                                                           "$5.99"),
                                                                         gp3Identifier,
                                                                         onGoldBought),
                                              lock
                                      ).showHotLabel(),
                                      new GoldEntry(
                                              new GoldEntry.GoldEntryConfiguration("Hd/UI/Shop/shop_img_gem_04",
                                                                         1720,
                                                                         30,
                                                                         purchaseSystemService.getPriceFor(gp4Identifier,
                                                                                                           "$9.99"),
                                                                         gp4Identifier,
                                                                         onGoldBought),
                                              lock
                                      ).showBestLabel(),
                                      new BaseGroup(0, 0, 30, 0, Touchable.disabled, false));
    }
}

/*
 * Builds one shop card for a one-time purchase: a background panel with an icon, a name and a
 * wrapped description, and a blue price button below it. All content comes from a
 * PermanentEntryConfiguration. The button starts a purchase of the configured InAppPurchase. Its
 * second callback runs onBought and then releases the shared Lock, while its third callback only
 * releases the lock.
 */
package com.galrovel.hairdash.game.main.entities.new_shop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.purchase.PurchaseSystemService;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import lombok.Value;

class PermanentEntry extends VerticalGroup {

    PermanentEntry(PermanentEntryConfiguration configuration, Lock lock) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        // The icon is created first because its width is used for the description below.
        Actor permanentViewActor = createPermanentView(configuration.getIconRegion(), hdSkin);
        CustomLabel namelabel = UIS.regularText60(configuration.getName(), ColorConstants.TEXT_ORANGE);
        CustomLabel descriptionLabel = UIS.regularText40(configuration.getDescription(), ColorUtils.genColor("e36e03"));
        Button buyButton = createBuyButton(configuration.getPrice(),
                configuration.getIap(),
                configuration.getOnBought(),
                lock);

        // Wraps and centers the description. It starts at the icon's width, and the fillX on its
        // cell lets it take the column width.
        descriptionLabel.setWrap(true);
        descriptionLabel.setAlignment(Align.center);
        descriptionLabel.setWidth(permanentViewActor.getWidth());

        Table permanentViewTable = new Table(hdSkin);
        permanentViewTable.background(UIS.npDrawable("Hd/UI/Shop/shop_img_bg", 66, 68, 100, 48));

        permanentViewTable.pad(100).padBottom(50).padTop(50);
        permanentViewTable.add(permanentViewActor).padBottom(25).row();
        permanentViewTable.add(namelabel).row();
        permanentViewTable.add(descriptionLabel).fillX();

        // A one-child Stack, where GoldEntry's stack also holds corner badges; here it holds only
        // the panel.
        Stack permanentViewTableAndLabelsStack = new Stack();
        permanentViewTableAndLabelsStack.add(permanentViewTable);

        space(50);
        grow();

        addActor(permanentViewTableAndLabelsStack);
        addActor(layoutBuyButton(buyButton));
    }

    private static Container<Table> layoutBuyButton(Button buyButton) {
        return Layouts.container(buyButton.padTop(15).padBottom(15)).fill().padLeft(50).padRight(50);
    }

    /**
     * The success runnable calls onGoldBought before lock.unlock, so the owner's reaction, such as
     * a dialog, runs first. The third callback releases the lock without calling onGoldBought.
     */
    private static Button createBuyButton(String price,
                                          PurchaseSystemService.InAppPurchase iap,
                                          Runnable onGoldBought,
                                          Lock lock) {
        PurchaseSystemService purchaseSystemService = ServiceProvider.get(PurchaseSystemService.class);
        CustomLabel priceLabel = UIS.boldText70(price, ColorUtils.genColor("dfffff"));

        Runnable onClick = () -> purchaseSystemService.purchase(iap.getIdentifier(),
                () -> {
                    onGoldBought.run();
                    lock.unlock();
                },
                lock::unlock);
        return UIS.blue(priceLabel, lock, onClick);
    }

    private Actor createPermanentView(String goldIconRegion, Skin skin) {
        // Unlike GoldEntry's icon, this one is not wrapped in a fixed-size container, so its size
        // comes from the region itself.
        return Layouts.actor(skin, goldIconRegion);
    }

    @Value
    final static class PermanentEntryConfiguration {
        String iconRegion;
        String name;
        String description;
        String price;
        PurchaseSystemService.InAppPurchase iap;
        Runnable onBought;
    }
}

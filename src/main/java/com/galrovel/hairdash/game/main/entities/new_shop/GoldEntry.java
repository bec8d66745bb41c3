/*
 * Builds one shop card for a gem pack: a background panel with the pack icon, the formatted amount
 * and a bonus line, two corner badges layered over that panel, and a blue buy button below it. The
 * constructor reads all content from a GoldEntryConfiguration and a Lock shared with the caller.
 * The three chainable methods afterwards only change actor alpha. A click hands the pack
 * identifier to PurchaseSystemService, passing a callback that reports the configured amount and
 * one that releases the lock.
 */
package com.galrovel.hairdash.game.main.entities.new_shop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.game.main.purchase.PurchaseSystemService;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import lombok.Value;

import java.text.NumberFormat;

class GoldEntry extends VerticalGroup {
    /**
     * Kept as a field so hideBonus can fade it after construction.
     */
    private final Label bonusLabel;
    /**
     * The badge fields let showHotLabel and showBestLabel make them visible after the constructor
     * hides them.
     */
    private final Actor hotLabel;
    private final Actor bestLabel;

    GoldEntry(GoldEntryConfiguration goldEntryConfiguration, Lock lock) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        Stack goldViewTableAndLabelsStack = new Stack();
        Table goldViewTable = new Table(hdSkin);
        goldViewTable.background(UIS.npDrawable("Hd/UI/Shop/shop_img_bg", 66, 68, 100, 48));

        // NumberFormat.getInstance() groups digits by the default locale, so 1720 shows as "1,720"
        // under a US locale.
        String formattedGoldValue = NumberFormat.getInstance().format(goldEntryConfiguration.getGoldValue());
        Actor goldViewActor = createGoldView(goldEntryConfiguration.getGoldIconRegion(), hdSkin);
        CustomLabel goldValueLabel = UIS.regularText60(formattedGoldValue, ColorConstants.TEXT_ORANGE);
        // For example, a bonus of 10 gives "Bonus +10%". A bonus of 0 still gives "Bonus +0%",
        // which callers fade with hideBonus.
        bonusLabel = UIS.regularText40("Bonus +" + goldEntryConfiguration.getBonus() + "%",
                                   ColorUtils.genColor("e36e03"));

        // The amount is read only when the purchase callback fires, and the int goldValue is boxed
        // to an Integer for onGoldBought.
        Button buyButton = createBuyButton(goldEntryConfiguration.getPrice(),
                                           goldEntryConfiguration.getIdentifier(),
                                           () -> goldEntryConfiguration.getOnGoldBought()
                                                                       .accept(goldEntryConfiguration.getGoldValue()),
                                           lock);

        hotLabel = createHotLabel(hdSkin);
        bestLabel = createBestLabel(hdSkin);

        goldViewTable.pad(100).padBottom(50).padTop(50);
        goldViewTable.add(goldViewActor).padBottom(25).row();
        goldViewTable.add(goldValueLabel).row();
        goldViewTable.add(bonusLabel);

        // Stack draws its children in insertion order, so both badges render over the panel. Each
        // badge sits in its own container aligned top-right, so if both were shown they would
        // overlap at the same spot.
        goldViewTableAndLabelsStack.add(goldViewTable);
        goldViewTableAndLabelsStack.add(layoutLabel(hotLabel));
        goldViewTableAndLabelsStack.add(layoutLabel(bestLabel));

        // Leaves a 50-unit gap between the card and the button, and grow() makes each child expand
        // and fill the group.
        space(50);
        grow();

        addActor(goldViewTableAndLabelsStack);
        addActor(layoutBuyButton(buyButton));

        // Both badges start hidden; showHotLabel/showBestLabel reveal them
        bestLabel.getColor().a = 0;
        hotLabel.getColor().a = 0;
    }

    private static Container<Table> layoutBuyButton(Button buyButton) {
        // Pads the button 15 inside at the top and bottom, then insets its filling container 50 on
        // each side so the button is narrower than the card.
        return Layouts.container(buyButton.padTop(15).padBottom(15)).fill().padLeft(50).padRight(50);
    }

    private static Container<Actor> layoutLabel(Actor label) {
        // The negative top pad lifts the badge 5 units above the stack's top edge, 35 in from the
        // right.
        return Layouts.container(label).top().right().padRight(35).padTop(-5);
    }

    /**
     * The same lock goes to the button and to the handler. A click starts a purchase for the
     * identifier, passing onGoldBought as the second callback and lock::unlock as the third.
     */
    private static Button createBuyButton(String price, String identifier, Runnable onGoldBought, Lock lock) {
        PurchaseSystemService purchaseSystemService = ServiceProvider.get(PurchaseSystemService.class);
        CustomLabel priceLabel = UIS.boldText70(price, UIS.BLUE_BUTTON_LABEL_COLOR);

        Runnable onClick = () -> purchaseSystemService.purchase(identifier,
                                                                onGoldBought,
                                                                lock::unlock);
        return UIS.blue(priceLabel, lock, onClick);
    }

    private Actor createGoldView(String goldIconRegion, Skin hdSkin) {
        // Gives every card's icon slot the same preferred size of 343 by 330.
        return Layouts.container(Layouts.actor(hdSkin, goldIconRegion)).width(343).height(330);
    }

    private Actor createHotLabel(Skin hdSkin) {
        TextureActor hotLabelBkg = Layouts.actor(hdSkin, "Hd/UI/Shop/shop_label_red");
        CustomLabel hotText = UIS.boldText40("HOT", ColorUtils.genColor("8a181a"));
        // The text sits 10 units up from the bottom of the badge texture, and both layers share
        // the stack's bounds.
        return new Stack(hotLabelBkg, Layouts.container(hotText).padBottom(10));
    }

    private Actor createBestLabel(Skin hdSkin) {
        TextureActor bestLabelBkg = Layouts.actor(hdSkin, "Hd/UI/Shop/shop_label_purple");
        CustomLabel bestText = UIS.boldText40("BEST", ColorUtils.genColor("4b0ba1"));
        return new Stack(bestLabelBkg, Layouts.container(bestText).padBottom(10));
    }

    /**
     * Alpha changes only drawing, so the label keeps its place in the layout and the card's height
     * does not change. Returns this so the call can be chained onto the constructor.
     */
    GoldEntry hideBonus() {
        bonusLabel.getColor().a = 0;
        return this;
    }

    /**
     * Undoes the alpha of 0 that the constructor sets.
     */
    GoldEntry showHotLabel() {
        hotLabel.getColor().a = 1;
        return this;
    }

    GoldEntry showBestLabel() {
        bestLabel.getColor().a = 1;
        return this;
    }

    @Value
    final static class GoldEntryConfiguration {
        String goldIconRegion;
        int goldValue;
        int bonus;
        String price;
        String identifier;
        Consumer<Integer> onGoldBought;
    }
}

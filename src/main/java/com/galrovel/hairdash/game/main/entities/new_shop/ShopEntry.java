/*
 * Builds one shop card: an icon over a content description on a background with zero insets, with
 * HOT and BEST ribbons layered at the top right and the buy button beneath. Both ribbons are built
 * fully transparent. The chainable showHotLabel and showBestLabel make them opaque, so a caller
 * can write new ShopEntry(config).showHotLabel(). The parts come from a Lombok value
 * configuration.
 */
package com.galrovel.hairdash.game.main.entities.new_shop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.ui.CustomNinePatchDrawable;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import lombok.Value;

public class ShopEntry extends Table {
    private final Actor hotLabel;
    private final Actor bestLabel;

    public ShopEntry(ShopEntryConfiguration configuration) {
        final HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        final CustomNinePatchDrawable background = UIS.npShopEntryBackground();
        // A Table takes its padding from its background's insets, so zeroing all four lets the
        // icon and description reach the edges of the background.
        background.setLeftWidth(0);
        background.setRightWidth(0);
        background.setTopHeight(0);
        background.setBottomHeight(0);

        final Actor icon = configuration.getIcon();
        final Actor contentDescription = configuration.getContentDescription();
        final Button buyButton = configuration.getBuyButton();

        hotLabel = createHotLabel(hdSkin);
        bestLabel = createBestLabel(hdSkin);
        final Table table = new Table(hdSkin);
        table.background(background);
        table.add(icon).padBottom(25).row();
        table.add(contentDescription).row();

        // Later children of a Stack are drawn on top, so BEST is drawn over HOT when both are
        // shown, since both sit in the same corner.
        final Stack tableAndLabelStack = new Stack();
        tableAndLabelStack.add(table);
        tableAndLabelStack.add(layoutLabel(hotLabel));
        tableAndLabelStack.add(layoutLabel(bestLabel));

        // The stack grows to take the spare space, leaving the buy button pinned to the bottom
        // with a 30-unit gap.
        add(tableAndLabelStack).grow().padBottom(30).row();
        add(layoutBuyButton(buyButton)).bottom();

        // Hiding by alpha keeps both ribbons in the layout, so showing one later changes only its
        // color and triggers no relayout.
        hotLabel.getColor().a = 0;
        bestLabel.getColor().a = 0;
    }

    /**
     * Takes a Table because Button extends Table, so the configured buy button fits directly.
     */
    private static Container<Table> layoutBuyButton(Table buyButton) {
        return Layouts.container(buyButton).fill();
    }

    private static Container<Actor> layoutLabel(Actor label) {
        // The negative top pad lets the ribbon stick 5 units past the card's top edge.
        return Layouts.container(label).top().right().padRight(35).padTop(-5);
    }

    public ShopEntry showHotLabel() {
        hotLabel.getColor().a = 1;

        return this;
    }

    public ShopEntry showBestLabel() {
        bestLabel.getColor().a = 1;

        return this;
    }

    private Actor createHotLabel(Skin hdSkin) {
        final TextureActor hotLabelBkg = Layouts.actor(hdSkin, "Hd/UI/Shop/shop_label_red");

        return createValueIndicatorLabel(hotLabelBkg, "HOT", "8a181a");
    }

    private Actor createBestLabel(Skin hdSkin) {
        final TextureActor bestLabelBkg = Layouts.actor(hdSkin, "Hd/UI/Shop/shop_label_purple");

        return createValueIndicatorLabel(bestLabelBkg, "BEST", "4b0ba1");
    }

    /**
     * Despite the parameter names, this serves both ribbons: the text is drawn in bold over the
     * given background, raised by 10 units.
     */
    private Actor createValueIndicatorLabel(TextureActor bestLabelBkg, String best, String colorHex) {
        final CustomLabel bestText = UIS.boldText40(best, ColorUtils.genColor(colorHex));

        return new Stack(bestLabelBkg, Layouts.container(bestText).padBottom(10));
    }

    @Value
    public static class ShopEntryConfiguration {
        private final Actor icon;
        private final Actor contentDescription;
        private final Button buyButton;

        private final Runnable buttonCode;
    }
}

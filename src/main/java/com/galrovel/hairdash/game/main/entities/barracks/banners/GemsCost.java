/*
 * Draws a cost as a label such as "14x " followed by a gem icon, and sizes the group to fit both.
 * setPrice rewrites the text and then redoes the layout, so each price change goes through it.
 */
package com.galrovel.hairdash.game.main.entities.barracks.banners;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

/** Horizontally width-stretchable group composed of a label and a gem icon */
class GemsCost extends BaseGroup {

    private final TextureActor gem;
    private final ScalableLabel price;

    GemsCost(Skin skin) {
        gem = new TextureActor(skin.getRegion("UI/GameUI/GlobalLayer/icon_gem_mini"));

        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style3_complete.fnt");
        this.price = new ScalableLabel(font, 16);
        // Runs the layout once with an initial price of 14, so the group has a size right after
        // construction.
        setPrice(14);

        addActor(price);
        addActor(gem);

    }

    /**
     * Steps depend on the new text: the gem's x and the group width both read the label's right
     * edge. For example, a label 30 wide puts the gem at x 30 and makes the group 30 plus the gem
     * width wide.
     */
    GemsCost setPrice(int gemsCost){
        price.setText(gemsCost+"x ");

        // Place gem relative to price
        gem.setX(price.getRight());

        // Adjust group size to content
        setSize(gem.getRight(), price.getHeight());

        Layouts.centerYInParent(gem, this);
        // The 2-unit drop is applied after centering, so repeated setPrice calls center again
        // first and the offset does not pile up.
        gem.moveBy(0, -2);

        return this;
    }

}

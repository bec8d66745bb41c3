/*
 * A HUD counter that shows a skin icon with a numeric label to its right, sized to fit both.
 * setValue refreshes the text and width, and doubleSize scales the icon, the font size and the
 * spacing together, then lays both children out again.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode(callSuper = true)
public class RogueCounterHUD extends BaseGroup {
    /**
     * Base font size of the label; doubleSize multiplies it by the running scale.
     */
    public static final int SIZE = 28;
    ScalableLabel value;
    private final TextureActor goldCoin;
    private float scale = 1;

    public RogueCounterHUD(Skin skin, String fontID, String icon) {
        BitmapFontWrap font = FontManager.getInstance().get(fontID);
        value = new ScalableLabel("0", font, SIZE);
        goldCoin = new TextureActor(skin.getRegion(icon));
        addActor(goldCoin);
        addActor(value);
        layout();
    }

    /**
     * The label sits 5·scale right of the icon and 1·scale below it. The group's width ends at the
     * label's right edge and its height matches the icon, so at scale 2 the gap is 10 and the
     * offset is -2.
     */
    private void layout() {
        value.setY(-1 * scale);
        value.setX(goldCoin.getRight() + 5 * scale);
        setSize(value.getRight(), goldCoin.getHeight());
    }

    public void setValue(String value) {
        this.value.setText(value);
        // Only the width follows the new text; the height stays at the icon's height.
        setWidth(this.value.getRight());
    }

    public void doubleSize() {
        // Scale compounds: after two calls it is 4, and the label size becomes 28·4 = 112.
        scale *= 2;
        Layouts.scaleSize(goldCoin, scale);
        value.setSize(SIZE * scale);
        layout();
    }
}

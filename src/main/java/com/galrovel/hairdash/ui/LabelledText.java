/*
 * Groups a white title label and a value label in the FONT_YELLOW_1 color into one untouchable,
 * untransformed actor sized to the title's width, with an int setter for the value.
 */
package com.galrovel.hairdash.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.utilities.constants.ColorConstants;

public class LabelledText extends BaseGroup {

    private static final float DEFAULT_OFFSET = 5F;

    private Label title;
    private Label value;

    public static LabelledText createLabelledText(String info, BitmapFont titleFont, float titleFontSize, String initialValue, BitmapFont valueFont, float dx, float valueFontSize, int height, float valueOffset){
        // The scale is set on the font's shared data, so every other label drawing with this font
        // picks it up too.
        titleFont.getData().setScale(titleFontSize);
        Label title = new Label(info, new Label.LabelStyle(titleFont, Color.WHITE));
        valueFont.getData().setScale(valueFontSize);
        Label value = new Label(initialValue, new Label.LabelStyle(valueFont, ColorConstants.FONT_YELLOW_1));
        title.setPosition(0, 0);
        // The value sits dx to the right of the title and valueOffset below the group origin: for
        // example, dx 40 and offset 5 place it at (40, -5), below the group's bounds.
        value.setPosition(dx, -valueOffset);
        return new LabelledText(title, value, title.getWidth(), height);
    }
    public static LabelledText createLabelledText(String info, BitmapFont titleFont, float titleFontSize, String initialValue, BitmapFont valueFont, float dx, float valueFontSize, int height){
        return createLabelledText(info, titleFont, titleFontSize, initialValue, valueFont, dx, valueFontSize, height, DEFAULT_OFFSET);
    }

    private LabelledText(Label title, Label value,  float w, float h) {
        super(0, 0, w, h, Touchable.disabled, false);

        this.title = title;
        this.value = value;

        addActor(this.title);
        addActor(this.value);
    }

    public void setValue(int newValue){
        value.setText(Integer.toString(newValue));
    }
}

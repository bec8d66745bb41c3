/*
 * Wraps one yellow label in a transform-enabled group whose size is recomputed from the label
 * after every text or size change, so parents can lay it out and scale or rotate it as a unit.
 */
package com.galrovel.hairdash.game.main.text_effects;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

public class PointValue extends BaseGroup {

    public final static int SIZE = 30;
    private final static String FONT = "data/fonts/awesome_16_style1_complete_blank.fnt";
    private final ScalableLabel label;

    public PointValue(Skin skin) {
        // The label starts at size 25 with text "x1", while scaleSize uses SIZE 30 as its base, so
        // scaleSize(1) gives 30 rather than the starting 25.
        label = Layouts.text("x1", "data/fonts/awesome_16_style1_complete.fnt", 25);
        label.setColor(ColorConstants.FONT_YELLOW_1);

        // Transform is on so setScale and setRotation applied to this group, as TrackingText does,
        // actually affect drawing.
        setTransform(true);
        addActor(label);
        layout();
    }

    private void layout() {
        // Width is taken from label.getRight(), so any x offset of the label is included in the
        // group's width.
        setSize(label.getRight(), label.getHeight());
    }

    public void scaleSize(float scale) {
        label.setSize(SIZE * scale);
        layout();
    }

    public void setText(String text) {
        label.setText(text);
        layout();
    }

    public String getText() {
        return label.getText();
    }
}

/*
 * Draws a text with a drop shadow by stacking two self-sizing labels in one untouchable group: a
 * copy in the shadow color placed at a fixed offset, and the main label on top of it. setText
 * updates both copies and sizes the group to the main label. The group's color is forwarded only
 * to the main label, so tinting or fading the group leaves the shadow unchanged.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;

/**
 * Automatically create a shadow based on the shadow predefined settings
 *
 */
public class LabelShaded extends BaseGroup {

    private final LabelPacked shadow;
    private final LabelPacked label;
    private final float shadowOffsetX;
    private final float shadowOffsetY;

    public LabelShaded(CharSequence text, Label.LabelStyle style, Color shadowColor, float offsetX, float offsetY) {
        super(0, 0, 0, 0, Touchable.disabled, false);
        Utility.requireNonNull(text);

        this.shadowOffsetX = offsetX;
        this.shadowOffsetY = offsetY;

        label = new LabelPacked(text, style);

        // create the shadow
        shadow = new LabelPacked(text, new Label.LabelStyle(style.font, shadowColor));
        shadow.setPosition(shadowOffsetX, shadowOffsetY);

        setText(text);

        // The shadow is added first so it is drawn beneath the label.
        addActor(shadow);
        addActor(label);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Copying the group color each frame lets color actions run on the group reach the label.
        label.setColor(getColor());
    }

    public void setText(CharSequence newText) {
        label.setText(newText);
        shadow.setText(newText);
        shadow.setPosition(shadowOffsetX, shadowOffsetY);
        setSize(label.getWidth(), label.getHeight());
        label.pack();
        shadow.pack();
    }

    @Override
    public void setColor(Color color) {
        super.setColor(Utility.requireNonNull(color));
        label.setColor(color);
    }

    public void setAlignment(int alignment) {
        label.setAlignment(alignment);
        shadow.setAlignment(alignment);
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        label.setHeight(height);
        shadow.setHeight(height);
    }

    @Override
    public void clear() {
        // Only actions and listeners are cleared; both child labels stay in place.
        clearActions();
        clearListeners();
    }

    public float getShadowOffsetX() {
        return shadowOffsetX;
    }

    public void layoutOrigin() {
        setOrigin(getWidth() / 2f, getHeight() / 2f);
    }
}

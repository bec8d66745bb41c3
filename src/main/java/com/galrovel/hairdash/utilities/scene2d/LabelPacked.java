/*
 * A scene2d Label that resizes itself to its text whenever the text is set through setText, so its
 * width and height match the current content.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class LabelPacked extends Label {

    private GlyphLayout glyphLayout;

    public LabelPacked(CharSequence text, Skin skin) {
        super(text, skin);
    }

    public LabelPacked(CharSequence text, Skin skin, String styleName) {
        super(text, skin, styleName);
    }

    public LabelPacked(CharSequence text, Skin skin, String fontName, Color color) {
        super(text, skin, fontName, color);
    }

    public LabelPacked(CharSequence text, Skin skin, String fontName, String colorName) {
        super(text, skin, fontName, colorName);
    }

    public LabelPacked(CharSequence text, LabelStyle style) {
        super(text, style);
        setText(text);
    }

    public void updateText(String newText) {
        setText(newText);
    }

    /**
     * Sets the text and resizes the label to fit it
     */
    @Override
    public void setText(CharSequence newText) {
        // Sizing to the preferred width and height before packing keeps the bounds equal to the
        // new text's layout, which owners read right after setting text.
        super.setText(newText);
        setWidth(getPrefWidth());
        setHeight(getPrefHeight());
        pack();
    }
}

package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;

/**
 * A label that can be freely scaled to the requested size
 */
public class ScalableLabel extends BaseGroup {
    /**
     * The label sits inside scaleMatrix, which is inside this group. The outer size is always the
     * label size times the matrix scale.
     */
    private final Label label;
    private final BaseGroup scaleMatrix = new BaseGroup(Touchable.disabled, true);
    private final int fontSize;
    private float constraintWidth;

    /**
     * @param font the bitmap font to use
     * @param size the requested size. The height of the given size
     */
    public ScalableLabel(BitmapFontWrap font, int size) {
        super(Touchable.disabled);
        this.fontSize = font.getSize();

        // The label starts with no text. The second constructor, or a later setText call, fills it
        // in.
        label = new Label(null, Utility.requireNonNull(new Label.LabelStyle(font.getFont(), Color.WHITE)));
        scaleMatrix.addActor(label);
        addActor(scaleMatrix);
        this.setSize(size);
    }

    public void setSize(float size) {
        // The scale is the requested height over the font's own size. For example, a 16 px font
        // asked for 32 gives a scale of 2.
        float scale = size / this.fontSize;
        scaleMatrix.setScale(scale);
        this.layout();
    }

    public ScalableLabel(String txt, BitmapFontWrap font, int size) {
        this(font, size);
        this.setText(txt);
    }

    /**
     * Chainable setColor
     */
    public ScalableLabel chainSetColor(Color color) {
        setColor(color);
        return this;
    }

    /**
     * Set the label color based on the libgdx color object
     *
     * @param color the wanted color
     */
    @Override
    public void setColor(Color color) {
        label.setColor(Utility.requireNonNull(color));
    }

    public ScalableLabel color(Color color) {
        this.setColor(color);
        return this;
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        label.setColor(r, g, b, a);
    }

    @Override
    public Color getColor() {
        return label.getColor();
    }

    /**
     * Set a new text for this label
     *
     * @param text the text
     */
    public ScalableLabel setText(String text) {
        label.setText(Utility.requireNonNull(text));
        this.layout();
        return this;
    }

    /**
     * Get the current text of this label
     *
     * @return the current text
     */
    public String getText() {
        return label.getText().toString();
    }

    /**
     * Set the alignment of the labels text.
     *
     * @param alignment {@link com.badlogic.gdx.utils.Align}
     */
    public void setAlignment(int alignment) {
        label.setAlignment(alignment);
    }

    public void setWrap(float width) {
        this.setWrapAlgo(width);
    }

    public void setWrap(float width, float constraintHeight) {
        // Each pass wraps again at the same outer width with the scale lowered by 0.001. A smaller
        // scale fits more text per line, until the height is within constraintHeight.
        while (true) {
            this.setWrapAlgo(width);
            if (this.getHeight() <= constraintHeight) {
                break;
            }
            this.scaleMatrix.setScale(scaleMatrix.getScaleX() - .001f);
        }
    }

    /*
    Wraps the label at the given width, compensating for the scale of the inner matrix
     */
    private void setWrapAlgo(float width) {
        this.label.setWrap(true);
        // The current matrix scale is read once and used for both the de-scaled width and the
        // final outer size.
        float scale = this.scaleMatrix.getScaleX();

        //should force the label to wrap according the new size
        label.pack();

        //we also need to compensate for the scaling effects on the width
        float deScaledWidth = width / scale;

        //wrap it
        label.setWidth(deScaledWidth);
        // Packing at the de-scaled width gives the wrapped height. Pack can also change the width,
        // so the width is set again afterwards. For example, an outer width of 200 at scale 0.5
        // wraps the label at 400.
        label.pack();

        //base size of the label , without any transition matrix used
        label.setWidth(deScaledWidth);

        //and resize the outer container, which will be scaled
        this.setSize(scale * label.getWidth(), scale * label.getHeight());
    }

    /**
     * Resizes the label to its text and the outer container to the scaled label
     */
    private void layout() {
        // Pack first so the glyph layout reflects the current text before its bounds are read.
        label.pack();

        final GlyphLayout glyphLayout = label.getGlyphLayout();

        //size the label to the actual text bounds
        label.setSize(glyphLayout.width, glyphLayout.height);

        // For example, a 100x20 label at scale 1.5 makes this group 150x30.
        float scale = this.scaleMatrix.getScaleX();
        this.setSize(scale * label.getWidth(), scale * label.getHeight());
    }
}

/*
 * Builds a horizontal progress bar whose background and fill are solid-color textures generated at
 * runtime from pixmaps. The knob has zero width, and the knobBefore fill is a white texture tinted
 * with the bar color, so the filled part takes that color. Value changes animate over a quarter
 * second.
 */
package com.galrovel.hairdash.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class CustomProgressBar extends ProgressBar {

    public CustomProgressBar(int width, int height, Color color) {
        // Defaults to a range of 0 to 1 in steps of 0.01 with a green fill.
        this(width,height,0,1,.01f,color,Color.GREEN);
    }

    public CustomProgressBar(int width, int height, Color color, Color barColor) {
        this(width, height, 0, 1, .01f, color, barColor);
    }

    public CustomProgressBar(int width, int height, int min, int max, float stepSize, Color color, Color barColor) {
        super(min, max, stepSize, false, new ProgressBarStyle());
        getStyle().background = getColoredDrawable(width, height, color);
        // Tinting a white texture gives a drawable whose color is exactly the tint, and
        // setBarColor later changes that color through the drawable's sprite.
        getStyle().knob = getColoredDrawable(0, height, Color.WHITE).tint(barColor);
        getStyle().knobBefore = getColoredDrawable(width, height, Color.WHITE).tint(barColor);
        setWidth(width);
        setHeight(height);
        setAnimateDuration(.25f);
    }

    public void setBarColor(Color color) {
        ((SpriteDrawable) getStyle().knobBefore).getSprite().setColor(color);
    }

    private static TextureRegionDrawable getColoredDrawable(int width, int height, Color color) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fill();
        TextureRegionDrawable tex = new TextureRegionDrawable(new TextureRegion(new Texture(pixmap)));
        pixmap.dispose();
        return tex;
    }
}

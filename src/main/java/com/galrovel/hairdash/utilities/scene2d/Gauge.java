/*
 * Draws a horizontal progress bar: a dark background with a one-pixel border and a fill whose
 * width eases toward a goal. update sets the goal width from a fraction, and act then moves the
 * fill a share of the remaining gap each frame. While the fill moves, act also recolours it by the
 * fraction now shown, unless a fixed colour override is set.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Builders;

public class Gauge extends BaseGroup {

    /**
     * Margin in pixels between the group edge and the fill, on every side.
     */
    private static final int BORDER = 1;

    /**
     * Width of the fill at 100 percent; the group itself is this plus twice BORDER.
     */
    private final int width;
    /**
     * Fill colours for the low, middle and high bands that act picks from.
     */
    private static final Color LEVEL1_COLOR = new Color(1f, 0.1254902f, 0.08235294f, 1f);
    private static final Color LEVEL2_COLOR = new Color(0.9882353f, 0.9098039f, 0.30588236f, 1f);
    private static final Color LEVEL3_COLOR = new Color(0.4627451f, 0.9882353f, 0.30588236f, 1f);
    /**
     * When true, act and the constructor use color instead of the band colours.
     */
    private boolean overrideColor;
    private Color color;

    protected final TextureActor gauge;
    /**
     * Target fill width in pixels, set by update and approached in act.
     */
    protected float currentWidthGoal;
    private float percentCompletion = 0f;

    public Gauge(int width, int height, Skin skin) {
        // Uses a stretched white region for the fill so the fill colour can tint it.
        this(width, height, () -> new TextureActor(skin.getRegion("UI/Transitions/white_background")), skin);
    }

    public Gauge(int width, int height, Builders.Builder<TextureActor> gaugeBuilder, boolean overrideColor, Color color, Skin skin, Color backgroundColor) {
        // The group is BORDER larger on each side than the fill area, and touch input is disabled.
        super(0, 0, width + BORDER * 2, height + BORDER * 2, Touchable.disabled, false);
        this.width = width;

        this.overrideColor = overrideColor;
        this.color = color;

        gauge = gaugeBuilder.create();

        TextureActor background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        gauge.setColor(overrideColor ? color : LEVEL3_COLOR);
        float grey = 0.15f;
        background.setColor(backgroundColor);

        // The fill starts at zero width, inset by BORDER, and grows only through act.
        gauge.setBounds(BORDER, BORDER, 0, height);
        // The background covers the whole group, border included.
        background.setSize(getWidth(), getHeight());

        addActor(background);
        addActor(gauge);
    }

    public Gauge(int width, int height, Builders.Builder<TextureActor> gaugeBuilder, Skin skin) {
        // No colour override, and the background is a dark grey.
        this(width, height, gaugeBuilder, false, Color.WHITE, skin, new Color(0.15f, 0.15f, 0.15f, 1f));
    }

    /**
     * Takes a fraction, where 1 means full width. Negative values throw, and values above 1 are
     * not rejected, so the goal can pass the bar's width.
     */
    public void update(float percent) {
        percentCompletion = percent;
        if (percent < 0f) {
            throw new IllegalArgumentException("Step can not be < 0.");
        }

        // Drops any running actions on the fill before the new goal is set.
        gauge.clearActions();
        // Example: width 100 and percent 0.5 give a goal of 50 pixels.
        currentWidthGoal = width * percent;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        float gaugeWidth = gauge.getWidth();
        // Returns early only when the width has exactly reached the goal.
        if (currentWidthGoal == gaugeWidth) {
            return;
        }
        float lerp = 20f;
        // Moves lerp * delta of the remaining gap per frame. At 60 fps that is 1/3, so from 20
        // toward 50 the width becomes 20 + 30 * 20 / 60 = 30.
        gaugeWidth += (currentWidthGoal - gaugeWidth) * lerp * delta;
        gauge.setWidth(gaugeWidth);

        // Bands use the displayed fraction, not the goal: up to 0.2 is the low colour, up to 0.7
        // the middle colour, and above that the high colour. For example, 30 out of 100 gives the
        // middle colour.
        float percent = gaugeWidth / width;
        if (percent <= 0.2f) {
            gauge.setColor(overrideColor ? color : LEVEL1_COLOR);
        } else if (percent <= 0.7f) {
            gauge.setColor(overrideColor ? color : LEVEL2_COLOR);
        } else {
            gauge.setColor(overrideColor ? color : LEVEL3_COLOR);
        }
    }

    /**
     * Switches permanently to a single colour, which later act calls keep in place of the bands.
     */
    public void setGaugeColor(Color color) {
        this.overrideColor = true;
        this.color = color;
        gauge.setColor(color);
    }

    public float getPercentCompletion() {
        return percentCompletion;
    }
}

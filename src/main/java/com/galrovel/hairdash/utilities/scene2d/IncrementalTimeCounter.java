/*
 * Animates a decimal label, such as a time, from a start value to an end value over a set time,
 * then briefly enlarges it and flashes the highlight color. Values are set through the chained
 * setters. start resets the elapsed time, each act advances it and recomputeLabel formats the
 * interpolated value, while finish jumps to the end value. Unlike the integer counter there is no
 * completion callback.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * A label whose value is increased in a predefined time from a start value to
 * an end value. When the count is ended an animation is done to highlight it.
 */
public class IncrementalTimeCounter extends Group {

    private static final float LABEL_SCALE = 1.3f;
    private final ScalableLabel label;
    private final Color color;
    private final Color highlightColor;
    private String suffix;
    private float startValue;
    private float endValue;
    private float duration;
    private boolean started;
    private float counter;
    private float previousValue;

    public IncrementalTimeCounter(BitmapFontWrap font, String suffix, float plannedEndValue,
                                  Color color, Color highlightColor) {
        this.suffix = suffix;
        this.color = color;
        this.highlightColor = highlightColor;

        // The label starts empty, so the group takes the size of empty text until a count is
        // shown.
        label = new ScalableLabel(font, font.getSize()).setText("");
        label.setTransform(true);
        label.setOrigin(Align.center);

        addActor(label);
        setSize(label.getWidth(), label.getHeight());
    }

    public IncrementalTimeCounter setStartValue(float startValue) {
        this.startValue = startValue;
        return this;
    }

    public IncrementalTimeCounter setEndValue(float endValue) {
        this.endValue = endValue;
        return this;
    }

    public IncrementalTimeCounter setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        started = true;
        counter = 0f;
    }

    public void finish() {
        started = false;
        counter = duration;

        recomputeLabel();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (!started)
            return;

        counter += delta;
        recomputeLabel();

        // if duration is ended
        if (counter >= duration) {
            // clamp the value
            counter = duration;

            started = false;
        }
    }

    private void recomputeLabel() {
        float durationPercent = (counter * 100f / duration);
        if (durationPercent > 100f)
            durationPercent = 100f;
        final float newValue = ((durationPercent * (endValue - startValue)) / 100f);
        // At full duration the end value is used directly rather than start plus the computed
        // delta, so the exact float equality that triggers the highlight below holds despite
        // rounding in the percentage arithmetic.
        final float finalNewValue = durationPercent >= 100f ? endValue : startValue + newValue;

        // The pattern shows at most two decimals, drops trailing zeros and uses the default
        // locale's symbols: start 0, end 3.5, duration 2 and one second elapsed give 50 percent
        // and 1.75, shown as 1.75 plus the suffix, while 2.0 shows as 2.
        label.setText(new DecimalFormat("0.##", DecimalFormatSymbols.getInstance()).format(finalNewValue) + suffix);

        // maintain the label centered
        Layouts.centerXInParent(label, this);

        // starts the highlight effect
        if (finalNewValue == endValue) {
            final float duration = 0.2f;
            label.clearActions();
            label.setScale(LABEL_SCALE);
            label.setColor(highlightColor);
            label.addAction(Actions.parallel(
                    Actions.scaleTo(1f, 1f, duration),
                    Actions.color(color, duration)
                    ));
        }

        previousValue = finalNewValue;
    }
}

/*
 * Animates an integer label from a start value to an end value over a set time, then briefly
 * enlarges it and flashes the highlight color. Callers set the values through the chained setters
 * and call start. Each act then advances the elapsed time, and recomputeLabel rebuilds the text
 * and fires the highlight and the one-shot completion callback when the end value shows. finish
 * jumps straight to the final value.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;

/**
 * A label whose value is increased in a predefined time from a start value to
 * an end value. When the count is ended an animation is done to highlight it.
 */
public class IncrementalCounterHd extends Group {

    private static final float LABEL_SCALE = 1.3f;
    private final ScalableLabel label;
    private final String suffix;
    private final Color regularColor;
    private final Color highlightColor;
    private String prefix;
    private int startValue;
    private int endValue;
    private float duration;
    private boolean started;
    private float counter;
    private Runnable onComplete = Utility.nullRunnable();

    public IncrementalCounterHd(BitmapFontWrap font, String prefix, String suffix, Color regularColor,
                                Color highlightColor) {
        this.prefix = prefix;
        this.suffix = suffix;
        this.regularColor = regularColor;
        this.highlightColor = highlightColor;

        // The initial text shows zero so the group gets a size before any count runs.
        label = new ScalableLabel(font, font.getSize()).setText(prefix + "0" + suffix);
        label.setTransform(true);
        label.setOrigin(Align.center);
        label.setColor(regularColor);

        addActor(label);
        setSize(label.getWidth(), label.getHeight());
    }

    public IncrementalCounterHd setStartValue(int startValue) {
        this.startValue = startValue;
        return this;
    }

    public IncrementalCounterHd setEndValue(int endValue) {
        this.endValue = endValue;
        return this;
    }

    public IncrementalCounterHd setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        start(Utility.nullRunnable());
    }

    public void start(Runnable onComplete) {
        started = true;
        counter = 0f;

        this.onComplete = onComplete;
    }

    public void finish() {
        started = false;
        counter = duration;

        // Recomputing at full duration shows the end value and triggers the highlight and any
        // pending callback, even if the count was never started.
        recomputeLabel();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (!started)
            return;

        counter += delta;
        // The label is rebuilt before clamping, so an overshooting delta still shows the end value
        // because recomputeLabel caps the percentage at 100.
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
        // The integer cast truncates toward zero, so intermediate values lag slightly behind the
        // exact proportion: start 10, end 50, duration 2 and 0.5 seconds elapsed give 25 percent,
        // then 25*40/100 = 10, so the label reads 20.
        final int newValue = (int) ((durationPercent * (endValue - startValue)) / 100f);
        final int finalNewValue = startValue + newValue;

        label.setText(prefix + finalNewValue + suffix);

        // maintain the label centered
        Layouts.centerXInParent(label, this);

        // starts the highlight effect
        if (finalNewValue == endValue) {
            onComplete.run();
            // Swapping in the no-op runnable keeps later recomputes, such as a finish call, from
            // running the callback again.
            onComplete = Utility.nullRunnable();
            final float duration = 0.2f;
            label.clearActions();
            label.setScale(LABEL_SCALE);
            label.setColor(highlightColor);
            label.addAction(Actions.parallel(
                    Actions.scaleTo(1f, 1f, duration),
                    Actions.color(regularColor, duration)
            ));
        }
    }
}

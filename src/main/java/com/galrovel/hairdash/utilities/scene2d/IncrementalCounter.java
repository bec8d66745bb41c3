/*
 * Counts a number shown on a label from a start value to an end value over a set duration, with an
 * optional image placed after the text. Call the setters, then start. Each act call then adds
 * delta to the elapsed time and redraws the label until the duration is reached, and finish jumps
 * straight to the end value. Whenever the shown number changes, the label briefly grows and turns
 * yellow, then eases back.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;

public class IncrementalCounter extends Group {

    /**
     * Scale the label jumps to at the start of each value-change pulse.
     */
    private static final float LABEL_SCALE = 1.1f;

    private final ScalableLabel label;
    private String prefix;
    private TextureActor suffix;
    /**
     * previousValue starts at 0, so the first value shown does not pulse when it is 0.
     */
    private int startValue, endValue, previousValue;
    private float duration;
    private boolean started;
    /**
     * Elapsed seconds since start, kept between 0 and duration.
     */
    private float counter;

    public IncrementalCounter(BitmapFontWrap font, int size, String prefix,
		                      TextureRegion suffixRegion, boolean suffixVisible,
		                      int plannedEndValue,
	                          float scale, int suffixYOffset) {
        this.prefix = prefix;
        suffix = new TextureActor(suffixRegion);
	    // The suffix image is scaled once here and is not scaled again later.
	    Layouts.scaleSize(suffix, scale);
        if (!suffixVisible) {
            suffix.setVisible(false);
        }

        // The group is sized from this placeholder text with the planned end value, so it stays as
        // large as the widest expected number even while smaller values are shown.
        label = new ScalableLabel(font, size).setText("+" + plannedEndValue);
        // Transform is enabled so the scale pulse from recomputeLabel can show.
        label.setTransform(true);

        addActor(label);
        addActor(suffix);
        // Only the suffix y is set here; its x follows the label's right edge on each redraw.
        suffix.setY(suffixYOffset);

        setSize(label.getWidth(), label.getHeight());
    }

    public IncrementalCounter setStartValue(int startValue) {
        this.startValue = startValue;
        return this;
    }

    public IncrementalCounter setEndValue(int endValue) {
        this.endValue = endValue;
        return this;
    }

    public IncrementalCounter setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Resets elapsed time; the value changes only on later act calls.
     */
    public void start() {
        started = true;
        counter = 0f;
    }

    /**
     * Sets elapsed time to the full duration and redraws, so the end value shows at once.
     */
    public void finish() {
        started = false;
        counter = duration;
        recomputeLabel();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (!started) {
            return;
        }

        counter += delta;

        // Redraws before the time is clamped; recomputeLabel caps the percentage at 100 itself.
        recomputeLabel();

        if (counter >= duration) {
            counter = duration;
            started = false;
        }
    }

    private void recomputeLabel() {

        // Example: start 0, end 50, duration 2 and counter 0.5 give 25 percent, so newValue =
        // (int) 12.5 = 12. With duration 0 and counter 0 the result is NaN, which casts to 0, so
        // the start value is shown.
        float percent = counter * 100f / this.duration;
        if (percent > 100f) {
            percent = 100f;
        }

        int newValue = (int) (percent * (float) (this.endValue - this.startValue) / 100f);
        int finalNewValue = startValue + newValue;
        this.label.setText(prefix + finalNewValue);
        // The label width changes with the number of digits, so the suffix is moved 2 pixels past
        // the label's right edge each time.
        this.suffix.setX(label.getRight() + 2);
        // Pulse the label whenever the displayed value changes
        if (finalNewValue != previousValue) {
            // Clearing first restarts the pulse cleanly when values change faster than 0.1
            // seconds.
            label.clearActions();
            label.setScale(LABEL_SCALE);
            label.setColor(ColorConstants.FONT_YELLOW_1);

            float duration = 0.1f;
            label.addAction(Actions.parallel(Actions.scaleTo(1f, 1f, duration), Actions.color(Color.WHITE, duration)));
        }

        // Remembered so that frames showing the same value do not pulse again.
        this.previousValue = finalNewValue;
    }
}

/*
 * Counts down a duration and reports a speed factor; the scale is 1 while IDLE. SLOW_MOTION holds
 * a fixed factor until the time runs out, and PROGRESSIVE_SLOW_MOTION ramps from its starting
 * factor toward 1 along an interpolation. update must be fed the raw frame delta for the timer to
 * advance.
 */
package com.galrovel.hairdash.game.main.entities.speedmanager;

import com.badlogic.gdx.math.Interpolation;

@SuppressWarnings("WeakerAccess")
class ScaledDelta {
    float currentDuration;
    float slowMotionScale;
    ScaleType scaleType = ScaleType.IDLE;
    /**
     * Read only by the progressive ramp, but every start overwrites it.
     */
    private Interpolation interpolation = Interpolation.circleIn;
    private float progressiveSlowMotionTotalDuration;
    private float progressiveInitialScale;

    ScaledDelta() {
        reset();
    }

    void start(ScaleType scaleType, float currentDuration, float slowMotionScale) {
        start(scaleType, currentDuration, slowMotionScale, Interpolation.circleIn);
    }

    void start(ScaleType scaleType, float currentDuration, float slowMotionScale, Interpolation interpolation) {
        this.interpolation = interpolation;
        // Runs after the interpolation is stored because reset does not touch it. This makes each
        // start replace the previous effect instead of combining with it.
        reset();
        switch (scaleType) {

            case IDLE:
                // IDLE cannot be started; reset is the only way back to it.
                throw new IllegalArgumentException("The method start can not receive a scaleType : " + scaleType);
            case SLOW_MOTION:
                this.currentDuration = currentDuration;
                this.slowMotionScale = slowMotionScale;
                break;
            case PROGRESSIVE_SLOW_MOTION:
                this.slowMotionScale = slowMotionScale;
                this.currentDuration = currentDuration;
                this.progressiveSlowMotionTotalDuration = currentDuration;
                this.progressiveInitialScale = slowMotionScale;
                break;
            default:
                break;
        }
        // Set last because the reset above has just put the type back to IDLE.
        this.scaleType = scaleType;
    }

    @Override
    public String toString() {
        return "Duration : " + currentDuration + " slowMotion : " + slowMotionScale;
    }

    void update(float delta) {
        if (this.scaleType == ScaleType.IDLE) {
            return;
        }
        switch (scaleType) {
            case SLOW_MOTION:
                updateCurrentDuration(delta);
                break;
            case PROGRESSIVE_SLOW_MOTION:
                if (updateCurrentDuration(delta)) {
                    return;
                }

                // Example with a total of 0.5 s and a start of 0.01: after 0.25 s, alpha is 0.5,
                // circleIn gives 1 − √0.75 ≈ 0.134, and the scale becomes 0.01 + 0.99 × 0.134 ≈
                // 0.143.
                float accumulatedDelta = progressiveSlowMotionTotalDuration - currentDuration;
                float alpha = accumulatedDelta / progressiveSlowMotionTotalDuration;
                slowMotionScale = progressiveInitialScale + (1 - progressiveInitialScale) *
                        interpolation
                                .apply(alpha);
                // Caps the value at 1 in case the interpolation returns more than 1.
                slowMotionScale = Math.min(slowMotionScale, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true once the time is used up. Here it also resets the scale to 1 and the type to
     * IDLE; ToggledScaledDelta overrides this.
     */
    protected boolean updateCurrentDuration(float delta) {
        currentDuration -= delta;
        if (currentDuration <= 0) {
            reset();
            return true;
        }
        return false;
    }

    /**
     * The interpolation and the progressive fields are kept; the next progressive start rewrites
     * them.
     */
    void reset() {
        this.scaleType = ScaleType.IDLE;
        this.slowMotionScale = 1;
        this.currentDuration = 0;
    }

    public float getScale() {
        return this.slowMotionScale;
    }

    enum ScaleType {
        IDLE,
        SLOW_MOTION,
        PROGRESSIVE_SLOW_MOTION,
    }
}

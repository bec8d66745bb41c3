/*
 * A ScaledDelta whose effect lasts until reset is called. start(float) sets a fixed scale while
 * staying IDLE, so update leaves it alone. Timed starts keep their last value when the time runs
 * out instead of returning to 1.
 */
package com.galrovel.hairdash.game.main.entities.speedmanager;

import com.badlogic.gdx.math.Interpolation;

@SuppressWarnings("WeakerAccess")
class ToggledScaledDelta extends ScaledDelta {

    ToggledScaledDelta() {
        reset();
    }

    /**
     * Leaving the type IDLE stops update from ever changing this value.
     */
    void start(float slowMotionScale) {
        this.scaleType = ScaleType.IDLE;
        this.slowMotionScale = slowMotionScale;
    }

    @Override
    void start(ScaleType scaleType, float interpolationDuration, float slowMotionScale, Interpolation interpolation) {
        super.start(scaleType, interpolationDuration, slowMotionScale, interpolation);
    }

    @Override
    protected boolean updateCurrentDuration(float delta) {
        currentDuration -= delta;
        if (currentDuration <= 0) {
            currentDuration = 0;
            return true;
        }
        return false;
    }

    @Override
    void reset() {
        this.slowMotionScale = 1;
        this.scaleType = ScaleType.IDLE;
    }


    public boolean isActive() {
        // Any scale other than exactly 1 counts as active, including a frozen ramp value.
        return this.slowMotionScale != 1;
    }
}

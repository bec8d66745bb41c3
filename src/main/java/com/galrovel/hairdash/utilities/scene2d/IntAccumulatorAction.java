/*
 * Runs as a scene2d temporal action that never touches its target: the interpolated number lives
 * only in this action.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Interpolates an int from start to end, read with {@link #getValue()} (pooled, see {@link CustomActions#intAccumulatorAction}).
 */
public class IntAccumulatorAction extends TemporalAction {
    private int start, end, value;

    @Override
    protected void update(float percent) {
        // Truncates toward zero. With start 0 and end 10 at percent 0.55 this gives 5. Counting
        // down from 10 to 0 at the same percent gives 4.5, which becomes 4. At percent 1 it lands
        // on end.
        value = (int) (start + (end - start) * percent);
    }

    @Override
    public void reset() {
        super.reset();
        start = 0;
        end = 0;
        value = 0;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}

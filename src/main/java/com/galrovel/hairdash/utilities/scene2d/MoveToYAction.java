package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Moves the target to a y position, x unchanged (pooled, see {@link CustomActions#moveToYAction}).
 */
public class MoveToYAction extends TemporalAction {
    private float startY, endY;

    @Override
    protected void begin() {
        startY = target.getY();
    }

    @Override
    protected void update(float percent) {
        target.setY(startY + (endY - startY) * percent);
    }

    @Override
    public void reset() {
        super.reset();
        startY = 0;
        endY = 0;
    }

    public void setY(float y) {
        endY = y;
    }
}

package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;

/**
 * Tweens only the target's x from wherever it is when the action starts to `endX`; y is re-read
 * each frame, so other movement on y is kept. The alignment chooses which point of the actor is
 * measured and placed, defaulting to bottom-left.
 */
public class MoveToXAction extends TemporalAction {
    private float startX, endX;
    private int alignment = Align.bottomLeft;

    public MoveToXAction (float x, float duration, Interpolation interpolation) {
        super(duration, interpolation);
        setPosition(x);
        setDuration(duration);
        setInterpolation(interpolation);
    }

    protected void begin() {
        // Captured at the first `act`, not at construction, so the start is the actor's position
        // when the action actually begins.
        startX = target.getX(alignment);
    }

    protected void update(float percent) {
        // `percent` is the interpolated progress from `TemporalAction`. A start of 0, an end of
        // 100 and a percent of 0.25 place x at 25.
        target.setPosition(startX + (endX - startX) * percent, target.getY(alignment), alignment);
    }

    public void reset() {
        super.reset();
        // Restores the default alignment so a reused action does not keep the last caller's
        // alignment.
        alignment = Align.bottomLeft;
    }

    public void setPosition(float x) {
        endX = x;
    }

    /**
     * Only x and the alignment are stored; the y argument is not used.
     */
    public void setPosition(float x, float y, int alignment) {
        endX = x;
        this.alignment = alignment;
    }

    public float getX () {
        return endX;
    }

    public void setX (float x) {
        endX = x;
    }

    public int getAlignment () {
        return alignment;
    }

    public void setAlignment (int alignment) {
        this.alignment = alignment;
    }
}

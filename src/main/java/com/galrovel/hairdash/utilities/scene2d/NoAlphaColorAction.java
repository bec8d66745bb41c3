/*
 * Tweens the target's red, green and blue from their values when the action begins toward the end
 * color, leaving alpha to other actions such as fades. The end color defaults to white and returns
 * to white on reset, so reused instances start from the same state.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Like {@link com.badlogic.gdx.scenes.scene2d.actions.ColorAction} but only r, g and b change: the alpha is kept.
 */
public class NoAlphaColorAction extends TemporalAction {
    private final Color end = new Color(Color.WHITE);
    private float startR, startG, startB;

    @Override
    protected void begin() {
        Color color = target.getColor();
        startR = color.r;
        startG = color.g;
        startB = color.b;
    }

    @Override
    protected void update(float percent) {
        // Writes the target's Color in place; end.a is never read, so the end color's alpha has no
        // effect.
        Color color = target.getColor();
        color.r = startR + (end.r - startR) * percent;
        color.g = startG + (end.g - startG) * percent;
        color.b = startB + (end.b - startB) * percent;
    }

    @Override
    public void reset() {
        super.reset();
        end.set(Color.WHITE);
    }

    public void setEndColor(Color color) {
        end.set(color);
    }
}

/*
 * Draws a nine-patch cut from a texture region with fixed insets, stretched to the actor's size
 * and following its origin, scale and rotation. It starts at the patch's natural total size and
 * ignores touches, so it can sit behind other actors as decoration.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Actor drawing a {@link NinePatch} stretched to its bounds, tinted by its color.
 */
public class NinePatchActor extends Actor {
    private final NinePatch ninePatch;

    public NinePatchActor(TextureRegion region, int left, int right, int top, int bottom) {
        ninePatch = new NinePatch(region, left, right, top, bottom);
        setSize(ninePatch.getTotalWidth(), ninePatch.getTotalHeight());
        setTouchable(Touchable.disabled);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch color is saved and restored so the tint and parent alpha do not leak to actors
        // drawn after this one.
        float oldColor = batch.getPackedColor();
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        ninePatch.draw(batch, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());
        batch.setPackedColor(oldColor);
    }
}

/*
 * Plays a CustomDurationAnimation once at a fixed point, drawn at 1.2 times the frame's original
 * size. It is mirrored when facing any direction other than RIGHT, and the actor removes itself
 * from its parent once the animation reports it is finished.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.Direction;

public class FXActor extends Actor {
    protected CustomDurationAnimation animation;
    protected float dir;
    private float currentAnimationTime;

    /**
     * This constructor leaves animation null, so a subclass must set it before act or draw runs.
     */
    FXActor(Direction dir) {
        this.dir = (dir == Direction.RIGHT ? 1 : -1);
    }

    public FXActor(float x, float y, Direction dir, CustomDurationAnimation animation) {
        setPosition(x, y);
        this.dir = (dir == Direction.RIGHT ? 1 : -1);
        this.animation = animation;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        currentAnimationTime += delta;
        if (animation.isAnimationFinished(currentAnimationTime)) {
            remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The cast requires the animation frames to be atlas regions. originalWidth and
        // originalHeight are the size before atlas whitespace stripping.
        final TextureAtlas.AtlasRegion kf = (TextureAtlas.AtlasRegion) animation.getKeyFrame(currentAnimationTime);
        final float width = kf.originalWidth * 1.20f;
        final float height = kf.originalHeight * 1.20f;

        final Color c = batch.getColor();
        batch.setColor(getColor());
        // With dir -1, the width is negative, which flips the region. The x becomes getX() +
        // width/2, so both facings stay centred on getX(). The origin is at the centre, and the
        // rotation is mirrored too.
        batch.draw(kf, getX() - (dir * width / 2f), getY() - 7, dir * width / 2f,
                height / 2.0f, dir * width, height, getScaleX(), getScaleY(), dir * getRotation());

        // Restores the batch's colour so later draws are not tinted by this actor.
        batch.setColor(c);
    }

}

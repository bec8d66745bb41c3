/*
 * Plays one layer of a character's animations. act advances the elapsed time, reports the current
 * key frame index to an observer on every tick and runs a one-shot callback once the animation
 * ends. The ordinary draw does nothing, so the owner must call the direction-aware draw, which
 * centres the current frame on the actor's position and mirrors it through a TextureActor.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.player.PlayerAnimationsRegionsBuilder;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class SkinComponent extends Actor {
    private final Function<PlayerAnimationsRegionsBuilder.AnimationType, CustomDurationAnimation> animationsSupplier;

    private CustomDurationAnimation currentAnimation;
    private float elapsedTime;
    private FrameReachedObserver frameReachedObserver = FrameReachedObserver.nullFrameReachedObserver();
    private Runnable animationFinished = Utility.nullRunnable();
    private final TextureActor delegate;

    public SkinComponent(Function<PlayerAnimationsRegionsBuilder.AnimationType, CustomDurationAnimation> animationsSupplier) {
        this.animationsSupplier = animationsSupplier;
        // Must come before the delegate is created, because the delegate needs currentAnimation
        // for its first frame.
        changeAnimation(PlayerAnimationsRegionsBuilder.AnimationType.IDLE, FrameReachedObserver.nullFrameReachedObserver(),
                        Utility.nullRunnable());
        this.delegate = new TextureActor(currentAnimation.getKeyFrame(elapsedTime));
    }

    public static SkinComponent copy(final SkinComponent component) {
        // The copy shares only the animation source; it restarts at IDLE with zero elapsed time
        // and has no observer or callback.
        return new SkinComponent(component.animationsSupplier);
    }

    public void changeAnimation(PlayerAnimationsRegionsBuilder.AnimationType type, FrameReachedObserver frameReachedObserver,
                                Runnable animationFinished) {
        this.frameReachedObserver = frameReachedObserver;
        this.animationFinished = animationFinished;
        // Resetting the time makes each new animation start from its first frame.
        this.elapsedTime = 0f;
        this.currentAnimation = animationsSupplier.apply(type);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        elapsedTime += delta;
        frameReachedObserver.notify(currentAnimation.getKeyFrameIndex(elapsedTime));

        // The test compares by reference against Utility.nullRunnable(), so a no-op counts as no
        // callback only when it is that same object.
        if (animationFinished != Utility.nullRunnable() && currentAnimation.isAnimationFinished(elapsedTime)) {
            final Runnable finished = animationFinished;
            // Cleared before running, so the callback fires once, and any new callback it installs
            // through changeAnimation is not overwritten.
            animationFinished = Utility.nullRunnable();
            finished.run();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // This is deliberately left empty
    }

    public void draw(Batch batch, float parentAlpha, Direction dir) {
        super.draw(batch, parentAlpha);
        updateDelegate();
        TextureAtlas.AtlasRegion frame = (TextureAtlas.AtlasRegion) currentAnimation.getKeyFrame(elapsedTime);
        float frameWidth = frame.originalWidth;
        float frameHeight = frame.originalHeight;
        // A scale of exactly -1 forces dirV to -1 whatever the direction.
        float dirV = getScaleX() == -1f ? -1f : dir.v;

        delegate.setRegion(frame);
        // For a frame 20 wide at x 100, dirV 1 gives x 110 and width -20, a mirrored frame over 90
        // to 110; dirV -1 gives x 90 and width 20, the same span unmirrored. The frame sits 7
        // below the actor's y.
        delegate.setBounds(
                getX() + dirV * frameWidth / 2, getY() - 7f,
                -(dirV * frameWidth),
                frameHeight
        );
        delegate.setRotation(getRotation());
        // Scale stays at 1 because mirroring comes only from the sign of the width.
        delegate.setScale(1.0f, 1.0f);
        delegate.draw(batch, parentAlpha);
    }

    private void updateDelegate() {}
}

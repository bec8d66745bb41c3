/*
 * Spawns background animations one at a time. startIfRequired launches the first one, and each
 * time the running list empties, onAnimationFinished arms a countdown that update drains with
 * frame deltas before starting the next. Each new animation comes from a randomly chosen
 * registered supplier, which receives this sequencer so the animation can report back when it
 * ends.
 */
package com.galrovel.hairdash.game.main.background;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;

import java.util.ArrayList;

public class BackgroundAnimationSequencer {

    private static final int DELAY_BETWEEN_ANIMATIONS = 1;
    private final ArrayList<Function<BackgroundAnimationSequencer, BackgroundAnimation>> animations;
    private final BackgroundLayer backgroundLayer;
    private float countDownToStartAnimation;
    private ArrayList<BackgroundAnimation> animationRunning;
    private boolean started;
    private boolean stopGeneration;

    public BackgroundAnimationSequencer(BackgroundLayer backgroundLayer) {
        this.backgroundLayer = backgroundLayer;
        this.animations = new ArrayList<>();
        this.animationRunning = new ArrayList<>(1);
    }

    public void update(float delta) {
        // A countdown at zero means an animation is still running or none has finished yet, so the
        // frame does nothing here.
        if (countDownToStartAnimation <= 0 || stopGeneration) {
            //we wait until an animation has finished
            return;
        }

        countDownToStartAnimation -= delta;

        if (countDownToStartAnimation <= 0) {
            startAnimation();
        }

    }

    public void register(Function<BackgroundAnimationSequencer, BackgroundAnimation> animationSupplier) {
        animations.add(Utility.requireNonNull(animationSupplier));
    }

    public void startIfRequired() {
        if (started)
            return;

        started = true;
        startAnimation();
    }

    private void startAnimation() {
        if (animations.size() == 0) {
            throw new IllegalStateException("Please register some animations to spawn.");
        }

        // random(n) is inclusive of n, so with three suppliers id falls in 0..2.
        final int id = MathUtils.random(animations.size() - 1);
        final BackgroundAnimation animation = animations.get(id).apply(this);
        animation.addToBackground(backgroundLayer);
        animation.start();
        animationRunning.add(animation);
    }

    public void onAnimationFinished(BackgroundAnimation animation) {
        animation.remove();
        animationRunning.remove(animation);
        if (animationRunning.size() == 0) {
            // Waits DELAY_BETWEEN_ANIMATIONS, 1 in delta units, before the next spawn.
            countDownToStartAnimation = DELAY_BETWEEN_ANIMATIONS;
        }
    }

    public void stop() {
        // Blocks only future spawns from update; animations already running keep going.
        stopGeneration = true;
    }
}

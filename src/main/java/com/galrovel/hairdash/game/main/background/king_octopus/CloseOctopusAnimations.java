/*
 * Builds the close King Octopus background animation and the scripts that drive it.
 * createKingOctopusClose wraps a CloseOctopusView in a parallax layer and returns a
 * BackgroundAnimation whose start() hands a CloseOctopusParameter to whichever script was
 * supplied. Each script first drops the octopus out of view at once with moveDown. It then queues
 * one SequenceAction on the view that rises back, plays eye animations and sinks again, and places
 * the layer horizontally at the tracked player's x. Every script ends with clean, which hides the
 * view and then reports the animation finished to the sequencer.
 */
package com.galrovel.hairdash.game.main.background.king_octopus;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.background.BackgroundAnimation;
import com.galrovel.hairdash.game.main.background.BackgroundAnimationSequencer;
import com.galrovel.hairdash.game.main.background.BackgroundLayer;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.UniqueParallaxLayerActor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

/**
 * Helpers that provide the right actions and animations for the close octopus
 */
public class CloseOctopusAnimations {

    /**
     * Swing-in easing with scale 0.5, used only for the slow final descent in moveDownAndClean.
     */
    private static final Interpolation.SwingIn SWING_IN = new Interpolation.SwingIn(0.5f);
    /**
     * Durations in seconds: the rise takes 0.4, the final eased descent 0.7, and the mid-script
     * linear descent in moveDownFast 0.4.
     */
    private static final float DURATION_UP = 0.4f;
    private static final float DURATION_DOWN = 0.7f;
    private static final float DURATION_DOWN_FAST = 0.4f;

    /**
     * Script: rise while showing the left-eye frame, glance right and back, hold, then sink and
     * clean up. The layer is placed once at the player's x and does not follow afterwards.
     */
    public static Consumer<CloseOctopusParameter> leftRightEyesAndGo() {
        return parameter -> {
            CloseOctopusView octopus = parameter.octopus;
            BackgroundAnimationSequencer sequencer = parameter.sequencer;
            BackgroundAnimation animation = parameter.animation;
            UniqueParallaxLayerActor layer = parameter.layer;
            PlayerViewActor.Tracked tracked = parameter.tracked;
            // get into position
            float oldY = moveDown(octopus);

            // run the animation
            SequenceAction actions = sequence();
            // parallel runs left() at once, so the left frame is visible for the whole 0.4 s rise.
            actions.addAction(parallel(
                    moveUp(oldY),
                    octopus.left()
            ));
            actions.addAction(eyesLeftRightLeft(octopus));
            actions.addAction(moveDownAndClean(sequencer, animation, oldY));
            octopus.addAction(actions);
            // Set immediately, before any queued action acts, so the octopus rises at the player's
            // position.
            layer.setParralaxedX(tracked.getX());
        };
    }


    /**
     * Script: peek up, duck, then reappear near where the player has since moved and duck for
     * good.
     */
    public static Consumer<CloseOctopusParameter> leftRightEyesMultipleTimes() {
        return parameter -> {
            CloseOctopusView octopus = parameter.octopus;
            BackgroundAnimationSequencer sequencer = parameter.sequencer;
            BackgroundAnimation animation = parameter.animation;
            UniqueParallaxLayerActor layer = parameter.layer;
            PlayerViewActor.Tracked tracked = parameter.tracked;

            // Captured once so the mid-script check can measure how far the player has moved since
            // the start.
            float targetX = tracked.getX();
            // get into position
            float oldY = moveDown(octopus);

            // run the animation
            SequenceAction actions = sequence();
            actions.addAction(parallel(
                    moveUp(oldY),
                    octopus.left()
            ));
            // Stays fully up for 0.6 s (DURATION_UP plus 0.2) after the rise before the fast
            // descent.
            actions.addAction(delay(DURATION_UP + 0.2f));

            actions.addAction(moveDownFast(oldY));
            // Runs while the octopus is down out of view, so the jump to the new x is not seen.
            actions.addAction(run(() -> {
                    float newX = tracked.getX();
                    // Example: with targetX 100 and newX 350 the check passes since 300 < 350;
                    // with a width of 500 the octopus turns right and is placed at 350 - 100 =
                    // 250. At newX 280 it keeps the left frame and sits at 280.
                    if (targetX + 200 < newX) { // turn only if big enough margin
                        // right() returns a RunnableAction; calling run() on it applies the
                        // right-eye frame now instead of queuing it.
                        octopus.right().run();
                        newX -= octopus.getWidth() * 0.2f;
                    }
                    layer.setParralaxedX(newX);
            }));
            actions.addAction(delay(0.1f));

            // Second rise with no eye change, so it keeps whichever frame the check above chose.
            actions.addAction(parallel(
                    moveUp(oldY)
            ));
            // Stays up 1 s, then drops with the linear fast descent; clean then only hides the
            // view and notifies the sequencer.
            actions.addAction(delay(1));

            actions.addAction(moveDownFast(oldY));
            actions.addAction(clean(sequencer, animation));
            octopus.addAction(actions);
            // Initial placement at the player's x before the first rise.
            layer.setParralaxedX(targetX);
        };
    }

    /**
     * Script: rise with left eyes, glance right and left twice, then sink, while a helper actor
     * eases the layer's x toward the player's x for as long as the octopus is up.
     */
    public static Consumer<CloseOctopusParameter> leftRightEyesFollow() {
        return new Consumer<CloseOctopusParameter>() {
            @Override
            public void accept(CloseOctopusParameter arg) {
                CloseOctopusView octopus = arg.octopus;
                BackgroundAnimationSequencer sequencer = arg.sequencer;
                BackgroundAnimation animation = arg.animation;
                UniqueParallaxLayerActor layer = arg.layer;
                PlayerViewActor.Tracked tracked = arg.tracked;

                // get into position
                float oldY = moveDown(octopus);

                // run the animation
                SequenceAction actions = sequence();
                // One-element array so the run action and the helper actor's act() share a flag
                // that the lambda can change.
                boolean[] follow = {true};
                actions.addAction(parallel(
                        moveUp(oldY),
                        octopus.left()
                ));
                // A parallel finishes when its longest child does, so this step lasts at least 4.5
                // s; the repeat alone has four 1 s holds and two 0.2 s pauses, 4.4 s, before the
                // eye animation time is added.
                actions.addAction(parallel(delay(4.5f),
                        repeat(2, sequence(
                                eyesLeftRightFast(octopus),
                                delay(0.2f),
                                eyesRightLeftFast(octopus)))
                ));
                // Stops the following before the descent, so the layer stays fixed while the
                // octopus sinks.
                actions.addAction(run(() -> follow[0] = false));
                actions.addAction(moveDownAndClean(sequencer, animation, oldY));
                octopus.addAction(actions);
                layer.setParralaxedX(tracked.getX());
                // Added to the layer so the stage calls its act() every frame; its only work is
                // driving the layer's x.
                layer.addActor(new Actor() {
                    private float oldX = tracked.getX();
                    @Override
                    public void act(float delta) {
                        super.act(delta);
                        if (!follow[0]) {
                            return;
                        }
                        float followSpeed = 8;
                        float x = tracked.getX();
                        // Exponential easing: each frame closes 8 × delta of the remaining gap. At
                        // 60 fps delta is about 0.0167, so roughly 13%; a gap of 100 shrinks to
                        // about 87 after one frame.
                        oldX += (x - oldX) * followSpeed * delta;
                        layer.setParralaxedX(oldX);
                    }
                });
            }
        };
    }

    /**
     * Linear drop over 0.4 s by the same offset moveDown used; it neither hides the view nor
     * notifies the sequencer.
     */
    static SequenceAction moveDownFast(float oldY) {
        return sequence(
                moveBy(0, -oldY, DURATION_DOWN_FAST)
        );
    }

    /**
     * Eased drop over 0.7 s followed by clean; FarOctopusAnimations uses it as well.
     */
    static SequenceAction moveDownAndClean(BackgroundAnimationSequencer sequencer, BackgroundAnimation animation, float oldY) {
        return sequence(
                moveBy(0, -oldY, DURATION_DOWN, SWING_IN),
                clean(sequencer, animation)
        );
    }

    /**
     * Hides the view first, so the sequencer is notified only once the view is invisible.
     */
    static SequenceAction clean(BackgroundAnimationSequencer sequencer, BackgroundAnimation animation) {
        return sequence(
                visible(false),
                run(() -> sequencer.onAnimationFinished(animation))
        );
    }

    /**
     * moves the octopus down
     * @return the amount down
     */
    private static float moveDown(Actor octopus) {
        float oldY = yOffset(octopus);
        // Instant move; the caller queues moveUp with the returned value to bring the octopus back
        // to its starting y.
        octopus.moveBy(0, -oldY);
        return oldY;
    }

    /**
     * Animates back up, linearly over 0.4 s, by exactly the amount moveDown removed.
     */
    static MoveByAction moveUp(float oldY) {
        return moveBy(0, oldY, DURATION_UP);
    }

    private static float yOffset(Actor octopus) {
        // Moves the octopus down by more than its own height, so its top ends below where its
        // bottom was: a height of 200 gives an offset of 220.
        return octopus.getHeight() * 1.1f;
    }

    /**
     * Builds the view and its 0.9-factor parallax layer once; the returned animation runs
     * animationScript each time start() is called.
     */
    public static BackgroundAnimation createKingOctopusClose(Skin skin, Consumer<CloseOctopusParameter> animationScript, PlayerViewActor.Tracked tracked,
                                                             BackgroundAnimationSequencer sequencer) {
        CloseOctopusView octopus = new CloseOctopusView(skin);
        UniqueParallaxLayerActor layer = new UniqueParallaxLayerActor(octopus, 0.9f);
        // Resting y of the octopus inside its layer; moveDown and moveUp are relative to it.
        octopus.setY(140f);
        return new BackgroundAnimation() {
            @Override
            public void addToBackground(BackgroundLayer backgroundLayer) {
                backgroundLayer.addToLayer(this, BackgroundLayer.Layer.BEHIND_CLOSE_TREES);
            }

            @Override
            public Actor getView() {
                return layer;
            }

            @Override
            public void remove() {
                // Detaches the octopus from the layer and drops its pending actions.
                octopus.remove();
                octopus.clear();
            }

            @Override
            public void start() {
                // The view must already be on a stage before the script queues actions on it.
                if (getView().getStage() == null) {
                    throw new IllegalStateException("This has to be added to the stage before calling start.");
                }
                // A new parameter on every start(); this animation is the value that clean later
                // reports to the sequencer.
                animationScript.accept(new CloseOctopusParameter(tracked, octopus, this, layer, sequencer));
            }
        };
    }

    /**
     * Waits 1 s, glances right, waits 1 s, glances back left, then holds 2.4 s in total before the
     * descent.
     */
    private static SequenceAction eyesLeftRightLeft(CloseOctopusView octopus) {
        return sequence(
                delay(1.0f),
                octopus.leftToRight(),
                delay(1.0f),
                octopus.rightToLeft(),
                delay(2),
                delay(0.4f));
    }

    /**
     * Eye animation then a 1 s hold; the hold starts only after the view reports that the
     * animation is complete.
     */
    private static SequenceAction eyesLeftRightFast(CloseOctopusView octopus) {
        return sequence(
                octopus.leftToRight(),
                delay(1.0f));
    }

    private static SequenceAction eyesRightLeftFast(CloseOctopusView octopus) {
        return sequence(
                octopus.rightToLeft(),
                delay(1.0f));
    }

    /**
     * Bundle of everything a script needs, built in start(); its fields are package-private so
     * scripts in this package can read them.
     */
    public static class CloseOctopusParameter {

        final PlayerViewActor.Tracked tracked;
        final CloseOctopusView octopus;
        final BackgroundAnimation animation;
        final UniqueParallaxLayerActor layer;
        final BackgroundAnimationSequencer sequencer;

        CloseOctopusParameter(PlayerViewActor.Tracked tracked, CloseOctopusView octopus, BackgroundAnimation animation, UniqueParallaxLayerActor layer,
                              BackgroundAnimationSequencer sequencer) {

            this.tracked = tracked;
            this.octopus = octopus;
            this.animation = animation;
            this.layer = layer;
            this.sequencer = sequencer;
        }
    }
}

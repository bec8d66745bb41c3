/*
 * Builds the far King Octopus background animation and the script that drives it.
 * createKingOctopusFar makes a five-frame AnimationActor and returns a BackgroundAnimation that
 * places it behind the far towers and, on start(), passes a FarOctopusParameter to the given
 * script. The far() script sets a resting y, drops the actor out of view at once, rises over 1 s
 * and waits 3 s. It then sinks with the eased descent and cleanup shared from
 * CloseOctopusAnimations.
 */
package com.galrovel.hairdash.game.main.background.king_octopus;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.background.BackgroundAnimation;
import com.galrovel.hairdash.game.main.background.BackgroundAnimationSequencer;
import com.galrovel.hairdash.game.main.background.BackgroundLayer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.game.main.background.king_octopus.CloseOctopusAnimations.moveDownAndClean;

/**
 * The script of the Far Strance of the King Octopus
 */
public class FarOctopusAnimations {

    /**
     * Same 1.1 × height offset as the close octopus: a height of 100 drops it by 110.
     */
    private static float yOffset(Actor octopus) {
        return octopus.getHeight() * 1.1f;
    }


    /**
     * After the instant drop the script takes a 1 s rise, a 3 s wait and a 0.7 s eased sink, then
     * hides the view and notifies the sequencer.
     */
    public static Consumer<FarOctopusParameter> far() {
        return parameter -> {
            Actor octopus = parameter.octopus;
            BackgroundAnimationSequencer sequencer = parameter.sequencer;
            BackgroundAnimation animation = parameter.animation;
            // Set before moveDown, so each run starts from 216 even though the previous run left
            // the actor lowered by the offset.
            octopus.setY(216f);
            float oldY = moveDown(octopus);
            SequenceAction actions = sequence(
                    moveUp(oldY),
                    delay(3f),
                    moveDownAndClean(sequencer, animation, oldY)
            );
            octopus.addAction(actions);

        };
    }

    /**
     * moves up the actor
     */
    static MoveByAction moveUp(float yOffset) {
        // Linear over 1 s, slower than the close octopus's 0.4 s rise.
        return moveBy(0, yOffset, 1f);
    }

    /**
     * moves down the actor
     *
     * @return the y value that was subtracted so
     *         that it can be added back with {@link #moveUp(float)}
     */
    private static float moveDown(Actor octopus) {
        float oldY = yOffset(octopus);
        octopus.moveBy(0, -oldY);
        return oldY;
    }

    public static BackgroundAnimation createKingOctopusFar(Skin skin, Consumer<FarOctopusParameter> animationScript,
                                                           BackgroundAnimationSequencer sequencer) {
        // Five frames at 0.1 s each, so one pass takes 0.5 s.
        Animation<TextureRegion> animations = new Animation<>(0.1f, new TextureRegion[]{
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/Far/far_1"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/Far/far_2"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/Far/far_3"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/Far/far_4"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/Far/far_5"),
        });
        // The actor itself is the view; unlike the close octopus it has no parallax layer.
        AnimationActor octopus = new AnimationActor(animations, true, false, true, 0f);
        return new BackgroundAnimation() {
            @Override
            public void addToBackground(BackgroundLayer backgroundLayer) {
                backgroundLayer.addToLayer(this, BackgroundLayer.Layer.BEHIND_FAR_TOWERS);
            }

            @Override
            public Actor getView() {
                return octopus;
            }

            @Override
            public void remove() {
                // Detaches the actor and drops its pending actions.
                octopus.remove();
                octopus.clear();
            }

            @Override
            public void start() {
                // The actor must be on a stage before the script queues actions on it; otherwise
                // start() throws.
                if (getView().getStage() == null) {
                    throw new IllegalStateException("This has to be added to the stage before calling start.");
                }
                animationScript.accept(new FarOctopusParameter(octopus, this, sequencer));
            }
        };
    }


    /**
     * Values the far script reads, built fresh on each start().
     */
    public static class FarOctopusParameter {
        final Actor octopus;
        final BackgroundAnimation animation;
        final BackgroundAnimationSequencer sequencer;

        FarOctopusParameter(Actor octopus, BackgroundAnimation animation, BackgroundAnimationSequencer sequencer) {
            this.octopus = octopus;
            this.animation = animation;
            this.sequencer = sequencer;
        }

    }
}

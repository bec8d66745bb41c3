/*
 * Group that draws the close King Octopus's eyes, showing one child at a time: a still left-eye
 * frame, a still right-eye frame, or one of three eye-movement animations. Each method returns a
 * scene2d action that, when run, hides every child and shows the chosen one. The transition
 * actions play an animation and hold their sequence until it reports completion, then swap in the
 * matching still frame. Callers can therefore chain them with delays and moves.
 */
package com.galrovel.hairdash.game.main.background.king_octopus;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomActions;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.copySize;

/**
 * Children are hidden and shown through hideChildren, never removed, so all five stay attached to
 * the group.
 */
class CloseOctopusView extends BaseGroup {
    private final TextureActor left;
    private final TextureActor right;
    private final AnimationActor leftRightLeft;
    private final AnimationActor leftRight;
    private final AnimationActor rightLeft;

    CloseOctopusView(Skin skin) {
        // Nine frames at 0.035 s each, from the first side frame through the ninth; the first and
        // sixth also serve as the still left and right frames below.
        Animation<TextureRegion> lrl = new Animation<>(0.035f, new TextureRegion[]{
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_1"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_2"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_3"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_4"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_5"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_6"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_7"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_8"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_9"),
        });
        // First six frames, ending on the frame used for the still right eye.
        Animation<TextureRegion> lr = new Animation<>(0.035f, new TextureRegion[]{
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_1"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_2"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_3"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_4"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_5"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_6"),
        });
        // Frames six to nine, then back to frame one, so it starts and ends on the two still
        // frames.
        Animation<TextureRegion> rl = new Animation<>(0.035f, new TextureRegion[]{
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_6"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_7"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_8"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_9"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_1"),
        });
        leftRightLeft = AnimationActor.createAnimationActor(lrl, false, false);
        leftRight = AnimationActor.createAnimationActor(lr, false, false);
        rightLeft = AnimationActor.createAnimationActor(rl, false, false);

        this.left = new TextureActor(skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_1"));
        this.right = new TextureActor(skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_6"));

        // Matches sizes between this group and the left frame; the scripts' offscreen offset reads
        // this group's height.
        copySize(this, left);
        // Later children draw on top, but every eye action starts by hiding all of them and
        // showing only one.
        addActor(this.left);
        addActor(this.right);
        addActor(leftRightLeft);
        addActor(leftRight);
        addActor(rightLeft);
    }

    /**
     * Full left-right-left glance that ends on the still left frame.
     */
    SequenceAction leftToLeft() {
        return eyeTransition(leftRightLeft, eyeState(left));
    }

    SequenceAction leftToRight() {
        return eyeTransition(leftRight, eyeState(right));
    }

    SequenceAction rightToLeft() {
        return eyeTransition(rightLeft, eyeState(left));
    }

    /**
     * The run step hides everything and starts the animation; barrier.lock() then stalls the
     * sequence until the completion callback calls barrier.hit(). The same callback shows
     * endingFrame, so the still frame replaces the animation as soon as it finishes. Each call
     * makes its own barrier.
     */
    private SequenceAction eyeTransition(AnimationActor leftRight, Runnable endingFrame) {
        CompletionBarrierAction barrier = CustomActions.barrierAction(1);
        return sequence(
                run(() -> {
                        hideChildren();
                        leftRight.setVisible(true);
                        leftRight.startAnimation(() -> {
                                barrier.hit();
                                endingFrame.run();
                        });
                }),
                barrier.lock()
        );
    }

    /**
     * Instant swap to the still left frame, wrapped as an action so it can sit inside a parallel
     * or a sequence.
     */
    RunnableAction left() {
        return run(eyeState(left));
    }

    RunnableAction right() {
        return run(eyeState(right));
    }

    /**
     * Despite the parameter name, this works for any still frame: it hides all children, then
     * shows the given one.
     */
    private Runnable eyeState(TextureActor left) {
        return () -> {
                hideChildren();
                left.setVisible(true);
        };
    }

    private void hideChildren() {
        // Hides the animation actors too, so a still frame never shows under a running animation.
        for (Actor actor : getChildren()) {
            actor.setVisible(false);
        }
    }
}

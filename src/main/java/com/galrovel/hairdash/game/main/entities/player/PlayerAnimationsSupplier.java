/*
 * Turns an ordered list of texture regions into a CustomDurationAnimation whose per-frame
 * durations and play mode depend on the AnimationType. It starts from 0.05 s per frame on LOOP and
 * lets the switch replace the whole duration list, change single frames, or switch to NORMAL (play
 * once). The boxed duration list is then copied to a float array that lines up one-to-one with the
 * frames.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerAnimationsSupplier {

     /**
      * Package-private and called only with a type and frames already matched by
      * PlayerAnimationsRegionsBuilder; TOMBSTONE has no case and keeps the 0.05 s LOOP defaults.
      */
     static CustomDurationAnimation generateAnimationFromRegions(PlayerAnimationsRegionsBuilder.AnimationType animationType, List<TextureRegion> regions) {
        List<Float> animationDurations = new ArrayList<>(Collections.nCopies(regions.size(), 0.05f));
        Animation.PlayMode playMode = Animation.PlayMode.LOOP;

        // With the modifier at 1 the attack lead-in frame lasts 0.005 s and the second frame 0.06
        // s; raising it scales both together.
        final float attackDurationModifier = 1f;
        final float middleAttackFrameDur = 0.06f * attackDurationModifier;
        final float startAttackFrameDur = 0.005f * attackDurationModifier;

        switch (animationType) {
            case IDLE:
                animationDurations = new ArrayList<>(Collections.nCopies(regions.size(), 0.08f));
                break;
            // Example: a five-frame attack gets durations [0.005, 0.06, 0.05, 0.05, 0.05] and
            // plays once; fewer than two frames makes the set calls throw.
            case ATTACK_1:
            case ATTACK_2:
            case ATTACK_3:
            case HAIR_ATTACK:
                animationDurations.set(0, startAttackFrameDur);
                animationDurations.set(1, middleAttackFrameDur);
                playMode = Animation.PlayMode.NORMAL;
                break;
            case BACK_TO_IDLE:
                playMode = Animation.PlayMode.NORMAL;
                break;
            case DASH:
                animationDurations = new ArrayList<>(Collections.nCopies(regions.size(), 0.1f));
                break;
            case BANNER_RAISED:
                animationDurations = new ArrayList<>(Collections.nCopies(regions.size(), 0.13f));
                break;
            case GRAVEBURST:
                animationDurations = new ArrayList<>(Collections.nCopies(regions.size(), 0.1f));
                playMode = Animation.PlayMode.NORMAL;
                break;
            case HIT:
                animationDurations = new ArrayList<>(Collections.nCopies(regions.size(), 0.1f));
                playMode = Animation.PlayMode.NORMAL;
                break;
            case DEAD:
                animationDurations = new ArrayList<>(Collections.nCopies(regions.size(), 0.1f));
                playMode = Animation.PlayMode.NORMAL;
                break;
            case LANDING:
                playMode = Animation.PlayMode.NORMAL;
                break;
        }

        // CustomDurationAnimation takes primitive floats, so the boxed list is unboxed element by
        // element in frame order.
        final float[] floatArray = new float[animationDurations.size()];

        int i = 0;
        for (Float animationDuration : animationDurations) {
            floatArray[i++] = animationDuration;
        }

        // The array is sized from the duration list, which always has regions.size() elements, so
        // frame i gets duration i.
        return new CustomDurationAnimation(floatArray, playMode, regions.toArray(new TextureRegion[animationDurations.size()]));
    }

}

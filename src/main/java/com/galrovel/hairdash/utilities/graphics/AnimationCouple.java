/*
 * Holds two CustomDurationAnimation instances so they can be read back one at a time and given the
 * same Animation.PlayMode in one call. Both arguments pass through Utility.requireNonNull when the
 * pair is built, and the final fields keep the same two references for the object's lifetime.
 */
package com.galrovel.hairdash.utilities.graphics;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.utilities.Utility;

/**
 * A couple of {@link CustomDurationAnimation}
 */
public class AnimationCouple {
    private final CustomDurationAnimation animation1, animation2;

    public AnimationCouple(CustomDurationAnimation animation1, CustomDurationAnimation animation2) {
        this.animation1 = Utility.requireNonNull(animation1);
        this.animation2 = Utility.requireNonNull(animation2);
    }

    @Override
    public String toString() {
        return "AnimationTriplet : animation1 " + animation1 + " animation2 " + animation2;
    }

    public CustomDurationAnimation getAnimation1() {
        return animation1;
    }

    public CustomDurationAnimation getAnimation2() {
        return animation2;
    }

    /**
     * Sets the mode on the first animation, then the second.
     */
    public void setPlayMode(Animation.PlayMode playMode) {
        this.animation1.setPlayMode(playMode);
        this.animation2.setPlayMode(playMode);
    }
}

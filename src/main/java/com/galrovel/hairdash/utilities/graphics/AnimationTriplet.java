/*
 * Groups three libGDX Animation objects so callers can fetch each one and give all three the same
 * play mode at once. Each constructor argument passes through Utility.requireNonNull, and the
 * final fields keep the same three references for the object's lifetime.
 */
package com.galrovel.hairdash.utilities.graphics;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.galrovel.hairdash.utilities.Utility;

/**
 * Triplet of Libgdx {@link Animation}
 */
public class AnimationTriplet {
    private final Animation animation1, animation2, animation3;

    public AnimationTriplet(Animation animation1, Animation animation2, Animation animation3) {
        this.animation1 = Utility.requireNonNull(animation1);
        this.animation2 = Utility.requireNonNull(animation2);
        this.animation3 = Utility.requireNonNull(animation3);
    }

    @Override
    public String toString() {
        return "AnimationTriplet : animation1 " + animation1 + " animation2 " + animation2 + " animation3 " + animation3;
    }

    public Animation getAnimation1() {
        return animation1;
    }

    public Animation getAnimation2() {
        return animation2;
    }

    public Animation getAnimation3() {
        return animation3;
    }

    /**
     * Sets the mode on all three in order, changing the held animations themselves rather than
     * copies.
     */
    public void setPlayMode(Animation.PlayMode playMode) {
        this.animation1.setPlayMode(playMode);
        this.animation2.setPlayMode(playMode);
        this.animation3.setPlayMode(playMode);
    }
}

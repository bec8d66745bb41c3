/*
 * Offers a plain bounds value and inclusive range tests for scene2d actors. bounds copies an
 * actor's position and size at the moment of the call into a BoundsImpl, so later moves of the
 * actor are not reflected.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;

public final class BoundsUtils {

    public interface Bounds {
        float getX();

        float getY();

        float getWidth();

        float getHeight();
    }

    public static class BoundsImpl implements Bounds {
        /**
         * Public fields, so callers may write them directly; the getters only read them.
         */
        public float x, y, width, height;

        public BoundsImpl() {
        }

        public BoundsImpl(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        @Override
        public float getX() {
            return x;
        }

        @Override
        public float getY() {
            return y;
        }

        @Override
        public float getWidth() {
            return width;
        }

        @Override
        public float getHeight() {
            return height;
        }
    }

    public static Bounds bounds(Actor actor) {
        return new BoundsImpl(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
    }

    /**
     * Both ends are inclusive: with min 0 and max 10, both 0 and 10 are inside. If min exceeds
     * max, nothing is.
     */
    public static boolean isXInside(float x, float min, float max) {
        return x >= min && x <= max;
    }

    public static boolean isXInside(Actor actor, float min, float max) {
        return isXInside(actor.getX(), min, max);
    }

    /**
     * The same inclusive test on the actor's y, which is its bottom edge in the parent's
     * coordinates, not its centre.
     */
    public static boolean isYInside(Actor actor, float min, float max) {
        return actor.getY() >= min && actor.getY() <= max;
    }

    private BoundsUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}

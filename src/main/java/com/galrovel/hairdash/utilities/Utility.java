/*
 * Static helpers: argument checks that throw standard exceptions, do-nothing and constant
 * functional objects, sequencing of two callbacks, a one-axis distance and a libGDX Logger
 * factory.
 */
package com.galrovel.hairdash.utilities;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Logger;

public final class Utility {

    private static final Runnable NULL_RUNNABLE = () -> {
    };

    private Utility() {
    }

    public static <T> T requireNonNull(T obj) {
        return requireNonNull(obj, "Null value");
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * Zero passes; only values below 0 throw.
     */
    public static int requirePositive(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("Negative value: " + value);
        }
        return value;
    }

    public static float checkBounds(float value, float min, float max) {
        // Both bounds are inclusive: with [0, 1], 0 and 1 pass and 1.5 throws. NaN fails both
        // comparisons, so it passes.
        if (value < min || value > max) {
            throw new IllegalArgumentException(value + " is not in [" + min + ", " + max + "]");
        }
        return value;
    }

    /**
     * Returns one shared instance held in a static field.
     */
    public static Runnable nullRunnable() {
        return NULL_RUNNABLE;
    }

    public static <T> Consumer<T> nullConsumer() {
        return t -> {
        };
    }

    public static <T, U> BiConsumer<T, U> nullBiConsumer() {
        return (t, u) -> {
        };
    }

    public static <T> Supplier<T> nullSupplier() {
        // The supplier yields null, so callers must accept a null result.
        return () -> null;
    }

    public static <T, R> Function<T, R> nullFunction(R constant) {
        return t -> constant;
    }

    public static <T, U, R> BiFunction<T, U, R> nullBiFunction(R constant) {
        return (t, u) -> constant;
    }

    /**
     * Runs first and then second; if first throws, second does not run.
     */
    public static Runnable wrap(Runnable first, Runnable second) {
        return () -> {
            first.run();
            second.run();
        };
    }

    public static <T, U> BiConsumer<T, U> wrap(BiConsumer<T, U> first, BiConsumer<T, U> second) {
        return (t, u) -> {
            first.accept(t, u);
            second.accept(t, u);
        };
    }

    public static float dist(float a, float b) {
        return Math.abs(a - b);
    }

    /**
     * Compares only x positions: actors at (10, 0) and (4, 50) are 6 apart.
     */
    public static float dist(Actor a, Actor b) {
        return dist(a.getX(), b.getX());
    }

    public static Logger debugLog(Class<?> clazz) {
        return debugLog(clazz, true);
    }

    public static Logger debugLog(Class<?> clazz, boolean enabled) {
        // Tagged with the class's simple name; a disabled logger gets level NONE and prints
        // nothing.
        return new Logger(clazz.getSimpleName(), enabled ? Logger.DEBUG : Logger.NONE);
    }
}

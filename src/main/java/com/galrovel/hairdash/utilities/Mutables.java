/*
 * Runnable and Consumer that fan out to every callback added so far, in insertion order; null
 * callbacks are rejected when added.
 */
package com.galrovel.hairdash.utilities;

import com.badlogic.gdx.utils.Array;

/**
 * Callbacks declared before they are known: created empty, handed to builders, filled later with add().
 */
public final class Mutables {

    private Mutables() {
    }

    public static class MutableRunnable implements Runnable {
        private final Array<Runnable> runnables = new Array<>();

        public void add(Runnable runnable) {
            runnables.add(Utility.requireNonNull(runnable));
        }

        @Override
        public void run() {
            // Iterates over a copy, so a callback that adds another during the run does not change
            // this pass; the new one runs from the next call.
            for (Runnable runnable : new Array<>(runnables)) {
                runnable.run();
            }
        }
    }

    public static class MutableConsumer<T> implements Consumer<T> {
        private final Array<Consumer<T>> consumers = new Array<>();

        public void add(Consumer<T> consumer) {
            consumers.add(Utility.requireNonNull(consumer));
        }

        @Override
        public void accept(T t) {
            for (Consumer<T> consumer : new Array<>(consumers)) {
                consumer.accept(t);
            }
        }
    }
}

/*
 * Holder for Builder, a no-argument factory interface whose create() yields a T; the holder itself
 * has no public constructor.
 */
package com.galrovel.hairdash.utilities;

public final class Builders {

    private Builders() {
    }

    @FunctionalInterface
    public interface Builder<T> {
        T create();
    }
}

/*
 * Two-argument action with no result, usable as a lambda target.
 */
package com.galrovel.hairdash.utilities;

@FunctionalInterface
public interface BiConsumer<T, U> {
    void accept(T t, U u);
}

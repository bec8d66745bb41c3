/*
 * Two-argument function returning an R, usable as a lambda target.
 */
package com.galrovel.hairdash.utilities;

@FunctionalInterface
public interface BiFunction<T, U, R> {
    R apply(T t, U u);
}

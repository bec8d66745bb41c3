/*
 * One-argument function returning an R, usable as a lambda target.
 */
package com.galrovel.hairdash.utilities;

@FunctionalInterface
public interface Function<T, R> {
    R apply(T t);
}

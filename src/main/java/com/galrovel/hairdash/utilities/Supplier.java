/*
 * No-argument source of a T, usable as a lambda target.
 */
package com.galrovel.hairdash.utilities;

@FunctionalInterface
public interface Supplier<T> {
    T get();
}

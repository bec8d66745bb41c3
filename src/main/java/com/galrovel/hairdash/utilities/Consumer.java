/*
 * One-argument action with no result, usable as a lambda target.
 */
package com.galrovel.hairdash.utilities;

@FunctionalInterface
public interface Consumer<T> {
    void accept(T t);
}

/*
 * A three-argument action returning nothing, usable as a lambda target.
 */
package com.galrovel.hairdash.utilities;

@FunctionalInterface
public interface TriConsumer<A, B, C> {
    void accept(A a, B b, C c);
}

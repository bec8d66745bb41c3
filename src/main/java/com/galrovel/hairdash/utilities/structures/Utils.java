/*
 * Caches lazily computed values in a map, computing each only on first lookup.
 */
package com.galrovel.hairdash.utilities.structures;

import com.badlogic.gdx.utils.IntMap;
import com.galrovel.hairdash.utilities.Function;

import java.util.Map;

public class Utils {
    public static <T, R> R getOrCompute(Map<T, R> map, T key, Function<T, R> compute) {
        R value = map.get(key);
        // A stored null counts as absent, so a compute that returns null runs again on every call.
        if (value != null) {
            return value;
        }

        R newValue = compute.apply(key);
        map.put(key, newValue);
        return newValue;
    }

    public static <R> R getOrCompute(IntMap<R> map, int key, Function<Integer, R> compute) {
        R value = map.get(key);
        if (value != null) {
            return value;
        }

        // The key is boxed to Integer.
        R newValue = compute.apply(key);
        map.put(key, newValue);
        return newValue;
    }
}

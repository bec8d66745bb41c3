/*
 * Pairs a value with a forced flag copied once from the configuration's debug setting, which
 * GameConfiguration.get consults.
 */
package com.galrovel.hairdash.game.configuration;

public class ForcedValue<T> {
    private final boolean forced;
    private T value;

    ForcedValue(GameConfiguration gameConfiguration, T value) {
        forced = gameConfiguration.isDebug();
        this.value = value;
    }

    public boolean isForced() {
        return forced;
    }

    public T getValue() {
        return value;
    }
}

/*
 * WorldPatternPoolSequencer serves pattern pools from a fixed array of pool suppliers, and its
 * start step does nothing.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.badlogic.gdx.utils.Array;

import java.util.AbstractMap;
import java.util.Map;

public class WorldPatternPoolSequencer implements PatternPoolsSequencer {

    private final Array<PatternPoolSupplier> combats;

    private WorldPatternPoolSequencer(Array<PatternPoolSupplier> combats) {
        this.combats = combats;
    }

    @Override
    public void start() {

    }

    @Override
    public Map.Entry<PatternPoolConfiguration, PatternPool> getNextPatternList(Spawner spawner) {
        // Only the first supplier is used, on every call. It is paired with the NONE
        // configuration, and each call asks that supplier for a new pool for the given spawner.
        return new AbstractMap.SimpleEntry<>(PatternPoolConfiguration.NONE, combats.get(0).apply(spawner));
    }

    @Override
    public PatternPoolsSequencer copy() {
        // The copy shares the same combats array instead of duplicating it.
        return new WorldPatternPoolSequencer(combats);
    }
}

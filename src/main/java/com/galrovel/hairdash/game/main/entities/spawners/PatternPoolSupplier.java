/*
 * Abstract step of a pattern pool sequence: it carries a fixed configuration and builds a
 * PatternPool for a given Spawner when PatternPoolsSequencerImpl reaches it.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.galrovel.hairdash.utilities.Function;

public abstract class PatternPoolSupplier implements Function<Spawner, PatternPool> {
    private final PatternPoolsSequencer.PatternPoolConfiguration configuration;

    protected PatternPoolSupplier() {
        configuration = PatternPoolsSequencer.PatternPoolConfiguration.NONE;
    }

    protected PatternPoolSupplier(PatternPoolsSequencer.PatternPoolConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public PatternPool apply(Spawner spawner) {
        // Without an override, the sequencer's entry for this step holds a null pool.
        return null;
    }

    public PatternPoolsSequencer.PatternPoolConfiguration getConfiguration() {
        return configuration;
    }
}

package com.galrovel.hairdash.utilities.audio;

/** Filters an {@link OSAudioProcessor} can apply to its sounds. */
public enum AudioFilter {
    /**
     * Declaration order fixes each constant's ordinal(), so reordering changes any stored or
     * compared ordinal.
     */
    NONE,
    LOW_PASS,
    HIGH_PASS
}

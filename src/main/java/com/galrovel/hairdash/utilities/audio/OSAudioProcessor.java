package com.galrovel.hairdash.utilities.audio;

/**
 * Low-level playback controls. Tags passed to the SFX methods correspond to event tags, which the
 * events shown return as their asset path.
 */
public interface OSAudioProcessor {

    /**
     * Initialize the audio processor.
     */
    void initializeAudio();

    /**
     * Plays a sound on the operating system.
     * @param audioEvent The sound to be played.
     */
    void playSFX(AudioEvent audioEvent);

    /**
     * Music counterpart of playSFX. CoreGDXAudioProcessor drops the event when music is disabled.
     */
    void playMusic(AudioEvent audio);

    /**
     * Set the tempo of the music.
     */
    void setTempo(double tempo);

    /**
     * Set the filter of audioProcessor sounds.
     * @param filter one of the available filters.
     */
    void setFilter(AudioFilter filter);

    /**
     * Set the pitching of the music.
     */
    void setPitch(int pitchShift);

    /**
     * Events return their asset path as tag, so a tag selects every sound from one file.
     */
    void pauseSFXs(String tag);

    void pauseMusic();


    void resumeSFXs(String tag);

    void resumeMusic();

    /**
     * The bend applies to sounds with the given tag. affectsMusic extends it to music;
     * endPitchBend takes the same tag and flag.
     */
    void startPitchBend(float pitchBend, String tag, boolean affectsMusic);

    void endPitchBend(String tag, boolean affectsMusic);

}

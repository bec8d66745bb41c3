package com.galrovel.hairdash.utilities.audio;

/**
 * Adds event factories and a per-frame update to the playback controls. Volumes passed to the
 * factories are expected in [0, 1]. The returned events are what gets handed to playSFX and
 * playMusic.
 */
public interface AudioProcessor extends OSAudioProcessor {

    /**
     * Update the state of the audio processor.
     * @param timeInSec since last call to this method.
     */
    void update(float timeInSec);

    /**
     * @return a null sound, that doesn't do anything.
     */
    AudioEvent getNullEvent();

    /**
     * Creates a music event.
     * @param audioID from the file system
     * @param volume of the music
     */
    AudioEvent createMusicEvent(AudioID audioID, float volume, AudioAssets audioAssets);

    /**
     * Creates a sound event.
     * @param audioID getting the sound from the file system
     * @param volume of the sound
     */
    AudioEvent createSoundEvent(AudioID audioID, float volume,  AudioAssets audioAssets);

    /**
     * Creates a sound whose pitch is randomly offset each time it is played.
     * @param audioID from the file system
     * @param volume of the sound
     * @param additionalPitchMin lowest offset added to the base pitch.
     * @param additionalPitchMax highest offset added to the base pitch.
     */
    AudioEvent createOldPitchedSoundEvent(AudioID audioID, float volume, float additionalPitchMin, float additionalPitchMax,  AudioAssets audioAssets);


    /**
     * Creates a sound whose pitch is randomly offset each time it is played.
     * @param audioID from the file system
     * @param volume of the sound
     * @param relativePitch the offset is picked between -relativePitch and relativePitch
     */
    AudioEvent createOldPitchedSoundEvent(AudioID audioID, float volume, float relativePitch,  AudioAssets audioAssets);

}

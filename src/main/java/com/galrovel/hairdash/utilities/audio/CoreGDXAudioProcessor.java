/*
 * Plays audio through libGDX's own Sound and Music objects. The factory methods build GDX event
 * objects, and playMusic and playSFX consult the enable suppliers before letting the event play
 * itself. The suppliers are queried on every play, so toggling a setting affects the next play
 * without rebuilding anything. The tempo, filter, pitch, pause, resume and pitch-bend calls do
 * nothing here, so those effects are absent with this processor.
 */
package com.galrovel.hairdash.utilities.audio;

import com.galrovel.hairdash.utilities.Supplier;

public class CoreGDXAudioProcessor implements AudioProcessor {

    private final Supplier<Boolean> musicEnabled;
    private final Supplier<Boolean> soundsEnabled;
    /**
     * Shared no-op event returned by getNullEvent. Its isSFX is false, so a controller that routes
     * by isSFX hands it to playMusic, where its empty play runs only when music is enabled.
     */
    private AudioEvent nullEvent = new AudioEvent() {
        @Override
        public void play(AudioProcessor audioProcessor) {

        }

        @Override
        public void pause(AudioProcessor audioProcessor) {

        }

        @Override
        public String getPath() {
            return null;
        }

        @Override
        public float getPitch() {
            return 0;
        }

        @Override
        public String getTag() {
            return null;
        }

        @Override
        public boolean isSFX() {
            return false;
        }
    };

    public CoreGDXAudioProcessor(Supplier<Boolean> musicEnabled, Supplier<Boolean> soundsEnabled) {
        this.musicEnabled = musicEnabled;
        this.soundsEnabled = soundsEnabled;
    }

    @Override
    public void update(float timeInSec) {
        // Nothing to do
    }

    @Override
    public AudioEvent getNullEvent()
    {
        return nullEvent;
    }

    @Override
    public AudioEvent createMusicEvent(AudioID audioID, float volume, AudioAssets audioAssets)
    {
        return new GDXMusicEvent(audioID, volume, audioAssets);
    }

    @Override
    public AudioEvent createSoundEvent(AudioID audioID, float volume, AudioAssets audioAssets)
    {
        return new GDXSoundEvent(audioID, volume, audioAssets);
    }

    /**
     * The range is an offset added to a pitch factor of 1, not semitones; GDXPitchedSoundEvent
     * draws and clamps it.
     */
    @Override
    public AudioEvent createOldPitchedSoundEvent(AudioID audioID, float volume, float additionalPitchMin, float additionalPitchMax, AudioAssets audioAssets)
    {
        return GDXPitchedSoundEvent.createGDXPitchedSoundEvent(audioID, volume, additionalPitchMin, additionalPitchMax, audioAssets);
    }

    @Override
    public AudioEvent createOldPitchedSoundEvent(AudioID audioID, float volume, float relativePitch, AudioAssets audioAssets)
    {
        return GDXPitchedSoundEvent.createGDXPitchedSoundEvent(audioID, volume, relativePitch, audioAssets);
    }


    @Override
    public void initializeAudio() {

    }

    @Override
    public void playMusic(AudioEvent audioEvent) {
        // When music is disabled the event is dropped, not queued, so re-enabling music does not
        // start it.
        if (!musicEnabled.get()) return;
        audioEvent.play(this);
    }

    @Override
    public void playSFX(AudioEvent audioEvent) {
        // Same gate for effects, read from soundsEnabled on each call.
        if (!soundsEnabled.get()) return;
        audioEvent.play(this);
    }

    @Override
    public void setTempo(double tempo) {

    }

    @Override
    public void setFilter(AudioFilter filter) {

    }

    @Override
    public void setPitch(int pitchShift) {

    }

    @Override
    public void pauseSFXs(String tag) {

    }

    @Override
    public void pauseMusic() {

    }

    @Override
    public void resumeSFXs(String tag) {

    }
    @Override
    public void resumeMusic() {

    }

    @Override
    public void startPitchBend(float bend, String tag, boolean applyToMusic) {

    }

    @Override
    public void endPitchBend(String tag, boolean applyToMusic) {

    }


}

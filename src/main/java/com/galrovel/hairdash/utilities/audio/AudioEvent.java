package com.galrovel.hairdash.utilities.audio;

/** A playable sound or music, played through an {@link AudioProcessor}. */
public interface AudioEvent {

    void play(AudioProcessor audioProcessor);

    void pause(AudioProcessor audioProcessor);

    String getPath();

    float getPitch();

    String getTag();

    boolean isSFX();

    default float getVolume() {
        return 1f;
    }

    default void setVolume(float volume) {
    }
}

package com.galrovel.hairdash.utilities.audio;

/** Turns game events into audio events played by its {@link AudioProcessor}. */
public interface AudioController {

    void setAudioProcessor(AudioProcessor audioProcessor);

    void onEvent(String event);
}

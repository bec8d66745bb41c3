/*
 * Maps named events to audio playback by resolving an AudioEvent supplier from the map and handing
 * the result to the AudioProcessor, which must be set before onEvent is called.
 */
package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;

public class BaseAudioControllerMapper implements AudioController {


    protected final ObjectMap<String, Supplier<AudioEvent>> mapping;
    protected AudioProcessor audioProcessor;

    public BaseAudioControllerMapper(ObjectMap<String, Supplier<AudioEvent>> mapping) {
        this.mapping = Utility.requireNonNull(mapping);
    }

    @Override
    public void setAudioProcessor(AudioProcessor audioProcessor) {
        this.audioProcessor = Utility.requireNonNull(audioProcessor);
    }

    @Override
    public void onEvent(String event) {
        // The processor's null event is passed to getOrNull as the fallback for the lookup.
        playEvent(AudioControllerUtils.getOrNull(event, mapping, audioProcessor.getNullEvent()));
    }

    protected void playEvent(AudioEvent audioEvent) {
        // Any event not flagged as SFX is played as music.
        if (audioEvent.isSFX())
            audioProcessor.playSFX(audioEvent);
        else
            audioProcessor.playMusic(audioEvent);
    }

}

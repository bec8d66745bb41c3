/*
 * Base for audio controllers that route events through a shared processor. playEvent sends sound
 * effects to playSFX and everything else to playMusic, so the processor's enable checks apply.
 * setAudioProcessor must be called before either helper is used.
 */
package com.galrovel.hairdash.utilities.audio;

import com.galrovel.hairdash.utilities.Utility;

public abstract class BaseAudioController implements AudioController {

    private AudioProcessor audioProcessor;

    @Override
    public void setAudioProcessor(AudioProcessor audioProcessor) {
        this.audioProcessor = Utility.requireNonNull(audioProcessor);
    }

    protected void playEvent(AudioEvent audioEvent) {
        if (audioEvent.isSFX())
            audioProcessor.playSFX(audioEvent);
        else
            audioProcessor.playMusic(audioEvent);
    }

    protected void pauseEvent(AudioEvent audioEvent) {
        audioEvent.pause(audioProcessor);
    }
}

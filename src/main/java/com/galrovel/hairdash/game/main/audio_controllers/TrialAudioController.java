/*
 * Plays trial start and end sounds. Both sound events are built once in the private constructor
 * and kept in final fields, so onEvent and pause always act on the same two instances.
 */
package com.galrovel.hairdash.game.main.audio_controllers;

import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;
import com.galrovel.hairdash.utilities.audio.BaseAudioController;

public class TrialAudioController extends BaseAudioController {

    public static final String START = "START";
    public static final String END = "END";

    private final AudioEvent start;
    private final AudioEvent end;

    private TrialAudioController(final AudioAssets audioAssets, final AudioProcessor audioProcessor) {
        start = audioProcessor.createSoundEvent(AudioID.TRIAL_START, 0.7f, audioAssets);
        end = audioProcessor.createSoundEvent(AudioID.TRIAL_END, 0.7f, audioAssets);
    }

    public static AudioController create(final AudioAssets audioAssets, final AudioProcessor audioProcessor) {
        return new TrialAudioController(audioAssets, audioProcessor);
    }

    /**
     * Pauses both events through the parent's pauseEvent, whichever of them was played.
     */
    public void pause() {
        pauseEvent(start);
        pauseEvent(end);
    }

    /**
     * Calls equals on the argument, so a null event throws NullPointerException, and any string
     * other than START or END plays nothing. The two keys differ, so at most one event plays per
     * call.
     */
    @Override public void onEvent(String event) {
        if (event.equals(START)) playEvent(start);
        if (event.equals(END)) playEvent(end);
    }
}

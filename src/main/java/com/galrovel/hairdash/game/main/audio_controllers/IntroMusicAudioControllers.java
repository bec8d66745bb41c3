/*
 * Audio controller for intro music. create maps INTRO_STARTED to a supplier that asks the
 * AudioProcessor for a music event on AudioID.MUSIC_2, then passes that one-entry map to
 * BaseAudioControllerMapper.
 */
package com.galrovel.hairdash.game.main.audio_controllers;

import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;
import com.galrovel.hairdash.utilities.audio.BaseAudioControllerMapper;

public class IntroMusicAudioControllers extends BaseAudioControllerMapper {

    public static final String INTRO_STARTED = "INTRO_STARTED";
    public static final String INTRO_OVER = "INTRO_OVER";

    private final ObjectMap<String, AudioEvent> ongoingEvents = new ObjectMap<>(1);

    public static AudioController create(final AudioAssets audioAssets, final AudioProcessor audioProcessor) {

        // Capacity 1 matches the single entry put below; INTRO_OVER gets no supplier.
        final ObjectMap<String, Supplier<AudioEvent>> mapping = new ObjectMap<>(1);
        mapping.put(INTRO_STARTED, () -> audioProcessor.createMusicEvent(AudioID.MUSIC_2, 0.7f, audioAssets));

        return new IntroMusicAudioControllers(mapping);
    }

    /**
     * The empty override replaces the parent's event handling, so any string passed to onEvent on
     * this controller triggers nothing here.
     */
    @Override public void onEvent(String event) { }

    private IntroMusicAudioControllers(final ObjectMap<String, Supplier<AudioEvent>> mapping) { super(mapping); }
}

/*
 * Builds an audio controller that maps four in-game effect event names to suppliers of sound
 * events. create fills an ObjectMap from each name constant to a lambda. Each lambda asks the
 * AudioProcessor for a sound event with its own AudioID and a fixed float setting. The map then
 * goes to the BaseAudioControllerMapper parent, and the parent's handling decides when a supplier
 * runs.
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

public class InGameEffectsAudioController extends BaseAudioControllerMapper {

    /**
     * These strings are the map keys, so a caller must pass exactly one of them for a mapped sound
     * to be found. Each key is put once, so no put overwrites another.
     */
    public static final String GETTING_SWORD_BEGIN = "GETTING_SWORD_BEGIN";
    public static final String GETTING_SWORD_END = "GETTING_SWORD_END";

    public static final String SPAWNING_ARCANE = "SPAWNING_ARCANE";
    public static final String GETTING_ARCANE = "GETTING_ARCANE";

    public static AudioController create(final AudioAssets audioAssets, final AudioProcessor audioProcessor) {

        final ObjectMap<String, Supplier<AudioEvent>> mapping = new ObjectMap<>();

        // The lambda defers the call: no sound event is made while create runs. Every invocation
        // of the supplier asks the processor again instead of reusing one event.
        mapping.put(GETTING_SWORD_BEGIN, () -> audioProcessor.createSoundEvent(AudioID.GETTING_SWORD_BEGIN, 0.8f, audioAssets));

        mapping.put(GETTING_SWORD_END, () -> audioProcessor.createSoundEvent(AudioID.GETTING_SWORD_END, 0.7f, audioAssets));

        mapping.put(SPAWNING_ARCANE, () -> audioProcessor.createSoundEvent(AudioID.SPAWNING_ARCANE, 0.8f, audioAssets));

        mapping.put(GETTING_ARCANE, () -> audioProcessor.createSoundEvent(AudioID.GETTING_ARCANE, 0.7f, audioAssets));

        return new InGameEffectsAudioController(mapping);
    }

    /**
     * Private, so instances come only from create, which fills the map before construction.
     */
    private InGameEffectsAudioController(final ObjectMap<String, Supplier<AudioEvent>> mapping) {
        super(mapping);
    }
}

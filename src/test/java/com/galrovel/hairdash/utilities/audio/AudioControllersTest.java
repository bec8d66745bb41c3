/*
 * Checks that a controller registered with AudioControllers sends its events through the processor
 * passed to init, and plays nothing once sounds are switched off. The processor overrides
 * createSoundEvent to return events that only record their asset path, so playback is observed
 * without loading any sound. soundsOn is read through a supplier, so changing the field mid-test
 * changes what the processor allows.
 */
package com.galrovel.hairdash.utilities.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.assets.AssetManager;
import com.galrovel.hairdash.game.main.audio_controllers.InGameEffectsAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.TrialAudioController;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The controllers MyGame registers play through the processor given to {@link AudioControllers#init}, as the settings allow. */
class AudioControllersTest {

    private final List<String> played = new ArrayList<>();
    private boolean soundsOn = true;

    @Test
    void registeredControllerPlaysItsEventsThroughTheProcessor() {
        // The second supplier reads the soundsOn field on every call, so the later assignment
        // takes effect without building a new processor.
        AudioProcessor processor = new CoreGDXAudioProcessor(() -> true, () -> soundsOn) {
            @Override
            public AudioEvent createSoundEvent(AudioID audioID, float volume, AudioAssets audioAssets) {
                return recorded(audioID);
            }
        };
        AudioControllers audioControllers = AudioControllers.init(processor);
        audioControllers.register(TrialAudioController.create(new AudioAssets(new AssetManager()), processor));

        // Looks the controller up through the singleton that init set rather than a local
        // reference, which proves register stored it.
        AudioControllers.getINSTANCE().get(TrialAudioController.class).onEvent(TrialAudioController.START);

        assertEquals(List.of(AudioID.TRIAL_START.path), played);

        // a controller that maps its events keeps to the settings too: with the sounds off it plays nothing
        audioControllers.register(InGameEffectsAudioController.create(new AudioAssets(new AssetManager()), processor));
        soundsOn = false;
        AudioControllers.getINSTANCE().get(InGameEffectsAudioController.class).onEvent(InGameEffectsAudioController.GETTING_ARCANE);
        // The list still holds only the trial start. With sounds off, the arcane event added no
        // path.
        assertEquals(List.of(AudioID.TRIAL_START.path), played);
    }

    private AudioEvent recorded(AudioID audioID) {
        return new AudioEvent() {
            @Override
            public void play(AudioProcessor audioProcessor) {
                // A path is recorded only when the processor actually plays the event, so the list
                // shows exactly what got through the settings.
                played.add(audioID.path);
            }

            @Override
            public void pause(AudioProcessor audioProcessor) {
            }

            @Override
            public String getPath() {
                return audioID.path;
            }

            @Override
            public float getPitch() {
                return 1f;
            }

            @Override
            public String getTag() {
                return audioID.path;
            }

            @Override
            public boolean isSFX() {
                return true;
            }
        };
    }
}

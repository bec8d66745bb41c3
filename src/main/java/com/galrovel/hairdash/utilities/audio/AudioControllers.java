/*
 * Keeps one registry in a static field, set by init, holding at most one controller per concrete
 * class. Registering gives each controller the shared processor before storing it, and get looks a
 * controller up by its exact class, failing loudly when none was registered.
 */
package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.utilities.Utility;

/** Registry of the audio controllers, all bound to the same {@link AudioProcessor}. */
public class AudioControllers {

    /**
     * Null until init is called, and each init call replaces it, so earlier registrations are
     * dropped.
     */
    private static AudioControllers INSTANCE;

    private final ObjectMap<Class<?>, AudioController> controllers = new ObjectMap<>();
    private final AudioProcessor audioProcessor;

    private AudioControllers(AudioProcessor audioProcessor) {
        this.audioProcessor = Utility.requireNonNull(audioProcessor);
    }

    public static AudioControllers init(AudioProcessor audioProcessor) {
        INSTANCE = new AudioControllers(audioProcessor);
        return INSTANCE;
    }

    public static AudioControllers getINSTANCE() {
        return INSTANCE;
    }

    public void register(AudioController audioController) {
        audioController.setAudioProcessor(audioProcessor);
        // Keyed by the runtime class, so a second controller of the same class replaces the first,
        // and get with an interface or superclass finds nothing.
        controllers.put(audioController.getClass(), audioController);
    }

    @SuppressWarnings("unchecked")
    public <T extends AudioController> T get(Class<T> clazz) {
        T controller = (T) controllers.get(clazz);
        if (controller == null) {
            throw new IllegalStateException("No audio controller registered for the class: " + clazz);
        }
        return controller;
    }
}

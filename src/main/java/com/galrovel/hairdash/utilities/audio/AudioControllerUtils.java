/*
 * Looks up the supplier mapped to an event name and asks it for an audio event, returning the
 * given fallback when the name is unmapped.
 */
package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.utilities.Supplier;

final class AudioControllerUtils {

    private AudioControllerUtils() {
    }

    static AudioEvent getOrNull(String event, ObjectMap<String, Supplier<AudioEvent>> mapping, AudioEvent nullEvent) {
        Supplier<AudioEvent> supplier = mapping.get(event);
        return supplier == null ? nullEvent : supplier.get();
    }
}

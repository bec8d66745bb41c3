/*
 * Static helpers that parse JSON with libGDX and read required or optional fields, logging through
 * the given Logger when a read fails.
 */
package com.galrovel.hairdash.utilities.json;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Logger;

import java.io.BufferedReader;

public final class JsonHelper {

    public static JsonValue parseJsonRoot(String path) {
        return parseJsonRoot(Gdx.files.internal(path));
    }

    /**
     * Wraps the handle's reader in a BufferedReader and parses the whole content into one root
     * value.
     */
    public static JsonValue parseJsonRoot(FileHandle handle) {
        BufferedReader reader = new BufferedReader(handle.reader());
        final JsonReader jsonReader = new JsonReader();
        return jsonReader.parse(reader);
    }

    public static Array<String> getStringArrayOrFail(JsonValue root, String field, Logger log) {
        try {
            // If the field is missing, get returns null and reading size throws. The exception is
            // logged with the field name and then rethrown unchanged.
            final JsonValue arrayNode = root.get(field);
            Array<String> result = new Array<>(arrayNode.size);
            for (JsonValue path : arrayNode) {
                result.add(path.asString());
            }
            return result;
        }
        catch (Exception e) {
            log.error("Field not found: " + field, e);
            throw e;
        }
    }

    public static String getOr(JsonValue root, String field, String defaultValue, Logger log)  {
        try {
            // Returns the default when the field is absent; if reading the field throws, the error
            // is logged and the default is returned.
            return root.has(field) ? root.getString(field) : defaultValue;
        }
        catch (Exception e) {
            log.error("Field not found: " + field, e);
            return defaultValue;
        }
    }

    public static float[] getOr(JsonValue root, String field, float[] defaultValue, Logger log) {
        try {
            return root.has(field) ? root.get(field).asFloatArray() : defaultValue;
        }
        catch (Exception e) {
            log.error("Field not found: " + field, e);
            return defaultValue;
        }

    }

    /**
     * Throws so that even reflective construction fails.
     */
    private JsonHelper() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}

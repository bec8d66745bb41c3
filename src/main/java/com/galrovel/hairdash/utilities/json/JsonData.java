/*
 * Wraps one parsed JsonValue and reads typed fields from it by name. Its constructor is
 * package-private, so instances come from this package's reader.
 */
package com.galrovel.hairdash.utilities.json;

import com.badlogic.gdx.utils.JsonValue;

public class JsonData {

    private final JsonValue data;

    JsonData(JsonValue data) {
        this.data = data;
    }

    public String getString(String name) {
        return data.getString(name);
    }

    public int[] getIntArray(String name) {
        return data.get(name).asIntArray();
    }

    public int getInt(String name) {
        return data.getInt(name);
    }

    public float getFloat(String name) {
        return data.getFloat(name);
    }
}

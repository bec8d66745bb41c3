package com.galrovel.hairdash.game.main.entities.saves;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.Map;
import java.util.TreeMap;

/**
 * Maps each save index to its save block. Serialised by hand so that the keys come back as Integers
 * and each block as its own class.
 */
public class ProfileData implements Json.Serializable {

    private final Map<Integer, SerializableSaveData> data = new TreeMap<>();

    public Map<Integer, SerializableSaveData> getData() {
        return data;
    }

    @Override
    public void write(Json json) {
        for (Map.Entry<Integer, SerializableSaveData> entry : data.entrySet()) {
            json.writeValue(String.valueOf(entry.getKey()), entry.getValue(), SerializableSaveData.class);
        }
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        data.clear();
        for (JsonValue child = jsonData.child; child != null; child = child.next) {
            data.put(Integer.valueOf(child.name), json.readValue(SerializableSaveData.class, child));
        }
    }

}

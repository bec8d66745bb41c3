/*
 * Carries editor debug settings, here a single level mode that defaults to NORMAL, and serializes
 * itself with libGDX Json by writing and reading its own fields.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import lombok.Data;

@Data
public class EditorDebugData implements Json.Serializable {
    private LevelsConfiguration.LevelMode levelMode = LevelsConfiguration.LevelMode.NORMAL;

    @Override
    public void write(Json json) {
        json.writeFields(this);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // Keys in the file that match no field are skipped instead of failing the read.
        json.setIgnoreUnknownFields(true);
        json.readFields(this, jsonData);
    }
}

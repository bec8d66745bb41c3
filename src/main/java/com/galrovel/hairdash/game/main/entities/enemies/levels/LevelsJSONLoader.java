/*
 * Reads one stage's level configurations from a JSON file whose name carries the stage number into
 * a map keyed by level id. Each top-level key is the level id; its object supplies paths
 * (required), a mode and an unlocked spawner type (both falling back to NONE), and star goals
 * (falling back to three values of 1). The map is returned either wrapped in LevelsConfigurations
 * or as an array indexed by level id minus one.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.json.JsonHelper;

import java.util.Locale;

public final class LevelsJSONLoader {

    static LevelsConfigurations loadLevelFromJSON(int stageNumber) {
        IntMap<LevelsConfiguration> levels = loadIntMapFromJSON(stageNumber);
        return new LevelsConfigurations(levels);
    }

    public static Array<LevelsConfiguration> loadArrayLevelFromJSON(int stageNumber) {
        IntMap<LevelsConfiguration> levels = loadIntMapFromJSON(stageNumber);
        Array<LevelsConfiguration> array = new Array<>(levels.size);
        array.setSize(levels.size);
        for (IntMap.Entry<LevelsConfiguration> level : levels) {
            // Ids must run from 1 to the map size: ids 1, 2, 3 fill slots 0, 1, 2, while an id
            // above the size is out of range for set.
            array.set(level.key - 1, level.value);
        }
        return array;
    }

    private static IntMap<LevelsConfiguration> loadIntMapFromJSON(int stageNumber) {
        final Logger log = Utility.debugLog(LevelsJSONLoader.class);
        String filename = "stage%dConfiguration.json";
        filename = "DATA/" + String.format(Locale.ROOT, filename, stageNumber);
        String configurationFile = "data/files/LevelPatterns/" + filename;
        IntMap<LevelsConfiguration> levels = new IntMap<>();

        JsonValue root = JsonHelper.parseJsonRoot(configurationFile);
        for (JsonValue levelNode : root) {
            // A key that is not a decimal integer makes parseInt throw NumberFormatException.
            int id = Integer.parseInt(levelNode.name);

            Array<String> paths = JsonHelper.getStringArrayOrFail(levelNode, "paths", log);
            // A name that is not an enum constant makes valueOf throw IllegalArgumentException.
            LevelsConfiguration.LevelMode mode =
                    LevelsConfiguration.LevelMode
                            .valueOf(JsonHelper.getOr(levelNode, "mode", "NONE", log));
            Spawner.EnemySpawnerEnum contentUnlocked = Spawner.EnemySpawnerEnum
                    .valueOf(JsonHelper.getOr(levelNode, "contentUnlocked", "NONE", log));
            float[] starsGoals = new float[]{1f, 1f, 1f};
            starsGoals = JsonHelper.getOr(levelNode, "starsGoals", starsGoals, log);
            LevelsConfiguration conf =
                    new LevelsConfiguration(mode, contentUnlocked, paths, starsGoals);
            // A repeated id replaces the earlier entry in the map.
            levels.put(id, conf);
            log.debug(conf + "");
        }
        return levels;
    }

    /**
     * Throwing here also blocks instantiation through reflection.
     */
    private LevelsJSONLoader() {
        throw new UnsupportedOperationException(
                "This is a utility class and cannot be instantiated");
    }
}

/*
 * Writes a stage's level configurations to local storage, using the same relative path and key
 * layout that LevelsJSONLoader reads. The file holds one object keyed by level id, each with its
 * paths array, mode name, unlocked-content name and star goals array. The writer is flushed and
 * closed at the end, and an I/O failure in either step is rethrown unchecked.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.utilities.Utility;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Locale;

public class LevelsJSONWriter {

    public static void saveLevelToJSON(LevelsConfigurations configurations, int stageNumber) {
        final Logger log = Utility.debugLog(LevelsJSONWriter.class);
        String folder = "data/files/LevelPatterns/";
        String filename = "stage%dConfiguration.json";
        filename = "DATA/" + String.format(Locale.ROOT, filename, stageNumber);
        String configurationFile = folder + filename;
        log.debug("Saving levels to file: " + configurationFile);

        Json json = new Json(JsonWriter.OutputType.json);
        // Passing false overwrites any existing file rather than appending to it.
        Writer writer = Gdx.files.local(configurationFile).writer(false);
        json.setWriter(writer);
        json.writeObjectStart();

        IntMap.Entries<LevelsConfiguration> configurationEntries =
                configurations.getLevelSteps().entries();
        for (IntMap.Entry<LevelsConfiguration> configurationEntry : configurationEntries) {
            // The int id is written as a string key, which the loader parses back with
            // Integer.parseInt.
            json.writeObjectStart(String.valueOf(configurationEntry.key));
            LevelsConfiguration configuration = configurationEntry.value;
            json.writeArrayStart("paths");
            for (String path : configuration.getPatternPaths()) {
                json.writeValue(path);
            }
            json.writeArrayEnd();
            // Enum names are written so that the loader's valueOf calls restore the same
            // constants.
            json.writeValue("mode", configuration.getLevelMode().name());
            json.writeValue("contentUnlocked", configuration.getEnemyUnlocked().name());
            json.writeArrayStart("starsGoals");
            for (float starsGoal : configuration.getStarsGoals()) {
                json.writeValue(starsGoal);
            }
            json.writeArrayEnd();
            json.writeObjectEnd();
        }
        json.writeObjectEnd();

        // close runs in finally whether or not flush fails; if close also throws, its exception
        // replaces the flush exception.
        try {
            writer.flush();
        } catch (IOException e1) {
            throw new RuntimeException(
                    "Error writing the default save file to disk. stacktrace: \n" + Arrays
                            .toString(e1.getStackTrace()));
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                throw new RuntimeException("Error closing the writer");
            }
        }
    }
}

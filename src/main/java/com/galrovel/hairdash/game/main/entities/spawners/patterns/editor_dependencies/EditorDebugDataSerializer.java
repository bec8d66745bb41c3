/*
 * Reads and writes EditorDebugData as JSON in the local file data/files/debugData.json, using
 * libGDX Json.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

public class EditorDebugDataSerializer {
    private EditorDebugDataSerializer() {
        throw new AssertionError("Utility class");
    }

    public static EditorDebugData readDataFromJSON() {
        final FileHandle debugFile = Gdx.files.local("data/files/debugData.json");

        // A missing file yields a fresh default object, so the first run works without any saved
        // data.
        if (!debugFile.exists()) {
            System.out.println("No debug file");
            return new EditorDebugData();
        }

        String fileContent = debugFile.readString();

        Json json = new Json(JsonWriter.OutputType.json);

        // fromJson calls EditorDebugData.read, which fills the fields from the parsed content.
        return json.fromJson(EditorDebugData.class, fileContent);
    }

    public static void writeDataToJSON(EditorDebugData data) {
        final FileHandle debugFile = Gdx.files.local("data/files/debugData.json");
        // Opening with append set to false replaces any earlier content instead of adding to it.
        Writer writer = debugFile.writer(false);

        Json json = new Json(JsonWriter.OutputType.json);


        try {
            writer.write(json.prettyPrint(json.toJson(data)));

            writer.flush();

            writer.close();
        } catch (IOException e1) {
            // IO failures are rethrown unchecked, with the stack trace turned into text in the
            // message.
            throw new RuntimeException("Error writing to the debug data file :\n" + Arrays.toString(e1.getStackTrace()));
        }
    }
}

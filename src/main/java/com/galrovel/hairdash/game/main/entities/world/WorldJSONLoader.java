/*
 * Reads a world JSON file and reports each field to a caller-supplied observer instead of building
 * an object itself. `load` parses the whole file and then fires the callbacks in a fixed order:
 * name, boss token count, boss combat path, then one `onCombat` for each entry of the `combats`
 * array in array order. The three scalar fields are mandatory, and a missing one stops loading
 * with an exception naming the file.
 */
package com.galrovel.hairdash.game.main.entities.world;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.BufferedReader;

public class WorldJSONLoader {

    private static final String NAME_FIELD = "name";
    private static final String BATTLE_TOKEN_FIELD = "battleTokenForBoss";
    private static final String BOSS_COMBAT_FIELD = "bossCombat";
    private static final String COMBATS_FIELD = "combats";

    public static void load(JSONEditorWorldParserObserver observer, FileHandle handle) {
        BufferedReader reader = new BufferedReader(handle.reader());
        JsonReader jsonReader = new JsonReader();
        String fileLocation = handle.path();
        JsonValue root = jsonReader.parse(reader);
        // Backslashes become forward slashes, so the error message shows the same path form on
        // every platform.
        fileLocation = fileLocation.replace("\\", "/");
        observer.onWorldName(getOrFail(root, NAME_FIELD, fileLocation));
        // The token count is read as a string and parsed, so a value that does not parse as an int
        // throws `NumberFormatException` here.
        observer.onWorldBattleTokenForBoss(Integer.parseInt(getOrFail(root, BATTLE_TOKEN_FIELD, fileLocation)));
        observer.onWorldBossCombat(getOrFail(root, BOSS_COMBAT_FIELD, fileLocation));
        JsonValue combatRoot = root.get(COMBATS_FIELD);
        System.out.println("COMBAT : "+combatRoot+ " "+combatRoot.isArray());
        visitCombat(combatRoot,observer);
    }

    private static void visitCombat(JsonValue root, JSONEditorWorldParserObserver observer) {
        // Every array element is read as a string and passed on as a path relative to the world
        // folder.
        for(String combatPath : root.asStringArray()) {
            observer.onCombat(combatPath);
        }
    }

    /**
     * Prints the file and the missing field to stderr before throwing, so the log shows which key
     * was absent.
     */
    private static String getOrFail(JsonValue root, String field, String fileLocation) {
        if (root.has(field))
            return root.getString(field);
        System.err.println("Pattern: " + fileLocation + "\nFor field: " + field);
        throw new IllegalStateException("Ill-formed world file: " + fileLocation);
    }

    public interface JSONEditorWorldParserObserver {
        void onWorldName(String name);
        void onCombat(String localPath);
        void onWorldBossCombat(String localPath);
        void onWorldBattleTokenForBoss(int battleTokenForBoss);
    }
}

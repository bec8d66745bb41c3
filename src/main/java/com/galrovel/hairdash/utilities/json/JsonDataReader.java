/*
 * Loads game data JSON and caches each file's parsed root in one map keyed by the skin prefix plus
 * the file path. cacheAllJson can preload every file from a single packed document. Otherwise
 * openOrObtainFileRoot loads a file on first use, or on every lookup when caching is off. The
 * getters turn a root into lists or maps of JsonData or arrays, except getAllDataWithPath, which
 * only scans what is already in the map.
 */
package com.galrovel.hairdash.utilities.json;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonDataReader {

    private final String pathsPrefix;
    private final Map<String, JsonValue> files = new HashMap<>();
    private final boolean useCache;

    public JsonDataReader(GameConfiguration gameConfiguration) {
        this.useCache = gameConfiguration.isCacheJSON();
        this.pathsPrefix = gameConfiguration.getDynamicSkinPrefix();
    }

    public void cacheAllJson() {
        if (!useCache) {
            return;
        }

        final JsonValue packedJSONRoot;
        // Mobile builds and arcade desktop builds read the packed file from internal assets, while
        // other desktop builds read it through a relative path into the android assets folder.
        switch (Gdx.app.getType()) {
            case Android:
            case iOS:
                packedJSONRoot = new JsonReader().parse(Gdx.files.internal("data/packedJSON.json").readString());
                break;
            case Desktop:
                if (ServiceProvider.get(GameConfiguration.class).isArcadeBuild()) {
                    packedJSONRoot = new JsonReader().parse(Gdx.files.internal("data/packedJSON.json").readString());
                }
                else {
                    packedJSONRoot = new JsonReader().parse(Gdx.files.internal("../../android/assets/data/packedJSON.json").readString());
                }
                break;
            default:
                throw new IllegalStateException("This platform is not supported : " + Gdx.app.getType());
        }

        // Each top-level child of the packed document is one file's root, stored under its field
        // name, so those names must equal prefix plus path for later lookups to find them.
        for (JsonValue fileRoot = packedJSONRoot.child(); fileRoot != null; fileRoot = fileRoot.next()) {
            files.put(fileRoot.name(), fileRoot);
        }
    }

    /**
     * Internal usage, obtain the file's JSON root value from the cache, caching it if needed
     * @param path the file's path; the skin's prefix is added when checking the cache and reading from disk
     * @return the file's root value
     */
    private JsonValue openOrObtainFileRoot(String path) {
        // For example, a prefix of p/ and a path of levels.json give the key p/levels.json.
        final String fullPath = pathsPrefix + path;
        // On a miss, or on every call when caching is off, the root is loaded and put in the map,
        // replacing any older entry.
        if (!files.containsKey(fullPath) || !useCache) {
            switch (Gdx.app.getType()) {
                case Android:
                case iOS:
                    // Mobile parses the whole packed file again and keeps only this path's entry;
                    // if that key is absent, null is stored and returned.
                    String packedJSON = Gdx.files.internal("data/packedJSON.json").readString();
                    JsonValue packedJSONRoot = new JsonReader().parse(packedJSON);
                    files.put(fullPath, packedJSONRoot.get(fullPath));
                    break;
                case Desktop:
                    final String fileContents = Gdx.files.local(fullPath).readString();
                    final JsonValue root = new JsonReader().parse(fileContents);
                    files.put(fullPath, root);
                    break;
                default:
                    // Other platforms load nothing, so a path not already in the map returns null.
                    break;
            }
        }

        return files.get(fullPath);
    }

    public List<JsonData> getCategory(String path, String categoryName) {
        final JsonValue root = openOrObtainFileRoot(path);
        final JsonValue categoryArray = root.get(categoryName);
        final List<JsonData> dataList = new ArrayList<>(categoryArray.size);
        for (int i = 0; i < categoryArray.size; i++) {
            dataList.add(new JsonData(categoryArray.get(i)));
        }
        return dataList;
    }

    public Map<String, float[]> getFloatArrays(String path) {
        final JsonValue root = openOrObtainFileRoot(path);
        final Map<String, float[]> dataArrays = new HashMap<>(root.size);
        // Every top-level field of the file is read as a number array, keyed by the field's name.
        for (JsonValue child : root) {
            dataArrays.put(child.name, child.asFloatArray());
        }
        return dataArrays;
    }

    public Map<String, JsonData> getAllDataWithPath(String path) {
        final HashMap<String, JsonData> jsonDataFiles = new HashMap<>();
        for (Map.Entry<String, JsonValue> fileEntry : files.entrySet()) {
            // This is a substring match on the full key, so every stored key containing path is
            // included.
            if (!fileEntry.getKey().contains(path)) {
                continue;
            }

            jsonDataFiles.put(fileEntry.getKey(), new JsonData(fileEntry.getValue()));
        }
        return jsonDataFiles;
    }

    public Map<String, Map<AbstractMap.SimpleImmutableEntry<String, String>, List<JsonData>>> getAccessoriesData(String path) {
        final JsonValue root = openOrObtainFileRoot(path);
        // Expects accessories to be an array of objects with character and sets, where each set
        // has set, rarity and parts. The result nests as character, then the (set, rarity) pair,
        // then the parts list.
        final Map<String, Map<AbstractMap.SimpleImmutableEntry<String, String>, List<JsonData>>> accessories = new HashMap<>(root.get("accessories").size);
        for (JsonValue characterJSON : root.get("accessories")) {
            final String character = characterJSON.getString("character");
            final Map<AbstractMap.SimpleImmutableEntry<String, String>, List<JsonData>> characterSets = new HashMap<>(characterJSON.get("sets").size);
            for (JsonValue setJSON : characterJSON.get("sets")) {
                // SimpleImmutableEntry compares by key and value, so a new pair with the same set
                // and rarity finds the entry. A repeated pair or character replaces the earlier
                // one.
                final AbstractMap.SimpleImmutableEntry<String, String> key = new AbstractMap.SimpleImmutableEntry<>(setJSON.getString("set"), setJSON.getString("rarity"));
                final List<JsonData> parts = new ArrayList<>(setJSON.get("parts").size);
                for (JsonValue accessoryJSON : setJSON.get("parts")) {
                    parts.add(new JsonData(accessoryJSON));
                }
                characterSets.put(key, parts);
            }
            accessories.put(character, characterSets);
        }

        return accessories;
    }

    public Map<String, String[]> getStringArrays(String path) {
        final JsonValue root = openOrObtainFileRoot(path);
        final Map<String, String[]> dataArrays = new HashMap<>(root.size);
        for (JsonValue child : root) {
            dataArrays.put(child.name, child.asStringArray());
        }
        return dataArrays;
    }
}

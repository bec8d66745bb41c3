package com.galrovel.hairdash.game.main.entities.spawners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.json.JsonHelper;

/**
 * Loads pattern json files and reports their content to a {@link JSONEditorPatternParserObserver}
 */
public class PatternJSONLoader {
    /**
     * Parent ID under which the top-level entries of "nodes" are reported.
     */
    public static final String PATTERN_ROOT_ID = "PatternRoot"; // The root name of a pattern

    public static final String NO_NAME = "NO_NAME";
    /**
     * Fallback for both the creation and the last modification date when the field is absent.
     */
    private static final String NO_DATE = "2018-11-12";
    public static final String NO_AUTHOR = "NO_AUTHOR";

    public static final String NAME_FIELD = "name";
    public static final String CREATION_DATE_FIELD = "creationDate";
    public static final String LAST_MODIFICATION_DATE_FIELD = "lastModificationDate";
    public static final String AUTHOR_FIELD = "author";
    public static final String DIFFICULTY_FIELD = "difficulty";
    public static final String LIFE_FIELD = "life";
    public static final String XP_FIELD = "xp";
    public static final String GOLD_FIELD = "gold";

    private static final String NODES_FIELD = "nodes";

    /**
     * Load the json file and call the observer functions
     *
     * @param observer the observer
     * @param fileLocation the location of the json file
     */
    public static void load(JSONEditorPatternParserObserver observer, String fileLocation) {
        load(observer, Gdx.files.internal(fileLocation));
    }

    /**
     * Load the json file and call the observer functions
     *
     * @param observer the observer
     * @param handle the file handle of the file to load
     */
    public static void load(JSONEditorPatternParserObserver observer, FileHandle handle) {
        String fileLocation = handle.path();
        JsonValue root = JsonHelper.parseJsonRoot(handle);

        // Retrieve file name
        fileLocation = fileLocation.replace("\\", "/");
        // The path must contain "data/files/", or index 1 does not exist and this throws.
        // Backslashes are turned into slashes first so that Windows paths split the same way. For
        // example, "assets/data/files/patterns/a.json" gives "patterns/a.json".
        String endPath = fileLocation.split("data/files/")[1];
        int indexOfLastDirectorySeparator = endPath.lastIndexOf("/");
        // lastIndexOf returns -1 when there is no separator, so the whole remainder becomes the
        // file name. For example, "patterns/a.json" gives "a.json".
        String patternFileName = endPath.substring(indexOfLastDirectorySeparator + 1);

        Logger log = Utility.debugLog(PatternJSONLoader.class);
        // replace removes every occurrence of the file name, not only the trailing one. For
        // example, "patterns/a.json" gives the directory "data/files/patterns/".
        observer.onPatternFileName(patternFileName, "data/files/" + endPath.replace(patternFileName, ""));
        observer.onPatternName(JsonHelper.getOr(root, NAME_FIELD, NO_NAME, log), JsonHelper.getOr(root, AUTHOR_FIELD, NO_AUTHOR, log));
        observer.onPatternCreationDate(JsonHelper.getOr(root, CREATION_DATE_FIELD, NO_DATE, log));
        observer.onPatternLastModificationDate(JsonHelper.getOr(root, LAST_MODIFICATION_DATE_FIELD, NO_DATE, log));
        // Numeric fields are read as strings with "0" as the default. A value that is not an
        // integer throws NumberFormatException.
        observer.onPatternDifficulty(Integer.parseInt(JsonHelper.getOr(root, DIFFICULTY_FIELD, "0", log)));
        observer.onPatternLife(Integer.parseInt(JsonHelper.getOr(root, LIFE_FIELD, "0", log)));
        observer.onPatternXP(Integer.parseInt(JsonHelper.getOr(root, XP_FIELD, "0", log)));
        observer.onPatternGold(Integer.parseInt(JsonHelper.getOr(root, GOLD_FIELD, "0", log)));
        // The "nodes" array is required, because computeNode reads its size directly.
        computeNode(PATTERN_ROOT_ID, root.get(NODES_FIELD), observer);
    }

    private static void computeNode(String parentID, JsonValue root, JSONEditorPatternParserObserver observer) {
        // onChildrenOf is called once here and again before each entry, so it fires size + 1 times
        // for a parent. It still fires once for an empty list.
        observer.onChildrenOf(parentID);
        for (int i = 0; i < root.size; i++) {
            observer.onChildrenOf(parentID);
            JsonValue jsonNode = root.get(i);
            // Any name starting with a lowercase "s" is treated as a synchronized layer, so enemy
            // IDs must not begin with one.
            if (jsonNode.name.startsWith("s")) { // synchronized layer: s<parent1>_<parent2>
                // Every "s" is stripped, not only the prefix. Exactly one underscore must remain,
                // otherwise this throws. For example, "s3_7" gives parents "3" and "7".
                String synchronizedParentID = jsonNode.name;

                // Split the name
                String[] parents = synchronizedParentID.replace("s", "").split("_");

                // If the split is incorrect throw an error
                if (parents.length != 2)
                    throw new IllegalStateException("Illegal synchronized layer name: " + synchronizedParentID);

                // Retrieve information
                String parent1 = parents[0];
                String parent2 = parents[1];

                observer.onSynchronizedParent(parent1, parent2, synchronizedParentID);
                // The layer's entries become children of the layer name itself.
                computeNode(synchronizedParentID, jsonNode, observer);
            } else {
                // Retrieve data
                Spawner.EnemySpawnerEnum type = Spawner.EnemySpawnerEnum.valueOf(jsonNode.getString("type"));
                String id = jsonNode.name;

                // "type" and "queue" are required. libGDX getString throws when they are missing.
                // The type must match an EnemySpawnerEnum constant exactly, or valueOf throws.
                observer.onEnemyType(id, type, jsonNode.getString("queue"));
                // Fields are reported after onEnemyType, so the observer already knows the enemy's
                // type.
                visitFields(observer, id, jsonNode);

                // Recurse on children
                JsonValue children = jsonNode.get("children");
                // "children" is optional, and leaf enemies omit it.
                if (children != null)
                    computeNode(id, children, observer);
            }
        }
    }

    /**
     * Reports every remaining field of the enemy in file order. "type", "queue" and "children" are
     * skipped because they are consumed above.
     */
    private static void visitFields(JSONEditorPatternParserObserver observer, String id, JsonValue jsonNode) {
        JsonValue fieldValue = jsonNode.child;
        while (fieldValue != null) {
            String field = fieldValue.name;
            if (field.equals("type") || field.equals("queue") || field.equals("children")){
                fieldValue = fieldValue.next;
            } else {
                observer.onEnemyField(id, jsonNode, field);
                fieldValue = fieldValue.next;
            }
            if (fieldValue == null)
                break;
        }
    }

    /**
     * The pattern observer who reacts on field parsed
     */
    public interface JSONEditorPatternParserObserver {
        /**
         * Called when an enemy type's need to be set
         *
         * @param id    the id of the enemy
         * @param type  the type of the enemy
         * @param queue the queue of the enemy
         */
        void onEnemyType(String id, Spawner.EnemySpawnerEnum type, String queue);

        /**
         * Called when an enemy field's need to be set
         *
         * @param entityID      the id of the enemy
         * @param enemyJsonNode the json value of the field represented inside the enemy node
         * @param fieldName     the name of the field
         */
        void onEnemyField(String entityID, JsonValue enemyJsonNode, String fieldName);

        /**
         * Called when childrens' of the parent ID will be set
         *
         * @param parentId the id of the parent
         */
        void onChildrenOf(String parentId);

        /**
         * Called when a synchronized parent's need to be set
         *
         * @param parent1               the layer 1 of the synchronized parent
         * @param parent2               the layer 2 of the synchronized parent
         * @param synchronizedParentId the id of the synchronized parent
         */
        void onSynchronizedParent(String parent1, String parent2, String synchronizedParentId);

        /**
         * Called when the pattern's name is loaded
         *
         * @param name the name of the pattern
         * @param author name of the author
         */
        void onPatternName(String name, String author);

        void onPatternCreationDate(String date);

        void onPatternLastModificationDate(String date);

        /**
         * Called when the pattern's file name is loaded
         *
         * @param patternFileName the name of the pattern file name
         * @param directory relative directory of the pattern file
         */
        void onPatternFileName(String patternFileName, String directory);

        /**
         * Called when the pattern's difficulty is loaded
         *
         * @param difficulty the difficulty of the pattern
         */
        void onPatternDifficulty(int difficulty);

        void onPatternLife(int life);

        void onPatternXP(int xp);

        void onPatternGold(int gold);
    }
}

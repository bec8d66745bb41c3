/*
 * Serializable save record for world progress: the world id, boss token count and boss flag, the
 * current selection and combat, the cloud types, and the completed combat ids for each world.
 * Lombok generates the accessors, and the two hand-written methods convert the completed-combat
 * table between the `HashMap` stored here and the `IntMap` that the world manager uses.
 */
package com.galrovel.hairdash.game.main.entities.world;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.galrovel.hairdash.game.main.entities.clouds.WorldCloudManager;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WorldData extends SerializableSaveData {

    /**
     * Written into `version` by `initializeDefaultValues`.
     */
    public static final int CURRENT_VERSION = 1;

    private int world;
    int battleTokenForBoss;
    boolean bossSpawned;
    private Array<String> currentSelection = new Array<>();
    Array<WorldCloudManager.CloudType> currentClouds = new Array<>();
    /**
     * Keyed by world id, and each array holds the completed combat ids for that world.
     */
    private HashMap<Integer,Array<String> > completedCombatsDB = new HashMap<>();
    String currentCombat;

    @Override
    public void initializeDefaultValues() {
        version = CURRENT_VERSION;
        battleTokenForBoss = 0;
        world = 1;
        bossSpawned = false;
    }

    void setCompletedCombatsDB(IntMap<Array<String>> completedCombatsDB) {
        // Clearing first keeps entries for worlds missing from the incoming map from surviving;
        // the arrays themselves are stored without copying.
        this.completedCombatsDB.clear();
        HashMap<Integer, Array<String>> thisCompletedCombatsDB = this.completedCombatsDB;
        for (IntMap.Entry<Array<String>> entry : completedCombatsDB) {
            thisCompletedCombatsDB.put(entry.key,entry.value);
        }
    }

    IntMap<Array<String>> getCompletedCombatsDB() {
        IntMap<Array<String>> result = new IntMap<>();
        for(Map.Entry<Integer,Array<String>> entry : this.completedCombatsDB.entrySet()) {
            // Each key is turned into a string and parsed back to an int, so world 2 becomes `"2"`
            // and then `2` in the returned map.
            result.put(Integer.parseInt(""+entry.getKey()),entry.getValue());
        }
        return result;
    }
}

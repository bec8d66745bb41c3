/*
 * Tracks the player's progress through worlds: the loaded world, the up to three combats offered
 * as the current selection, the combat in play, boss state, and which combat ids each world has
 * completed. It saves and restores this state through `WorldData`, reloading the world from its
 * files on load. A completed combat is recorded in both the persisted `completedCombatsDB` and the
 * world's uncompleted pool, so later random selections skip it. Moving on is a two-step sequence:
 * `setupNextWorld` clears the current world and sets `nextWorldID`, then `asyncLoadWorld` loads a
 * world off the render thread and installs it with a fresh selection.
 */
package com.galrovel.hairdash.game.main.entities.world;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.galrovel.hairdash.game.main.entities.clouds.WorldCloudManager;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.utilities.structures.Utils;

public class WorldManager implements SaveDataIOObserver, Cloneable {

    private static final int SELECTION_MAX_SIZE = 3;
    private final WorldCloudManager worldCloudManager = new WorldCloudManager();
    int battleTokenForBoss;
    boolean bossSpawned;
    private World currentWorld;
    private Array<Combat> currentSelection = new Array<>(SELECTION_MAX_SIZE);
    private Combat currentCombat;
    /**
     * World id mapped to the completed combat ids of that world; this is the persisted record,
     * while each `World` holds only its in-memory pool.
     */
    private IntMap<Array<String>> completedCombatsDB = new IntMap<>();
    private int nextWorldID = 1;

    @Override
    public void onSave(SerializableSaveData serializableSaveData) {
        WorldData worldData = (WorldData) serializableSaveData;
        // While no world is loaded, between `setupNextWorld` and the end of the async load, the
        // pending `nextWorldID` is saved, so a reload opens the next world.
        worldData.setWorld(currentWorld != null ? currentWorld.getId() : nextWorldID);
        worldData.battleTokenForBoss = battleTokenForBoss;
        worldData.bossSpawned = bossSpawned;
        worldData.currentCombat = currentCombat == null ? null : currentCombat.id;
        worldData.currentClouds.clear();
        worldData.currentClouds.addAll(worldCloudManager.getClouds());
        saveCurrentSelection(worldData);
        saveCompletedCombatDB(worldData);
    }

    @Override
    public void onLoad(SerializableSaveData serializableSaveData) {
        WorldData worldData = (WorldData) serializableSaveData;
        int worldID = worldData.getWorld();
        // The world is loaded first because restoring the current combat, the completed ids and
        // the selection all look combats up in it.
        currentWorld = loadWorld(worldID);
        battleTokenForBoss = worldData.battleTokenForBoss;
        bossSpawned = worldData.bossSpawned;
        currentCombat = worldData.currentCombat == null ? null : currentWorld.getCombat(worldData.currentCombat);
        worldCloudManager.getClouds().clear();
        worldCloudManager.getClouds().addAll(worldData.currentClouds);
        loadCompletedCombatsDB(worldData);
        // Completed ids are removed from the world's pool before any new selection is drawn, so a
        // random pick cannot offer an already finished combat.
        loadCurrentWorldCompletedCombat();
        boolean didLoad = loadCurrentSelectionOfCurrentWorld(worldData);
        // A new random selection replaces a saved selection that was empty or whose ids no longer
        // match any combat of the world.
        if (!didLoad) {
            pickNewSelection();
        }
    }

    boolean isCombatCompletedCurrentWorld(String combatID) {
        return completedCombatsDB.get(currentWorld.getId()).contains(combatID, false);
    }

    boolean isSelectionCompleted() {
        // An empty selection counts as not completed; otherwise every selected id must appear in
        // the world's completed list, with an empty list supplied when the world has no entry.
        if (currentSelection.size == 0) return false;
        Array<String> completedCombats = Utils.getOrCompute(completedCombatsDB, currentWorld.getId(), k -> new Array<>());
        for (Combat combat : currentSelection) {
            if (!completedCombats.contains(combat.id, false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requires a current world and a current combat; the id is recorded for saving and also
     * removed from the world's pool so random selections skip it.
     */
    void lastCombatCompleted() {
        Array<String> completedCombats = Utils.getOrCompute(completedCombatsDB, currentWorld.getId(), k -> new Array<>());
        completedCombats.add(currentCombat.id);
        currentWorld.completeCombat(currentCombat.id);
    }

    private void saveCompletedCombatDB(WorldData worldData) {
        worldData.setCompletedCombatsDB(completedCombatsDB);
    }

    private void saveCurrentSelection(WorldData worldData) {
        Array<String> selection = worldData.getCurrentSelection();
        selection.clear();
        for (Combat combat : currentSelection) {
            // The saved selection holds the value of `getLocalPath`, and on load each value is
            // looked up with `getCombat`.
            selection.add(combat.getLocalPath());
        }
    }

    private void loadCompletedCombatsDB(WorldData worldData) {
        completedCombatsDB.clear();
        completedCombatsDB.putAll(worldData.getCompletedCombatsDB());
    }

    private void loadCurrentWorldCompletedCombat() {
        Array<String> completedCombatCurrentWorld = Utils.getOrCompute(completedCombatsDB, currentWorld.getId(), k -> new Array<>());
        for (String completedCombatID : completedCombatCurrentWorld) {
            currentWorld.completeCombat(completedCombatID);
        }
    }

    private boolean loadCurrentSelectionOfCurrentWorld(WorldData worldData) {
        Array<String> currentMissions = worldData.getCurrentSelection();
        if (currentMissions.size == 0) return false;
        currentSelection.clear();
        for (String missionLocalPath : currentMissions) {
            Combat combat = currentWorld.getCombat(missionLocalPath);
            // Saved entries that no longer match a combat are skipped instead of failing the load.
            if (combat == null) continue;
            currentSelection.add(combat);
        }
        return currentSelection.size > 0;
    }

    private void pickNewSelection() {
        pickRandomCombatSelection();
    }

    private World loadWorld(int worldID) {
        return World.createFromJSONWorldMode(worldID);
    }

    void asyncLoadWorld(final int worldID, final java.lang.Runnable onCompletion) {
        // World files are parsed on a background thread, and `postRunnable` makes the install and
        // the callback run on the libGDX application thread.
        new Thread(() -> {
            World world = World.createFromJSONWorldMode(worldID);
            Gdx.app.postRunnable(() -> {
                startNextWorld(world);
                onCompletion.run();
            });
        }).start();
    }

    void setupNextWorld() {
        nextWorldID = currentWorld.getId() + 1;
        currentWorld = null;
        currentCombat = null;
        // Seeds an empty completed list for the next world, which replaces any earlier list under
        // that id.
        completedCombatsDB.put(nextWorldID, new Array<>());
        bossSpawned = false;
        battleTokenForBoss = 0;
    }

    private void startNextWorld(World world) {
        currentWorld = world;
        pickNewSelection();
    }

    private void pickRandomCombatSelection() {
        // Draws without replacement: with 5 uncompleted combats `nb` is 3 and three distinct
        // combats are removed from a copied array, with 2 left both are taken, and with none the
        // selection ends up empty.
        int nb = Math.min(SELECTION_MAX_SIZE, currentWorld.getUncompletedCombatPool().size);
        currentSelection.clear();
        Array<Combat> uncompletedCombats = currentWorld.getUncompletedCombatPool().values().toArray();
        for (int i = 0; i < nb; i++) {
            // `MathUtils.random` includes both bounds, so the index covers the whole shrinking
            // array.
            int pickIndex = MathUtils.random(0, uncompletedCombats.size - 1);
            currentSelection.add(uncompletedCombats.removeIndex(pickIndex));
        }
    }

    void pickNormalSelection() {
        pickRandomCombatSelection();
    }

    /**
     * The boss is offered alone and is never drawn by random selection, because the world keeps it
     * out of the uncompleted pool.
     */
    void pickBossSelection() {
        bossSpawned = true;
        currentSelection.clear();
        currentSelection.add(currentWorld.getBossCombat());
    }

    /**
     * Copies another manager by round-tripping its state through a fresh `WorldData`, which also
     * reloads the world from its files.
     */
    public void copyForDebugScreen(WorldManager worldManager) {
        WorldData data = new WorldData();
        worldManager.onSave(data);
        onLoad(data);
    }

    public void setupForVictoryScreenDebug() {
        bossSpawned = true;
    }

    WorldCloudManager getWorldCloudManager() {
        return worldCloudManager;
    }

    void setBattleTokenForBoss(int battleTokenForBoss) {
        this.battleTokenForBoss = battleTokenForBoss;
    }

    void setBossSpawned(boolean bossSpawned) {
        this.bossSpawned = bossSpawned;
    }

    void setCurrentWorld(World currentWorld) {
        this.currentWorld = currentWorld;
    }

    World getCurrentWorld() {
        return currentWorld;
    }

    Array<Combat> getCurrentSelection() {
        return currentSelection;
    }

    void setCurrentSelection(Array<Combat> currentSelection) {
        this.currentSelection = currentSelection;
    }

    void setCurrentCombat(Combat currentCombat) {
        this.currentCombat = currentCombat;
    }

    Combat getCurrentCombat() {
        return currentCombat;
    }

    int getNextWorldID() {
        return nextWorldID;
    }
}

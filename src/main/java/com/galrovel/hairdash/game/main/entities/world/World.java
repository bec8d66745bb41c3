/*
 * Builds a game world from a `world.json` file and the combat pattern files it names, then serves
 * those combats to the world manager. The static loader hands an anonymous observer to
 * `WorldJSONLoader`, and the observer's callbacks fill the world's name, boss token count, boss
 * combat and two combat maps. `allCombats` keeps every loaded combat for lookups by id, while
 * `uncompletedCombatPool` holds only regular combats and shrinks as `completeCombat` removes ids.
 * `startWorldCombat` wraps one combat's pattern in a sequencer that yields that single pattern to
 * a spawner.
 */
package com.galrovel.hairdash.game.main.entities.world;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.PatternJSONLoader;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPool;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.PatternData;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerPatternParserObserver;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.AbstractMap;
import java.util.EnumMap;
import java.util.Map;

public class World {
    /**
     * Each world folder must contain this file; its name is appended to the folder path, e.g.
     * world 2 reads `data/files/world2/world.json`.
     */
    private static final String WORLD_JSON = "world.json";
    private final int id;

    private String name;
    private int battleTokenForBoss;
    private ObjectMap<String,Combat> uncompletedCombatPool;
    private ObjectMap<String,Combat> allCombats;
    private Combat bossCombat;

    public World(int id) {
        this.id = id;
    }

    /**
     * Derives the folder from the id, so world 3 resolves to `data/files/world3/`, and every
     * combat path in the JSON is read relative to that folder.
     */
    static World createFromJSONWorldMode(int id) {
        return createFromJSONWorldMode(id,computeWorldFolder(id));
    }

    private static String computeWorldFolder(int id) {
        return "data/files/world"+id+"/";
    }

    /**
     * The callbacks fill local maps, which are attached to the world only once
     * `WorldJSONLoader.load` has returned; the callbacks for name, token and boss write straight
     * to the world.
     */
    private static World createFromJSONWorldMode(int id, String folderPath) {
        FileHandle worldFile = Gdx.files.internal(folderPath+WORLD_JSON);
        final World world = new World(id);
        final ObjectMap<String, Combat> allCombats = new ObjectMap<>(10);
        final ObjectMap<String, Combat> uncompletedCombatPool = new ObjectMap<>(10);

        // The spawner builder factories are looked up once and reused for every combat that this
        // world file lists.
        EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> builderFactories = ServiceProvider.get(SpawnerScenarii.BuilderFactories.class).data();
        WorldJSONLoader.JSONEditorWorldParserObserver observer = new WorldJSONLoader.JSONEditorWorldParserObserver() {
            @Override
            public void onWorldName(String name) {
                world.name = name;
            }

            @Override
            public void onCombat(String localPath) {
                // A combat whose id repeats an earlier one replaces that entry in both maps.
                Combat combat = loadCombat(localPath, folderPath, builderFactories);
                allCombats.put(combat.id,combat);
                uncompletedCombatPool.put(combat.id,combat);
            }

            @Override
            public void onWorldBossCombat(String localPath) {
                // The boss combat goes only into `allCombats`, so `getCombat` still finds it after
                // a reload, but random selections drawn from the uncompleted pool never offer it.
                Combat bossCombat = loadCombat(localPath, folderPath, builderFactories);
                world.bossCombat = bossCombat;
                allCombats.put(bossCombat.id,bossCombat);
            }

            @Override
            public void onWorldBattleTokenForBoss(int battleTokenForBoss) {
                world.battleTokenForBoss = battleTokenForBoss;
            }
        };
        WorldJSONLoader.load(observer,worldFile);
        world.allCombats = allCombats;
        world.uncompletedCombatPool = uncompletedCombatPool;
        return world;
    }

    /**
     * Resolves `filename` against `folderPath`, parses the pattern file through a fresh parser
     * observer built on the given factories, and wraps the resulting pattern in a new `Combat`.
     */
    public static Combat loadCombat(final String filename, String folderPath, Map<Spawner.EnemySpawnerEnum, EnemyConfiguration> builderFactories) {
        SpawnerPatternParserObserver observer = new SpawnerPatternParserObserver(builderFactories);
        String combatPath = folderPath + filename;
        FileHandle handle = Gdx.files.internal(combatPath);
        PatternJSONLoader.load(observer,handle);
        EnemyPattern pattern = observer.getPattern();
        return new Combat(filename, filename, false, pattern);
    }

    /**
     * Returns null for an id that no loaded combat uses.
     */
    Combat getCombat(String combatID) {
        return allCombats.get(combatID);
    }

    /**
     * Removing an id that is not in the pool leaves the pool unchanged, so repeating this call is
     * harmless.
     */
    void completeCombat(String completedCombatID) {
        uncompletedCombatPool.remove(completedCombatID);
    }

    static PatternPoolsSequencer startWorldCombat(final Combat combat) {
        return createPatternPoolsSequencer(combat);
    }

    /**
     * The sequencer state is a single flag, so each instance hands out one pool and afterwards
     * returns only null.
     */
    private static PatternPoolsSequencer createPatternPoolsSequencer(Combat combat) {
        return new PatternPoolsSequencer() {
            boolean hasSpawned;
            @Override
            public void start() {

            }

            @Override
            public Map.Entry<PatternPoolConfiguration, PatternPool> getNextPatternList(Spawner spawner) {
                // The combat pattern is handed out only once
                if (hasSpawned) return null;
                hasSpawned = true;
                // The pool registers just one entry, whose supplier returns this combat's already
                // parsed pattern.
                PatternPool pool = new PatternPool(1, spawner);
                pool.register(new PatternData(false, 0, Difficulty.DUMMY, () -> combat.pattern), true);
                return new AbstractMap.SimpleEntry<>(PatternPoolConfiguration.NONE, pool);
            }

            @Override
            public PatternPoolsSequencer copy() {
                // A copy is a new sequencer with the flag cleared, so it hands out the combat
                // pattern again instead of inheriting the spent state.
                return World.createPatternPoolsSequencer(combat);
            }
        };
    }

    @Override
    public String toString() {
        return "World(" +
                "id=" + getId() +
                ", name=" + getName() +
                ", battleTokenForBoss=" + getBattleTokenForBoss() +
                ", uncompletedCombatPool=" + getUncompletedCombatPool() +
                ", allCombats=" + getAllCombats() +
                ", bossCombat=" + getBossCombat() +
                ")";
    }

    int getId() {
        return id;
    }

    String getName() {
        return name;
    }

    int getBattleTokenForBoss() {
        return battleTokenForBoss;
    }

    ObjectMap<String,Combat> getUncompletedCombatPool() {
        return uncompletedCombatPool;
    }

    ObjectMap<String,Combat> getAllCombats() {
        return allCombats;
    }

    Combat getBossCombat() {
        return bossCombat;
    }
}

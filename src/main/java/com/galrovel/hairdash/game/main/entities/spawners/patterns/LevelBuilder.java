/*
 * Builds a pattern sequencer that hands out one pool for a given level and stage. createLevel asks
 * the LevelsManager service for the configuration, then loadFromCacheOrCreate returns that level's
 * patterns. It reads them from a cache keyed by stage then level, or loads each configured path
 * under the mode's folder through InfiniteBuilder. Each pattern is wrapped as PatternData, and
 * createSequencer packs the whole list into a single PatternPool.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsManager;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPool;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.PatternData;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.AbstractMap;
import java.util.Map;

class LevelBuilder {
    /**
     * Outer key is the stage, inner key the level. Each entry keeps the configuration used on
     * first load beside the patterns, but only the patterns are read back, for as long as this
     * builder lives.
     */
    private IntMap<IntMap<Map.Entry<LevelsConfiguration, Array<EnemyPattern>>>> levelCache = new IntMap<>();
    private final Logger log = Utility.debugLog(LevelBuilder.class);

    PatternPoolsSequencer createLevel(int level, int stage){
        LevelsConfiguration levelConfiguration = ServiceProvider.get(LevelsManager.class).getLevelConfiguration(level, stage);

        log.debug("Loading level: " + level + " stage: " + stage + " conf: " + levelConfiguration);
        Array<EnemyPattern> patterns = loadFromCacheOrCreate(level, stage, levelConfiguration);
        log.debug(patterns.size + " pattern loaded for level: " + level +  " stage: " + levelConfiguration.getPatternPaths() + " mode: " + levelConfiguration.getLevelMode());

        Array<PatternData> suppliers = new Array<>(true, patterns.size);
        for (EnemyPattern pattern : patterns) {
            // Every PatternData gets the same fixed flag, zero and DUMMY difficulty, and a
            // supplier that returns the cached pattern object itself, so later loads of this level
            // share those instances.
            suppliers.add(new PatternData(false, 0, Difficulty.DUMMY, () -> pattern));
        }

        return createSequencer(suppliers, levelConfiguration, level, stage);
    }

    private static Array<EnemyPattern> loadPatterns(Array<String> locations) {
        Array<EnemyPattern> patterns = new Array<>();
        for (String location : locations) {
            patterns.add(InfiniteBuilder.loadPattern(location));
        }
        return patterns;
    }

    private static PatternPoolsSequencer createSequencer(Array<PatternData> suppliers, LevelsConfiguration levelsConfiguration, int level, int stage) {
        return new PatternPoolsSequencer() {
            // False on each new instance and set on the first request, so every later
            // getNextPatternList returns null and the sequence ends after one pool.
            boolean hasSpawned;

            @Override
            public void start() {
            }

            @Override
            public Map.Entry<PatternPoolConfiguration, PatternPool> getNextPatternList(Spawner spawner) {
                if(hasSpawned) return null;

                hasSpawned = true;
                PatternPool pool = new PatternPool(1, spawner);
                PatternData[] array = suppliers.toArray(PatternData.class);
                pool.registerSequence(array);
                return new AbstractMap.SimpleEntry<>(PatternPoolConfiguration.level(levelsConfiguration.getLevelMode(), level, stage), pool);
            }

            @Override
            public PatternPoolsSequencer copy() {
                // A fresh sequencer over the same suppliers starts with hasSpawned false, so the
                // copy can hand out its pool again even after this one has.
                return createSequencer(suppliers, levelsConfiguration, level, stage);
            }
        };
    }

    /**
     * Concatenates with no separator: folder "f/" and path "a.json" give
     * "data/files/LevelPatterns/f/a.json", so any slash must come from the folder or path.
     */
    private Array<String> computeLocations(Array<String> patternPaths, String modeFolder) {
        Array<String> locations = new Array<>(patternPaths.size);
        for (String patternPath : patternPaths) {
            locations.add("data/files/LevelPatterns/" + modeFolder + patternPath);
        }
        return locations;
    }

    private Array<EnemyPattern> loadFromCacheOrCreate(int level, int stage,LevelsConfiguration levelsConfiguration) {
        // The stage map is stored even on a miss, so the put at the end lands in the shared cache.
        IntMap<Map.Entry<LevelsConfiguration, Array<EnemyPattern>>> stageMap = levelCache.get(stage);
        if(stageMap == null) {
            stageMap = new IntMap<>();
            levelCache.put(stage, stageMap);
        }

        // A hit ignores the configuration passed in, so a changed configuration for the same level
        // and stage is not seen until the cache is dropped.
        if(stageMap.containsKey(level)){
            log.debug("Loading it from cache!");
            return stageMap.get(level).getValue();
        }
        log.debug("Not in cache level: " + level);

        Array<String> locations = computeLocations(levelsConfiguration.getPatternPaths(), levelsConfiguration.getLevelMode().folder);
        log.debug("Loading level from locations: " + locations);
        Array<EnemyPattern> patterns = loadPatterns(locations);
        stageMap.put(level, new AbstractMap.SimpleEntry<>(levelsConfiguration, patterns));

        return patterns;
    }

}

/*
 * InfiniteBuilder builds the sequencers for infinite mode. It reads enemy pattern JSON files
 * grouped by stage difficulty, caches them, and chains them into rogue sequencers. Each stage is
 * loaded once by getOrLoadPatterns and kept in patternsCache; createPool then wraps the cached
 * array in a PatternPoolSupplier. The arcadeBuild flag picks between the two arcade layouts and
 * the single mobile layout. Each supplier builds a new PatternPool on every apply call,
 * registering every cached pattern, so all pools for one stage share the same frozen EnemyPattern
 * instances.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.spawners.PatternJSONLoader;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPool;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolSupplier;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencerImpl;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.PatternData;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.files.JarUtils;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.Arrays;
import java.util.EnumMap;

class InfiniteBuilder {
    /**
     * These counts apply only to the mobile build. Each one is passed as the first PatternPool
     * constructor argument for its stage's pool.
     */
    private static final int TUTO_PATTERN_TO_SPAWN = 1;
    private static final int EASY_PATTERN_TO_SPAWN = 1;
    private static final int EASY2_PATTERN_TO_SPAWN = 2;
    private static final int EASY_COLLECT_PATTERN_TO_SPAWN = 2;
    private static final int BOSS_EASY_PATTERN_TO_SPAWN = 1;
    private static final int MID_PATTERN_TO_SPAWN = 4;
    private static final int MID_COLLECT_PATTERN_TO_SPAWN = 2;
    private static final int BOSS_MID_PATTERN_TO_SPAWN = 1;
    private static final int HARD_PATTERN_TO_SPAWN = 4;
    private static final int HARD_COLLECT_PATTERN_TO_SPAWN = 2;
    private static final int BOSS_HARD1_PATTERN_TO_SPAWN = 1;
    private static final int HARD2_PATTERN_TO_SPAWN = 3;
    private static final int HARD2_COLLECT_PATTERN_TO_SPAWN = 2;
    private static final int BOSS_HARD2_PATTERN_TO_SPAWN = 1;

    /**
     * Keyed by stage and filled lazily, so each stage folder is read from disk at most once per
     * builder. The stored arrays are handed by reference to every supplier made for that stage.
     */
    private final EnumMap<StepBuilder.StageDifficulty, Array<EnemyPattern>> patternsCache;
    private final Logger log;
    private final boolean arcadeBuild;

    InfiniteBuilder(boolean arcadeBuild) {
        this.arcadeBuild = arcadeBuild;
        patternsCache = new EnumMap<>(StepBuilder.StageDifficulty.class);
        log = Utility.debugLog(InfiniteBuilder.class);
        // Without raising the level to DEBUG, the log.debug calls in this class would not print.
        log.setLevel(Logger.DEBUG);
    }

    /**
     * Warms the cache for the listed stages so that building a sequencer later reads from memory.
     * Stages not listed here, such as the arcade-only folders, are still loaded from files on
     * their first createPool call.
     */
    void loadCache() {
        log.debug("Loading cache");
        getOrLoadPatterns(StepBuilder.StageDifficulty.TUTO);


        getOrLoadPatterns(StepBuilder.StageDifficulty.EASY);
        getOrLoadPatterns(StepBuilder.StageDifficulty.EASY2);
        getOrLoadPatterns(StepBuilder.StageDifficulty.EASY_COLLECT);
        getOrLoadPatterns(StepBuilder.StageDifficulty.BOSS_EASY);


        getOrLoadPatterns(StepBuilder.StageDifficulty.MID);
        getOrLoadPatterns(StepBuilder.StageDifficulty.MID_COLLECT);
        getOrLoadPatterns(StepBuilder.StageDifficulty.BOSS_MID);


        getOrLoadPatterns(StepBuilder.StageDifficulty.HARD);
        getOrLoadPatterns(StepBuilder.StageDifficulty.BOSS_HARD1);


        getOrLoadPatterns(StepBuilder.StageDifficulty.HARD2);
        getOrLoadPatterns(StepBuilder.StageDifficulty.HARD2_COLLECT);
        getOrLoadPatterns(StepBuilder.StageDifficulty.BOSS_HARD2);

    }

    /**
     * Only arcade builds differ between challenger and veteran; otherwise both entry points return
     * the same mobile layout.
     */
    PatternPoolsSequencer createChallengerInfiniteSequencer() {
        log.debug("CREATING CHALLENGER INFINITE SEQUENCER");
        if (arcadeBuild) {
            return createEasyArcadeBuild();
        }
        return createMobileBuild();
    }

    PatternPoolsSequencer createVeteranInfiniteSequencer() {
        log.debug("CREATING VETERAN INFINITE SEQUENCER");
        if (arcadeBuild) {
            return createVeteranArcadeBuild();
        }
        return createMobileBuild();
    }

    /**
     * Builds fourteen non-unique pools, one per stage, using the mobile counts above. They are
     * passed to createRogueSequencer in the order written, from tutorial through the collect and
     * boss stages up to BOSS_HARD2.
     */
    private PatternPoolsSequencer createMobileBuild() {
        PatternPoolSupplier tutoPool = createPool(StepBuilder.StageDifficulty.TUTO, TUTO_PATTERN_TO_SPAWN);
        PatternPoolSupplier easyPool = createPool(StepBuilder.StageDifficulty.EASY, EASY_PATTERN_TO_SPAWN);
        PatternPoolSupplier easy2Pool = createPool(StepBuilder.StageDifficulty.EASY2, EASY2_PATTERN_TO_SPAWN);
        PatternPoolSupplier easyCollectPool = createPool(StepBuilder.StageDifficulty.EASY_COLLECT, EASY_COLLECT_PATTERN_TO_SPAWN);
        PatternPoolSupplier bossEasyPool = createPool(StepBuilder.StageDifficulty.BOSS_EASY, BOSS_EASY_PATTERN_TO_SPAWN);
        PatternPoolSupplier midPool = createPool(StepBuilder.StageDifficulty.MID, MID_PATTERN_TO_SPAWN);
        PatternPoolSupplier midCollectPool = createPool(StepBuilder.StageDifficulty.MID_COLLECT, MID_COLLECT_PATTERN_TO_SPAWN);
        PatternPoolSupplier bossMidPool = createPool(StepBuilder.StageDifficulty.BOSS_MID, BOSS_MID_PATTERN_TO_SPAWN);
        PatternPoolSupplier hardPool = createPool(StepBuilder.StageDifficulty.HARD, HARD_PATTERN_TO_SPAWN);
        PatternPoolSupplier hardCollectPool = createPool(StepBuilder.StageDifficulty.HARD_COLLECT, HARD_COLLECT_PATTERN_TO_SPAWN);
        PatternPoolSupplier bossHard1Pool = createPool(StepBuilder.StageDifficulty.BOSS_HARD1, BOSS_HARD1_PATTERN_TO_SPAWN);
        PatternPoolSupplier hard2Pool = createPool(StepBuilder.StageDifficulty.HARD2, HARD2_PATTERN_TO_SPAWN);
        PatternPoolSupplier hard2CollectPool = createPool(StepBuilder.StageDifficulty.HARD2_COLLECT, HARD2_COLLECT_PATTERN_TO_SPAWN);
        PatternPoolSupplier bossHard2Pool = createPool(StepBuilder.StageDifficulty.BOSS_HARD2, BOSS_HARD2_PATTERN_TO_SPAWN);
        return PatternPoolsSequencerImpl.createRogueSequencer(5, tutoPool, easyPool, easy2Pool, easyCollectPool,
                bossEasyPool, midPool, midCollectPool, bossMidPool, hardPool, hardCollectPool, bossHard1Pool, hard2Pool,
                hard2CollectPool, bossHard2Pool);
    }

    /**
     * The mobile build goes through this overload, so its pools register patterns with unique set
     * to false.
     */
    private PatternPoolSupplier createPool(StepBuilder.StageDifficulty stageDifficulty, int patternNumber) {
        return createPool(stageDifficulty, patternNumber, false);
    }

    /**
     * Loading happens here, not when apply runs. A stage that is missing or empty on disk
     * therefore gives a supplier whose pools have nothing registered.
     */
    private PatternPoolSupplier createPool(StepBuilder.StageDifficulty stageDifficulty, int patternNumber, boolean unique) {
        Array<EnemyPattern> patterns = getOrLoadPatterns(stageDifficulty);
        return createPoolSupplier(patternNumber, stageDifficulty, patterns, unique);
    }

    /**
     * Every pool is unique. Some stages appear more than once, such as EASY_JUNE_8, MID_HARD,
     * BOSS_HARD1 and HARD_NO_NEW_STAGE, and each appearance is a separate supplier over the same
     * cached array, with its own count.
     */
    private PatternPoolsSequencer createEasyArcadeBuild() {
        return PatternPoolsSequencerImpl.createRogueSequencer(10,
                createPool(StepBuilder.StageDifficulty.TUTO, 1, true),
                createPool(StepBuilder.StageDifficulty.EASY_MONO_TYPE, 3, true),
                createPool(StepBuilder.StageDifficulty.EASY_BOMB_RUNS, 2, true),
                createPool(StepBuilder.StageDifficulty.EASY_JUNE_8, 2, true),
                createPool(StepBuilder.StageDifficulty.EASY_FUNS, 1, true),
                createPool(StepBuilder.StageDifficulty.MID_HARD, 1, true),
                createPool(StepBuilder.StageDifficulty.OLD_MID, 2, true),
                createPool(StepBuilder.StageDifficulty.EASY_JUNE_8, 1, true),
                createPool(StepBuilder.StageDifficulty.MID_HARD, 3, true),
                createPool(StepBuilder.StageDifficulty.BOSS_HARD1, 1, true),
                createPool(StepBuilder.StageDifficulty.MID, 4, true),
                createPool(StepBuilder.StageDifficulty.OLD_HARD, 1, true),
                createPool(StepBuilder.StageDifficulty.MID_HARD, 1, true),
                createPool(StepBuilder.StageDifficulty.HARD_NO_NEW_STAGE, 1, true),
                createPool(StepBuilder.StageDifficulty.HARD_NO_NEW_STAGE, 1, true),
                createPool(StepBuilder.StageDifficulty.BOSS_HARD1, 1, true),
                createPool(StepBuilder.StageDifficulty.HARD2, 3, true),
                createPool(StepBuilder.StageDifficulty.BOSS_HARD2, 1, true));
    }

    /**
     * Same pattern as the easy arcade layout but with veteran stage folders: fifteen unique pools,
     * ending with a BOSS_HARD2 pool whose count is 5.
     */
    private PatternPoolsSequencer createVeteranArcadeBuild() {
        return PatternPoolsSequencerImpl.createRogueSequencer(2,
                createPool(StepBuilder.StageDifficulty.TUTO, 1, true),
                createPool(StepBuilder.StageDifficulty.VETERAN_NEW_ENEMY_TUTO, 2, true),
                createPool(StepBuilder.StageDifficulty.VETERAN_JUNE_8, 1, true),
                createPool(StepBuilder.StageDifficulty.VETERAN_MID_HARD, 1, true),
                createPool(StepBuilder.StageDifficulty.VETERAN_JUNE_8, 1, true),
                createPool(StepBuilder.StageDifficulty.VETERAN_HARD_HARD, 1, true),
                createPool(StepBuilder.StageDifficulty.VETERAN_LONG_SHIPS, 1, true),
                createPool(StepBuilder.StageDifficulty.MID_NO_NEW_STAGE, 4, true),
                createPool(StepBuilder.StageDifficulty.VETERAN_MID_HARD, 1, true),
                createPool(StepBuilder.StageDifficulty.OLD_HARD, 2, true),
                createPool(StepBuilder.StageDifficulty.VETERAN_LONG_SHIPS, 1, true),
                createPool(StepBuilder.StageDifficulty.HARD_NO_NEW_STAGE, 1, true),
                createPool(StepBuilder.StageDifficulty.VETERAN_JUNE_8, 1, true),
                createPool(StepBuilder.StageDifficulty.HARD2_NO_NEW_STAGE, 3, true),
                createPool(StepBuilder.StageDifficulty.BOSS_HARD2, 5, true));
    }

    /**
     * A miss stores the loaded array even when it is empty, so a later call for that stage returns
     * the cached empty array instead of reading the folder again.
     */
    private Array<EnemyPattern> getOrLoadPatterns(StepBuilder.StageDifficulty stageDifficulty) {
        if (patternsCache.containsKey(stageDifficulty)) {
            log.debug("LOADING " + stageDifficulty + " STAGE FROM CACHE");
            return patternsCache.get(stageDifficulty);
        }
        log.debug("LOADING " + stageDifficulty + " STAGE FROM FILES");
        Array<EnemyPattern> patterns = loadPatterns(stageDifficulty);
        patternsCache.put(stageDifficulty, patterns);
        log.debug(patterns.size + " " + stageDifficulty + " pattern loaded.");
        return patterns;
    }

    private PatternPoolSupplier createPoolSupplier(int patternToSpawnNB,
                                                   StepBuilder.StageDifficulty stageDifficulty,
                                                   Array<EnemyPattern> patterns) {
        return createPoolSupplier(patternToSpawnNB, stageDifficulty, patterns, false);
    }

    private PatternPoolSupplier createPoolSupplier(int patternToSpawnNB,
                                                   StepBuilder.StageDifficulty stageDifficulty,
                                                   Array<EnemyPattern> patterns, boolean unique) {
        // getConfiguration always reports a FUN rogue pattern for this supplier's stage, whatever
        // the patterns are. apply builds a new pool each time it is called.
        return new PatternPoolSupplier() {
            @Override
            public PatternPoolsSequencer.PatternPoolConfiguration getConfiguration() {
                return PatternPoolsSequencer.PatternPoolConfiguration.roguePattern(StepBuilder.PatternType.FUN,
                        stageDifficulty);
            }

            @Override
            public PatternPool apply(Spawner spawner) {
                PatternPool pool = new PatternPool(patternToSpawnNB, spawner);
                for (EnemyPattern pattern : patterns) {
                    // Every entry gets the same fixed values: isDay false, number 0 and
                    // Difficulty.DUMMY. The lambda returns the same shared EnemyPattern object on
                    // every call instead of a new one.
                    PatternData patternData = new PatternData(false, 0, Difficulty.DUMMY, () -> pattern);
                    // The unique flag is passed for each registration; its effect is decided
                    // inside PatternPool.
                    pool.register(patternData, unique);
                }
                return pool;
            }
        };
    }

    private static Array<EnemyPattern> loadPatterns(StepBuilder.StageDifficulty stageDifficulty) {
        // The folder path is the fixed InfinitePatterns directory plus the stage's folder field,
        // so the folder name must match a directory under data/files/InfinitePatterns.
        FileHandle[] folders = openFile("data/files/InfinitePatterns/" + stageDifficulty.folder);
        System.out.println("Folder: " + Arrays.toString(folders));
        Array<EnemyPattern> patterns = new Array<>();
        // A char plus a String joins as text, so the suffix is an underscore followed by the
        // folder name; a pattern named wave in folder easy becomes wave_easy. Mirroring is always
        // requested here.
        loadPatterns('_' + stageDifficulty.folder, patterns, folders, true);
        return patterns;
    }

    private static FileHandle[] openFile(String patternLocation) {
        System.out.println("Opening file: " + patternLocation);
        // The returned handles are the entries listed for that location, and callers iterate them
        // directly.
        return JarUtils.listFromJarIfNecessary(patternLocation);
    }

    /**
     * Only files whose names end in _p.json are parsed; every other file in the listing is
     * skipped. Patterns are added in listing order, each original followed at once by its mirror,
     * so three pattern files give six entries when loadMirror is true.
     */
    private static void loadPatterns(String suffixe, Array<EnemyPattern> patterns, FileHandle[] folders, boolean loadMirror) {
        for (FileHandle fileHandle : folders) {
            if (fileHandle.name().endsWith("_p.json")) {
                EnemyPattern pattern = loadPattern(fileHandle);
                pattern.setName(pattern.getName() + suffixe);
                // The suffix is applied before freeze, and the mirror is taken from the frozen,
                // already-renamed pattern.
                pattern.freeze();
                patterns.add(pattern);
                // We add the mirror to the list of patterns.
                if (loadMirror) {
                    patterns.add(pattern.mirror());
                }
            }
        }
    }

    private static EnemyPattern loadPattern(FileHandle fileHandle) {
        // A new observer is made for each file, so parse state is never shared between files.
        // BuilderFactories must already be registered with ServiceProvider before any pattern is
        // loaded.
        SpawnerPatternParserObserver observer = new SpawnerPatternParserObserver(ServiceProvider.get(SpawnerScenarii.BuilderFactories.class).data);
        PatternJSONLoader.load(observer, fileHandle);
        // The loader sends parse events to the observer, and the finished pattern is read from the
        // observer after load returns.
        return observer.getPattern();
    }

    /**
     * This does the same as the FileHandle overload, but takes a location string and is visible to
     * the rest of the package.
     */
    static EnemyPattern loadPattern(String location) {
        SpawnerPatternParserObserver observer = new SpawnerPatternParserObserver(ServiceProvider.get(SpawnerScenarii.BuilderFactories.class).data);
        PatternJSONLoader.load(observer, location);
        return observer.getPattern();
    }
}

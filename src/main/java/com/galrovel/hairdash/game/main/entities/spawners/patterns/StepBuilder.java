/*
 * Builds the enemy-pattern pools for one step of the endless mode. It loads pattern JSON files
 * from per-step, per-difficulty folders and mixes them with patterns from all earlier steps.
 * Loaded patterns are cached per step number in cachedStepPatterns, and createStep, the pool
 * builders and the point averages all read that lazily filled cache. For each of the easy, mid,
 * hard and hard2 slots, createStep draws a random fixed-size set of fun patterns plus one boss
 * pattern, wraps each set in a PatternPoolSupplier and passes the four maps to the rogue stage
 * sequencer. Loading a pattern needs SpawnerScenarii.BuilderFactories to be registered in
 * ServiceProvider.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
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
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.EnumMap;

public class StepBuilder {

    /**
     * Number of fun patterns drawn per pool for the mid slot. The easy, hard and hard2 counts
     * below play the same role, and the point estimates multiply each average by its count plus
     * one.
     */
    private static final int MID_FUN_NUMBER = 5;
    private static final int EASY_FUN_NUMBER = 4;
    private static final int HARD_FUN_NUMBER = 3;
    private static final int HARD2_FUN_NUMBER = 4;
    /**
     * Share of the fun picks reserved for the current step, rounded up: with 4 picks, ceil(4 *
     * 0.2) = 1 pattern comes from the current step when it has one.
     */
    private static final float CURRENT_STEP_FUN_MINIMUM_PERCENT = 0.2f;
    /**
     * Probability passed to MathUtils.randomBoolean that the single boss pick is reserved for the
     * current step rather than for earlier steps.
     */
    private static final float CURRENT_STEP_BOSS_PERCENT_CHANCE = 0.3f;

    private final Logger log;

    /**
     * Patterns loaded per step number, then per difficulty and type. Entries are filled on first
     * use and kept for the life of this builder, so each step's folders are read once per
     * instance.
     */
    private IntMap<EnumMap<StageDifficulty, EnumMap<PatternType, Array<EnemyPattern>>>> cachedStepPatterns = new IntMap<>();

    public StepBuilder() {

        this.log = Utility.debugLog(StepBuilder.class);
        // Level NONE silences every debug call in this class; raise it to trace pool sizes and
        // picks.
        this.log.setLevel(Logger.NONE);
    }

    //----------------------
    //---- HELPER CLASS ----
    //----------------------

    /**
     * Fun pattern are those which didn't fit in collect or evade. They can be anything balanced enough.
     * Boss pattern are pattern with the boss laser item in it. Like collect, we can put whatever we want as long
     * as it is die by bomb and has the boss laser in it.
     * NONE is just and empty type to use with only one type of pattern like when we are creating a new stage.
     */
    public enum PatternType {
        /**
         * Each folder string is appended after a StageDifficulty folder to form the load path, for
         * example Easy1/ followed by Fun/.
         */
        FUN("Fun/"),
        COLLECT("Collect/"),
        BOSS("Boss/"),
        NONE("");

        @Override
        public String toString() {
            return name();
        }

        final String folder;

        PatternType(String folder) {
            this.folder = folder;
        }
    }

    /**
     * Overall difficulty.
     */

    public enum StageDifficulty {
        /**
         * The folder is the directory under each StepN directory, and this class reads no flag.
         * Some constants share a folder and so load the same files: MID and MID_NO_NEW_STAGE,
         * OLD_MID and OLD_HARD, EASY_COLLECT and HARD2_COLLECT.
         */
        TUTO("Tuto1/", false, false, false),
        EASY("Easy1/", false, false, false),
        EASY2("Easy2/", false, false, false),
        EASY_MONO_TYPE("CodePatterns/EasyMonoType/", false, false, false),
        EASY_BOMB_RUNS("CodePatterns/BombRun/", false, false, false),
        EASY_JUNE_8("CodePatterns/June8/", false, false, false),
        EASY_FUNS("CodePatterns/EasyFuns/", false, false, false),
        OLD_MID("CodePatterns/OldMid/", false, false, false),
        MID_HARD("CodePatterns/MidHard/", false, false, false),
        OLD_HARD("CodePatterns/OldMid/", false, false, false),
        VETERAN_NEW_ENEMY_TUTO("CodePatterns/Veteran/NewEnemyTuto/", false, false, false),
        VETERAN_JUNE_8("CodePatterns/Veteran/HardJune8/", false, false, false),
        VETERAN_MID_HARD("CodePatterns/Veteran/MidHard/", false, false, false),
        VETERAN_HARD_HARD("CodePatterns/Veteran/VeteranHardHard/", false, false, false),
        VETERAN_LONG_SHIPS("CodePatterns/Veteran/LongShips/", false, false, false),
        EASY_COLLECT("Easy3/", false, false, true),
        BOSS_EASY("BossEasy/", false, true, false),
        MID_NO_NEW_STAGE("Mid/", false, false, false),
        MID("Mid/", true, false, false),
        MID_COLLECT("MidCollect/", false, false, true),
        BOSS_MID("BossMid/", false, true, false),
        HARD_NO_NEW_STAGE("Hard1/", false, false, false),
        HARD("Hard1/", true, false, false),
        HARD_COLLECT("HardCollect/", false, false, true),
        BOSS_HARD1("BossHard1/", false, true, false),
        HARD2_NO_NEW_STAGE("Hard2/", false, false, false),
        HARD2("Hard2/", true, false, false),
        HARD2_COLLECT("Easy3/", false, false, true),
        BOSS_HARD2("BossHard2/", false, true, false),
        NONE("", false, false, false);

        @Override
        public String toString() {
            return name();
        }

        final String folder;
        final boolean newStage;
        final boolean boss;
        final boolean collect;

        StageDifficulty(String folder, boolean newStage, boolean boss, boolean collect) {
            this.folder = folder;
            this.newStage = newStage;
            this.boss = boss;
            this.collect = collect;
        }

        public boolean isNewStage() {
            return newStage;
        }

        public boolean isBoss() {
            return boss;
        }

        public boolean isCollect() {
            return collect;
        }
    }

    //------------------------------
    //---- HELPER CLASS - END ----
    //------------------------------

    private void computeAvgPointsForStep(EnumMap<StageDifficulty, Float> totalPointsPerDifficulty, StageDifficulty easy, int nb) {
        // The key exists only if some step added a value, and each addition increments the count,
        // so nb is at least 1 here. Example: step averages 63.5 and 71.5 sum to 135, which divided
        // by 2 gives 67.5.
        if (totalPointsPerDifficulty.containsKey(easy)) {
            totalPointsPerDifficulty.put(easy, totalPointsPerDifficulty.get(easy) / nb);
        }
    }

    /**
     * Builds the slots in the order easy, mid, hard, hard2. Every slot goes through the step
     * cache, so only the first use of a step reads files.
     */
    PatternPoolsSequencer createStep(int step) {
        log.debug("CREATING STEP: " + step);

        log.debug("LOADING EASY STAGE");
        EnumMap<PatternType, PatternPoolSupplier> easyStagePool
                = createDifficultyPoolFromCache(step, EASY_FUN_NUMBER, StageDifficulty.EASY);

        log.debug("LOADING MID STAGE");
        EnumMap<PatternType, PatternPoolSupplier> midStagePool
                = createDifficultyPoolFromCache(step, MID_FUN_NUMBER, StageDifficulty.MID);

        log.debug("LOADING HARD STAGE");
        EnumMap<PatternType, PatternPoolSupplier> hardStagePool
                = createDifficultyPoolFromCache(step, HARD_FUN_NUMBER, StageDifficulty.HARD);

        log.debug("LOADING HARD2 STAGE");
        // The hard2 slot draws from the HARD patterns but takes HARD2_FUN_NUMBER fun picks.
        EnumMap<PatternType, PatternPoolSupplier> hard2StagePool
                = createDifficultyPoolFromCache(step, HARD2_FUN_NUMBER, StageDifficulty.HARD);
        return PatternPoolsSequencerImpl.createRogueStagesSequencers(easyStagePool, midStagePool, hardStagePool, hard2StagePool);
    }

    /**
     * Puts only FUN and BOSS arrays, so looking up COLLECT in the result returns null.
     */
    private EnumMap<PatternType, Array<EnemyPattern>> createStepEnemyPatterns(int step, StageDifficulty stage) {
        log.debug("\t\tStage: " + stage);
        EnumMap<PatternType, Array<EnemyPattern>> stagePatterns = new EnumMap<>(PatternType.class);

        stagePatterns.put(PatternType.FUN, loadStepEnemyPatterns(step, stage.folder, PatternType.FUN.folder));
        stagePatterns.put(PatternType.BOSS, loadStepEnemyPatterns(step, stage.folder, PatternType.BOSS.folder));
        log.debug("\n");
        return stagePatterns;
    }

    /**
     * Also used for the current step. A step missing from the cache is loaded through
     * createStepStages and stored before it is returned.
     */
    private EnumMap<StageDifficulty, EnumMap<PatternType, Array<EnemyPattern>>> getOrCreateAndCachePreviousStep(int previousStepID) {
        EnumMap<StageDifficulty, EnumMap<PatternType, Array<EnemyPattern>>> previousStep = cachedStepPatterns.get(previousStepID);
        if (previousStep == null) {
            log.debug("\t\tStep " + previousStepID + " not cached, computing it.");
            previousStep = createStepStages(previousStepID);
            cachedStepPatterns.put(previousStepID, previousStep);
        }
        return previousStep;
    }

    /**
     * Chooses patternToSpawnNB patterns. The reserved share ceil(patternToSpawnNB * currentStep)
     * comes from the current step, capped by its size. The rest come from previous steps as far as
     * they reach, and the current step makes up any shortfall there.
     */
    private PatternPoolSupplier createPatternPoolSupplier(int patternToSpawnNB, float currentStep, Array<EnemyPattern> stepPatterns, Array<EnemyPattern> previousStepPatterns, PatternType type, StageDifficulty stage) {
        // Example with 4 picks, 0.2, 3 current and 10 previous patterns: ceil(0.8) = 1,
        // stepPatternToPick = 1, previous = min(10, 3) = 3, which gives 1 current and 3 previous
        // picks.
        int currentStepNBToPick = MathUtils.ceil(patternToSpawnNB * currentStep);
        int stepPatternToPick = Math.min(currentStepNBToPick, stepPatterns.size);
        // If previous steps hold only 1 pattern, previous = 1 and totalToPickInCurrentStep becomes
        // 3, so the current step fills the gap up to the number its list holds.
        int previousStepPatternsPicked = Math.min(previousStepPatterns.size, patternToSpawnNB - stepPatternToPick);
        int totalToPickInCurrentStep = patternToSpawnNB - previousStepPatternsPicked;
        log.debug("Pattern to spawn: " + patternToSpawnNB);
        log.debug("Current step size: " + stepPatterns.size);
        log.debug("Previous steps size: " + previousStepPatterns.size);
        log.debug("Current step percent: " + currentStep);
        log.debug("Current step pattern picked: " + totalToPickInCurrentStep);
        log.debug("Previous steps pattern picked: " + previousStepPatternsPicked + '\n');

        // Counts down once per pick. It stays above zero only when both lists together hold fewer
        // than patternToSpawnNB patterns; for example, 0 current and 2 previous with 4 picks
        // leaves 2.
        int patternSelected = patternToSpawnNB;
        Array<EnemyPattern> spawnPool = new Array<>(patternToSpawnNB);
        // Removing each drawn pattern from the working list means no entry of one list is drawn
        // twice. MathUtils.random includes its upper bound, hence size - 1. Both lists are the
        // caller's fresh arrays, not the cached ones.
        for (int i = 0; i < Math.min(stepPatterns.size, totalToPickInCurrentStep); i++) {
            patternSelected--;
            spawnPool.add(stepPatterns.removeIndex(MathUtils.random(0, stepPatterns.size - 1)));
        }
        for (int i = 0; i < previousStepPatternsPicked; i++) {
            patternSelected--;
            spawnPool.add(previousStepPatterns.removeIndex(MathUtils.random(0, previousStepPatterns.size - 1)));
        }
        // unique is true only when the full count was drawn, and the same value is passed to
        // register for every pattern of this pool.
        final boolean unique = patternSelected <= 0;
        log.debug("Remaining pattern not picked: " + patternSelected);
        log.debug("Pattern spawn only once: " + unique);

        // The supplier captures spawnPool and builds a new PatternPool on each apply call,
        // registering the same pattern instances every time. Each PatternData is built with fixed
        // values false, 0 and Difficulty.DUMMY and a supplier that returns the drawn pattern.
        return new PatternPoolSupplier(PatternPoolsSequencer.PatternPoolConfiguration.roguePattern(type, stage)) {
            @Override
            public PatternPool apply(Spawner spawner) {
                PatternPool pool = new PatternPool(patternToSpawnNB, spawner);
                for (EnemyPattern pattern : spawnPool) {
                    pool.register(new PatternData(false, 0, Difficulty.DUMMY, () -> pattern), unique);
                }
                return pool;
            }
        };
    }

    /**
     * Adds one step's value for a difficulty to the running total and counts that step. A step
     * with no patterns for that difficulty has no key and is skipped, so it does not lower the
     * average. The count map must already hold the difficulty, or unboxing null throws; the public
     * caller seeds all four with 0.
     */
    private void addPreviousStepAvgPointsToCurrent(EnumMap<StageDifficulty, Float> previousStep, EnumMap<StageDifficulty, Float> current, EnumMap<StageDifficulty, Integer> totalNonEmptyDifficulties, StageDifficulty difficulty) {
        if (!previousStep.containsKey(difficulty)) return;
        if (!current.containsKey(difficulty)) {
            current.put(difficulty, 0f);
        }
        current.put(difficulty, current.get(difficulty) + previousStep.get(difficulty));
        totalNonEmptyDifficulties.put(difficulty, totalNonEmptyDifficulties.get(difficulty) + 1);
    }

    /**
     * Turns per-pattern averages into per-slot estimates by multiplying each by the slot's fun
     * count plus one, matching the fun picks plus the single boss pick drawn per slot.
     */
    private EnumMap<StageDifficulty, Float> computeAveragePointsPerDifficultyForStep(int step) {
        EnumMap<StageDifficulty, Float> pointsPerDifficulty = computeAveragePointsPerPatternPerDifficulty(step);

        transformAvgPtsPerPatternToAvgPtsPerDifficulty(pointsPerDifficulty, StageDifficulty.EASY, EASY_FUN_NUMBER + 1);
        transformAvgPtsPerPatternToAvgPtsPerDifficulty(pointsPerDifficulty, StageDifficulty.MID, MID_FUN_NUMBER + 1);
        transformAvgPtsPerPatternToAvgPtsPerDifficulty(pointsPerDifficulty, StageDifficulty.HARD, HARD_FUN_NUMBER + 1);
        transformAvgPtsPerPatternToAvgPtsPerDifficulty(pointsPerDifficulty, StageDifficulty.HARD2, HARD2_FUN_NUMBER + 1);

        return pointsPerDifficulty;
    }

    private void transformAvgPtsPerPatternToAvgPtsPerDifficulty(EnumMap<StageDifficulty, Float> pointsPerDifficulty, StageDifficulty difficulty, int nbPatterns) {
        if (pointsPerDifficulty.containsKey(difficulty)) {
            // Example: an EASY average of 12.5 becomes 12.5 * 5 + 1 = 63.5.
            pointsPerDifficulty.put(difficulty, pointsPerDifficulty.get(difficulty) * nbPatterns + 1);
        }
    }

    /**
     * Averages the per-slot estimates of steps 1 through step, dividing each difficulty by the
     * number of steps that had patterns for it. It loads and caches every step in that range. A
     * step below 1 throws IndexOutOfBoundsException.
     */
    public EnumMap<StageDifficulty, Float> computeAveragePointsPerDifficulty(int step) {
        if (step < 1) {
            throw new IndexOutOfBoundsException("The step's number must be >= 1 : " + step);
        }

        EnumMap<StageDifficulty, Float> totalPointsPerDifficulty = new EnumMap<>(StageDifficulty.class);
        EnumMap<StageDifficulty, Integer> totalNonEmptyDifficulties = new EnumMap<>(StageDifficulty.class);
        totalNonEmptyDifficulties.put(StageDifficulty.EASY, 0);
        totalNonEmptyDifficulties.put(StageDifficulty.MID, 0);
        totalNonEmptyDifficulties.put(StageDifficulty.HARD, 0);
        totalNonEmptyDifficulties.put(StageDifficulty.HARD2, 0);

        for (int i = 1; i <= step; i++) {
            EnumMap<StageDifficulty, Float> pointsPerDifficulty = computeAveragePointsPerDifficultyForStep(i);

            addPreviousStepAvgPointsToCurrent(pointsPerDifficulty, totalPointsPerDifficulty, totalNonEmptyDifficulties, StageDifficulty.EASY);
            addPreviousStepAvgPointsToCurrent(pointsPerDifficulty, totalPointsPerDifficulty, totalNonEmptyDifficulties, StageDifficulty.MID);
            addPreviousStepAvgPointsToCurrent(pointsPerDifficulty, totalPointsPerDifficulty, totalNonEmptyDifficulties, StageDifficulty.HARD);
            addPreviousStepAvgPointsToCurrent(pointsPerDifficulty, totalPointsPerDifficulty, totalNonEmptyDifficulties, StageDifficulty.HARD2);
        }

        computeAvgPointsForStep(totalPointsPerDifficulty, StageDifficulty.EASY, totalNonEmptyDifficulties.get(StageDifficulty.EASY));
        computeAvgPointsForStep(totalPointsPerDifficulty, StageDifficulty.MID, totalNonEmptyDifficulties.get(StageDifficulty.MID));
        computeAvgPointsForStep(totalPointsPerDifficulty, StageDifficulty.HARD, totalNonEmptyDifficulties.get(StageDifficulty.HARD));
        computeAvgPointsForStep(totalPointsPerDifficulty, StageDifficulty.HARD2, totalNonEmptyDifficulties.get(StageDifficulty.HARD2));

        return totalPointsPerDifficulty;
    }

    /**
     * Sums computeHps over the FUN and BOSS patterns of each difficulty in the step and divides by
     * their count. Only the four keys filled by createStepStages can be present, and a difficulty
     * with no patterns gets no key rather than a zero.
     */
    private EnumMap<StageDifficulty, Float> computeAveragePointsPerPatternPerDifficulty(int step) {
        EnumMap<StageDifficulty, Float> pointsPerDifficulty = new EnumMap<>(StageDifficulty.class);

        EnumMap<StageDifficulty, EnumMap<PatternType, Array<EnemyPattern>>> stepStages = getOrCreateAndCachePreviousStep(step);
        int totalPoints;
        int nbPatterns;
        for (StageDifficulty difficulty : StageDifficulty.values()) {
            totalPoints = 0;
            nbPatterns = 0;

            if (stepStages.containsKey(difficulty)) {

                for (Array<EnemyPattern> patternsArray : stepStages.get(difficulty).values()) {
                    nbPatterns += patternsArray.size;
                    for (EnemyPattern pattern : patternsArray) {
                        totalPoints += pattern.computeHps();
                    }
                }

                if (nbPatterns > 0) {
                    // The float cast keeps the fraction: 25 points over 2 patterns gives 12.5, not
                    // 12.
                    pointsPerDifficulty.put(difficulty, (float) totalPoints / nbPatterns);
                }
            }
        }
        return pointsPerDifficulty;
    }

    /**
     * Copies one difficulty's fun and boss patterns from steps 1 to step - 1 into fresh arrays, so
     * the random removals during selection leave the cached arrays untouched. stageDifficulty must
     * be one of the four keys createStepStages fills; otherwise get returns null.
     */
    private EnumMap<PatternType, PatternPoolSupplier> createDifficultyPoolFromCache(int step, int funNumber, StageDifficulty stageDifficulty) {
        Array<EnemyPattern> previousFunPatternsBuffer = new Array<>();
        Array<EnemyPattern> previousCollectPatternsBuffer = new Array<>();
        Array<EnemyPattern> previousBossPatternsBuffer = new Array<>();

        log.debug("Buffering old steps");
        for (int previousStepID = 1; previousStepID <= step - 1; previousStepID++) {
            EnumMap<StageDifficulty, EnumMap<PatternType, Array<EnemyPattern>>> previousStep = getOrCreateAndCachePreviousStep(previousStepID);
            previousFunPatternsBuffer.addAll(previousStep.get(stageDifficulty).get(PatternType.FUN));
            previousBossPatternsBuffer.addAll(previousStep.get(stageDifficulty).get(PatternType.BOSS));
        }

        log.debug("Buffering the current step");
        Array<EnemyPattern> funPatternsBuffer = new Array<>();
        Array<EnemyPattern> collectPatternsBuffer = new Array<>();
        Array<EnemyPattern> bossPatternsBuffer = new Array<>();

        EnumMap<StageDifficulty, EnumMap<PatternType, Array<EnemyPattern>>> stepCache = getOrCreateAndCachePreviousStep(step);
        funPatternsBuffer.addAll(stepCache.get(stageDifficulty).get(PatternType.FUN));
        bossPatternsBuffer.addAll(stepCache.get(stageDifficulty).get(PatternType.BOSS));

        // The current step's fun patterns are added to the previous-steps list as well, so fun
        // picks can take them from either list.
        previousFunPatternsBuffer.addAll(stepCache.get(stageDifficulty).get(PatternType.FUN));

        log.debug("Step computed: " + stageDifficulty
                + " fun size: " + funPatternsBuffer.size + " collect size: " + collectPatternsBuffer.size + " boss size: " + bossPatternsBuffer.size);
        EnumMap<PatternType, PatternPoolSupplier> poolSupplied = new EnumMap<>(PatternType.class);

        log.debug("Spawner configuration (FUN)");
        poolSupplied.put(PatternType.FUN, createPatternPoolSupplier(funNumber,
                CURRENT_STEP_FUN_MINIMUM_PERCENT, funPatternsBuffer, previousFunPatternsBuffer, PatternType.FUN, stageDifficulty));
        log.debug("Spawner configuration (COLLECT)");
        log.debug("Spawner configuration (BOSS)");
        // Draws one boss pattern per slot. With the 0.3 chance, currentStep is 1 and the pick
        // comes from the current step if it has a boss pattern. Otherwise ceil(0) = 0 reserves
        // none, so the pick comes from earlier steps, or from the current step when earlier steps
        // have none.
        poolSupplied.put(PatternType.BOSS, createPatternPoolSupplier(1,
                MathUtils.randomBoolean(CURRENT_STEP_BOSS_PERCENT_CHANCE) ? 1 : 0, bossPatternsBuffer, previousBossPatternsBuffer, PatternType.BOSS, stageDifficulty));

        return poolSupplied;
    }

    /**
     * Fills the four slots with FUN and BOSS arrays. HARD2 is loaded again from the HARD folder,
     * so it holds separate instances parsed from the same files.
     */
    private EnumMap<StageDifficulty, EnumMap<PatternType, Array<EnemyPattern>>> createStepStages(int step) {
        log.debug("\t\tLoading step: " + step);
        EnumMap<StageDifficulty, EnumMap<PatternType, Array<EnemyPattern>>> stages;

        stages = new EnumMap<>(StageDifficulty.class);
        stages.put(StageDifficulty.EASY, createStepEnemyPatterns(step, StageDifficulty.EASY));

        stages.put(StageDifficulty.MID, createStepEnemyPatterns(step, StageDifficulty.MID));


        stages.put(StageDifficulty.HARD, createStepEnemyPatterns(step, StageDifficulty.HARD));

        stages.put(StageDifficulty.HARD2, createStepEnemyPatterns(step, StageDifficulty.HARD));
        return stages;
    }
    /**
     * Path example: step 2, EASY, FUN gives data/files/InfiniteMode/Step2/Easy1/Fun/.
     */
    private Array<EnemyPattern> loadStepEnemyPatterns(int step, String difficultyFolder, String folder) {
        Array<EnemyPattern> patterns = new Array<>();

        String stepPath = "data/files/InfiniteMode/Step" + step + '/';
        String stepFunSubFolder = stepPath + difficultyFolder + folder;
        log.debug("\t\t\tFolder: " + stepFunSubFolder);
        patterns.addAll(loadPatterns(step, stepFunSubFolder));

        log.debug("\t\t\tNew pool size: " + patterns.size);
        return patterns;
    }

    static Array<EnemyPattern> loadPatterns(int step, String patternLocation) {
        return loadPatterns(step, patternLocation, false);
    }

    static Array<EnemyPattern> loadPatterns(int step, String patternLocation, boolean loadMirror) {
        Array<EnemyPattern> patterns = new Array<>();

        FileHandle folder = Gdx.files.internal(patternLocation);
        if (folder == null) {
            return patterns;
        }

        loadPatterns(step, patterns, folder, loadMirror);
        return patterns;
    }

    /**
     * Walks the folder recursively. Files ending in _p.json are parsed, directories are descended
     * into, and anything else is skipped. Each pattern gets _step plus the step number added to
     * its name and is frozen before it is stored; with loadMirror, its mirror is added right after
     * it.
     */
    private static void loadPatterns(int step, Array<EnemyPattern> patterns, FileHandle folder, boolean loadMirror) {
        for (FileHandle fileHandle : folder.list()) {
            if (fileHandle.name().endsWith("_p.json")) {
                EnemyPattern pattern = loadPattern(fileHandle);
                pattern.setName(pattern.getName() + "_step" + step);
                pattern.freeze();
                patterns.add(pattern);

                if (loadMirror) {
                    patterns.add(pattern.mirror());
                }
            } else if (fileHandle.isDirectory()) {
                loadPatterns(step, patterns, fileHandle, loadMirror);
            }
        }
    }

    /**
     * Feeds the file to a SpawnerPatternParserObserver built from the BuilderFactories data in
     * ServiceProvider, which must be registered first, then returns the pattern the observer
     * built.
     */
    private static EnemyPattern loadPattern(FileHandle fileHandle) {
        SpawnerPatternParserObserver observer = new SpawnerPatternParserObserver(ServiceProvider.get(SpawnerScenarii.BuilderFactories.class).data);
        PatternJSONLoader.load(observer, fileHandle);
        return observer.getPattern();
    }

    /**
     * Same parse but from a location string; this overload neither renames nor freezes the result.
     */
    static EnemyPattern loadPattern(String location) {
        SpawnerPatternParserObserver observer = new SpawnerPatternParserObserver(ServiceProvider.get(SpawnerScenarii.BuilderFactories.class).data);
        PatternJSONLoader.load(observer, location);
        return observer.getPattern();
    }
}

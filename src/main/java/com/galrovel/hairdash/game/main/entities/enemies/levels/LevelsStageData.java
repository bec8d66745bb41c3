/*
 * Holds progression across stages: the current level and stage, plus each stage's best star count,
 * failure retries and three-star retries per level, kept in IntIntMaps keyed by level ID inside a
 * LevelStage. The constructor builds stages 1 to MAX_STAGE from JSON configurations, and every
 * later lookup by stage assumes one of those IDs. load and save move the same maps to and from
 * LevelsManagerData, whose nested maps use string keys for stage and level. Completion calls
 * advance the current level or stage, while star queries read the configured time goals of each
 * level.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.player.GameStats;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;

import java.util.HashMap;
import java.util.Map;

/**
 * The `LevelsStageData` class represents the progression data for all stages and levels in the game.
 *
 * It manages the player's progress through each stage, their achieved star completions,
 * and retries for each level. The class also provides methods to load and save the level data,
 * as well as helper methods to retrieve specific level information.
 */
class LevelsStageData {
    static final int START_LEVEL = 1;
    static final int START_STAGE = 1;
    private static final int MAX_STAGE = 5;

    /**
     * Keys are stage IDs 1 to MAX_STAGE; its size is also what isLastStage compares against.
     */
    private final IntMap<LevelStage> stages;

    private int currentLevel = START_LEVEL;
    private int currentStage = START_STAGE;

    private final Logger log = Utility.debugLog(LevelsStageData.class);


    LevelsStageData() {
        stages = new IntMap<>();
        initializeStageConfigurations();
    }

    void load(LevelsManager.LevelsManagerData load) {
        currentLevel = load.level;
        currentStage = load.stage;

        // Stars are loaded through completeStarsForLevelIfNewRecord after clearing, so each level
        // ends with its saved value; the two retry maps are copied straight in.
        loadStageStarsCompletion(load);
        loadMapFromSave(load.stageLevelsRetries, stageID -> stages.get(stageID).getLevelsRetries());
        loadMapFromSave(load.stageLevelsThreeStarsRetries, stageID -> stages.get(stageID).getThreeStarsRetries());
    }

    private void loadStageStarsCompletion(LevelsManager.LevelsManagerData load) {
        Map<String, Map<String, Integer>> stageLevelsStarsCompletion = load.stageLevelsStarsCompletion;
        for (Map.Entry<String, Map<String, Integer>> stageLevelStars : stageLevelsStarsCompletion.entrySet()) {
            // Keys were written as decimal strings by save; a key that does not parse throws
            // NumberFormatException, and a stage ID not built in initializeStageConfigurations
            // makes stages.get return null.
            int stageID = Integer.parseInt(stageLevelStars.getKey());
            Map<String, Integer> levelsStarsCompletion = stageLevelStars.getValue();
            stages.get(stageID).getLevelsStarsCompletion().clear();
            for (Map.Entry<String, Integer> entry : levelsStarsCompletion.entrySet()) {
                completeStarsForLevelIfNewRecord(Integer.parseInt(entry.getKey()), stageID, entry.getValue());
            }
        }
    }

    /**
     * Shared by both retry maps: the supplier picks which IntIntMap of the stage to overwrite, and
     * only stages present in the save are cleared, so the others keep their current values.
     */
    private void loadMapFromSave(Map<String, Map<String, Integer>> savedMap, Function<Integer, IntIntMap> localMapSupplier) {
        for (Map.Entry<String, Map<String, Integer>> stageLevelRetries : savedMap.entrySet()) {
            int stageID = Integer.parseInt(stageLevelRetries.getKey());
            Map<String, Integer> levelsRetries = stageLevelRetries.getValue();
            IntIntMap localLevelsRetries = localMapSupplier.apply(stageID);
            localLevelsRetries.clear();
            for (Map.Entry<String, Integer> entry : levelsRetries.entrySet()) {
                localLevelsRetries.put(Integer.parseInt(entry.getKey()), entry.getValue());
            }
        }
    }

    void save(LevelsManager.LevelsManagerData save) {
        save.level = currentLevel;
        save.stage = currentStage;
        saveStageStarsCompletion(save);
        saveStageRetries(save);
        saveStageThreeStarsRetries(save);
    }

    private void saveStageStarsCompletion(LevelsManager.LevelsManagerData save) {
        save.stageLevelsStarsCompletion.clear();
        for (IntMap.Entry<LevelStage> stage : stages) {
            HashMap<String, Integer> value = new HashMap<>();
            for (IntIntMap.Entry entry : stage.value.getLevelsStarsCompletion()) {
                // Integer keys become strings by concatenation, matching the Integer.parseInt done
                // on load.
                value.put(entry.key + "", entry.value);
            }
            save.stageLevelsStarsCompletion.put(stage.key + "", value);
        }
    }

    private void saveStageRetries(LevelsManager.LevelsManagerData save) {
        save.stageLevelsRetries.clear();
        for (IntMap.Entry<LevelStage> stage : stages) {
            HashMap<String, Integer> value = new HashMap<>();
            for (IntIntMap.Entry entry : stage.value.getLevelsRetries()) {
                value.put(entry.key + "", entry.value);
            }
            save.stageLevelsRetries.put(stage.key + "", value);
        }
    }

    private void saveStageThreeStarsRetries(LevelsManager.LevelsManagerData save) {
        save.stageLevelsThreeStarsRetries.clear();
        for (IntMap.Entry<LevelStage> stage : stages) {
            HashMap<String, Integer> value = new HashMap<>();
            for (IntIntMap.Entry entry : stage.value.getThreeStarsRetries()) {
                value.put(entry.key + "", entry.value);
            }
            save.stageLevelsThreeStarsRetries.put(stage.key + "", value);
        }
    }

    LevelsConfigurations getLevelsConfigurations(int stage) {
        return stages.get(stage).getLevelsConfigurations();
    }

    LevelsConfiguration getLevelConfiguration(int level, int stage) {
        return getLevelsConfigurations(stage).getLevelSteps().get(level);
    }

    int getLastLevelUnlocked(int stage) {
        // Every level of the current stage up to currentLevel is unlocked; any other stage reports
        // its last level ID, as if fully unlocked.
        if (currentStage == stage) return currentLevel;
        return stages.get(stage).getLevelsConfigurations().lastLevelID();
    }

    private boolean isStageLastLevel(int level, int stage) {
        // Uses <= so a level past the configured last one also counts as the last.
        return stages.get(stage).getLevelsConfigurations().lastLevelID() <= level;
    }

    void completeLastLevel() {
        // At the last level of the last stage nothing changes. At the last level of another stage
        // the stage advances and the level resets to 1; otherwise only the level moves up, e.g.
        // level 4 of 10 in stage 2 becomes level 5.
        if (isStageLastLevel(currentLevel, currentStage) && isLastStage(currentStage)) {
            log.debug("Can not level up: " + currentLevel + " stage: " + currentStage);
            return;
        }
        if (isStageLastLevel(currentLevel, currentStage)) {
            completeStage();
        } else {
            currentLevel++;
        }
        log.debug("Level up: " + currentLevel + " stage: " + currentStage);
    }

    void completeStage() {
        if (isLastStage(currentStage)) {
            log.debug("Can not level up: " + currentLevel + " stage: " + currentStage);
            return;
        }
        currentLevel = 1;
        currentStage++;
        log.debug("Stage level up: " + currentLevel + " stage: " + currentStage);
    }

    private boolean isLastStage(int stage) {
        // Stages are numbered from 1, so with 5 stages built, stage 5 is the last.
        return stages.size <= stage;
    }

    int nbStars(int level, int stage) {
        return getLevelStarsCompletions(level, stage);
    }

    int nbStarsForTime(int level, int stage, float time) {
        // Starts at one star and gains one for each goal from index 1 on that the time does not
        // exceed, stopping at the first one it misses; index 0 is never read. With 60 at index 1
        // and 40 at index 2, a time of 50 gives 2 stars, 30 gives 3 and 70 gives 1.
        int nbStars = 1;
        float[] starsGoals = getLevelStarsGoals(level, stage);
        for (int i = 1; i < starsGoals.length; i++) {
            if (time > starsGoals[i]) break;
            nbStars++;
        }
        return nbStars;
    }

    float timeForThreeStarsRequiredForLevel(int level, int stage) {
        // Index 2 holds the three-star time and index 1 the two-star time, the same order
        // nbStarsForTime walks.
        return getLevelStarsGoals(level, stage)[2];
    }

    float timeForTwoStarsRequiredForLevel(int level, int stage) {
        return getLevelStarsGoals(level, stage)[1];
    }

    float getStageStarCompletion(int stage) {
        IntIntMap stageStarsCompletions = getStageStarsCompletions(stage);

        // Only levels with a recorded star count add to the totals, each needing 3; two recorded
        // levels with 3 and 1 stars give 4 / 6, about 0.67. With none recorded it returns 0
        // instead of dividing by zero.
        int totalRequired = 0;
        int totalDone = 0;

        for (IntIntMap.Entry starsCompletion : stageStarsCompletions) {
            int level = starsCompletion.key;
            int required = 3;
            int done = getLevelStarsCompletions(level, stage);

            totalRequired += required;
            totalDone += done;
        }

        if (totalRequired == 0) return 0.f;
        return (float) totalDone / totalRequired;
    }

    StarCompletionData getStageStarCompletionData(int stage) {
        IntIntMap stageStarsCompletions = getStageStarsCompletions(stage);

        System.out.println("stageStarsCompletions = " + stageStarsCompletions);
        int totalDone = 0;
        // Unlike getStageStarCompletion, the total counts every configured level at 3 stars, so
        // unplayed levels lower the ratio; 10 levels give 30 required.
        int totalRequired = stages.get(stage).getLevelsConfigurations().getLevelSteps().size * 3;

        for (IntIntMap.Entry starsCompletion : stageStarsCompletions) {
            int level = starsCompletion.key;
            int done = getLevelStarsCompletions(level, stage);

            totalDone += done;
        }
        return new StarCompletionData(totalDone, totalRequired);
    }

    void completeStarsForLevelIfNewRecord(int level, int stage, int nbStarsCompleted) {
        // Keeps the best result: a lower star count never overwrites a higher one, and a level
        // with no entry reads as 0.
        getStageStarsCompletions(stage).put(level, Math.max(nbStarsCompleted, getLevelStarsCompletions(level, stage)));
    }

    boolean isLevelAlreadyCompleted(int level, int stage) {
        // Any level of an earlier stage counts as completed, as do levels before currentLevel in
        // the current stage; the current level itself does not.
        return currentStage > stage || (currentStage == stage && level < currentLevel);
    }

    boolean isLevelAllStarsCompleted(int level, int stage) {
        return getLevelStarsCompletions(level, stage) == 3;
    }

    int getXPBonus(int stage) {
        return stages.get(stage).getXpPerLevel();
    }

    private void initializeStageConfigurations() {
        String[] subTitles = {
                "Introduction",
                "Beach Brawl",
                "Naval Warfare",
                "The Battlefield",
                "Heights Trial"
        };

        // Stage IDs start at 1, so subTitles and XP_PER_LEVEL_STAGE are read at stageID - 1; each
        // stage gets its own empty maps so their progress stays separate.
        for (int stageID = 1; stageID <= MAX_STAGE; stageID++) {
            IntIntMap levelsStarsCompletion = new IntIntMap();
            IntIntMap levelsRetries = new IntIntMap();
            IntIntMap levelsThreeStars = new IntIntMap();
            LevelsConfigurations levelsConfigurations = LevelsJSONLoader.loadLevelFromJSON(stageID);

            LevelStage stage = new LevelStage(levelsConfigurations, levelsStarsCompletion,
                    levelsRetries, levelsThreeStars, subTitles[stageID - 1], GameStats.XP_PER_LEVEL_STAGE[stageID - 1]);

            stages.put(stageID, stage);
        }
    }

    private IntIntMap getStageStarsCompletions(int stage) {
        return stages.get(stage).getLevelsStarsCompletion();
    }

    private float[] getLevelStarsGoals(int level, int stage) {
        return getLevelConfiguration(level, stage).getStarsGoals();
    }

    private int getLevelStarsCompletions(int level, int stage) {
        return getStageStarsCompletions(stage).get(level, 0);
    }

    String getStageSubtitle(int stage) {
        return stages.get(stage).getSubTitle();
    }

    public void onLevelFailed(int level, int stage) {
        LevelStage levelStage = stages.get(stage);
        // Retries are counted only while the level has never earned a star; once it has any,
        // failures are ignored.
        int starsCompletion = levelStage.getLevelsStarsCompletion().get(level, 0);
        if (starsCompletion > 0) {
            return;
        }
        levelStage.getLevelsRetries().put(level, levelStage.getLevelsRetries().get(level, 0) + 1);
    }

    void onThreeStarsFailed(int level, int stage) {
        LevelStage levelStage = stages.get(stage);
        int starsCompletion = levelStage.getLevelsStarsCompletion().get(level, 0);
        // Three-star retries keep counting until the level has reached 3 stars.
        if (starsCompletion == 3) {
            return;
        }
        levelStage.getThreeStarsRetries().put(level, levelStage.getThreeStarsRetries().get(level, 0) + 1);
    }

    int getNbRetriesForLevel(int level, int stage) {
        return stages.get(stage).getLevelsRetries().get(level, 0);
    }

    int getNbThreeStarsRetriesForLevel(int level, int stage) {
        return stages.get(stage).getThreeStarsRetries().get(level, 0);
    }

    IntMap<LevelStage> getStages() {
        // Returns the field itself, so changes made by callers act on this progression state.
        return stages;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public int getCurrentStage() {
        return currentStage;
    }

}

/*
 * Keeps the stage and level whose completion was last shown, plus an infinite-button unlock flag.
 * It restores them from save data in onLoad and writes them back in onSave. The other methods
 * answer UI questions from stage and level numbers alone. onLoad must run before
 * firstTimeLevelCompletionShown or showLevelCompletion, because lastStageAndLevelCompletionShown
 * is assigned only there.
 */
package com.galrovel.hairdash.game.main.ux;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import lombok.AllArgsConstructor;
import lombok.Data;

public class UserExperienceManager implements SaveDataIOObserver {

    private StageLevel lastStageAndLevelCompletionShown;
    private boolean unlockInfiniteButtonWhenHomeOpened;

    /**
     * Compares stage first, then level. With last shown stage 1 level 3, level 4 of stage 1 and
     * level 1 of stage 2 both give true, while level 3 of stage 1 gives false.
     */
    public boolean firstTimeLevelCompletionShown(int levelNumber, int stageNumber) {
        return lastStageAndLevelCompletionShown.stage < stageNumber
            || lastStageAndLevelCompletionShown.stage == stageNumber && lastStageAndLevelCompletionShown.level < levelNumber;
    }

    public boolean startFirstHomeByTutorial(int levelNumber, int stageNumber) {
        return  levelNumber <= 1 && stageNumber <= 1 && !ServiceProvider.get(GameConfiguration.class).isArcadeBuild();
    }

    @Override
    public void onLoad(SerializableSaveData data) {
        UserExperienceManagerData load = (UserExperienceManagerData) data;
        unlockInfiniteButtonWhenHomeOpened = load.unlockInfiniteButtonWhenHomeOpened;
        // Index 0 holds the stage and index 1 the level; homeNumberOfLaunch is not read here.
        lastStageAndLevelCompletionShown = new StageLevel(load.lastStageAndLevelCompletionShown.get(0), load.lastStageAndLevelCompletionShown.get((1)));
    }

    @Override
    public void onSave(SerializableSaveData data) {
        UserExperienceManagerData save = (UserExperienceManagerData) data;
        save.unlockInfiniteButtonWhenHomeOpened = unlockInfiniteButtonWhenHomeOpened;
        // set replaces existing slots, so the save array must already hold two elements, as the
        // defaults provide.
        save.lastStageAndLevelCompletionShown.set(0, lastStageAndLevelCompletionShown.stage);
        save.lastStageAndLevelCompletionShown.set(1, lastStageAndLevelCompletionShown.level);
    }

    public static class UserExperienceManagerData extends SerializableSaveData {
        @Override
        public void initializeDefaultValues() {
            homeNumberOfLaunch = 0;
            unlockInfiniteButtonWhenHomeOpened = true;
            // A pair of zeros makes the first completion of any level at stage 1 or higher count
            // as new.
            lastStageAndLevelCompletionShown = new Array<>(new Integer[]{0, 0});
        }

        int homeNumberOfLaunch;
        boolean unlockInfiniteButtonWhenHomeOpened;

        Array<Integer> lastStageAndLevelCompletionShown;
    }

    public void showLevelCompletion(int levelCompleted, int stagePlayed) {
        lastStageAndLevelCompletionShown.stage = stagePlayed;
        lastStageAndLevelCompletionShown.level = levelCompleted;
    }

    /**
     * Outside development builds, the lock holds while unlockedStage is below 2. This matches
     * isInfiniteModeUnlocked, which needs a stage above 1.
     */
    public boolean lockInfiniteButton(int unlockedStage) {
        return unlockedStage < 2 && !ServiceProvider.get(GameConfiguration.class).isDevelopment();
    }


    public boolean focusHomeInsideStage(int stageNumber) {
        return stageNumber == 2;
    }

    public boolean focusInfiniteButton(int levelNumber, int stageNumber) {
        return levelNumber == 1 && stageNumber == 2;
    }

    public boolean isInfiniteModeUnlocked(int stageNumber) {
        return stageNumber > 1;
    }

    /**
     * Lombok generates the accessors and a constructor taking stage, then level.
     * showLevelCompletion mutates this same instance rather than replacing it.
     */
    @Data
    @AllArgsConstructor
    static class StageLevel {
        int stage, level;
    }
}

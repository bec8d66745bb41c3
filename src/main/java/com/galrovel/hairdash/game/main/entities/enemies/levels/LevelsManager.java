/*
 * Serves as the game's single entry point for level progress and energy, and also acts as a
 * save-data observer. Progress queries and updates are forwarded to LevelsStageData, and energy is
 * owned by LevelsEnergyManager, which reads the current stage from the same stage data. On load
 * and save, both components copy their state in and out of one shared LevelsManagerData record.
 * completeLastLevel additionally compares the infinite-button state before and after completion to
 * decide whether to advance the rating counter.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.game_over.menu.PlayerMetadata;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.game.main.entities.timers.Timer;
import com.galrovel.hairdash.game.main.entities.timers.TimerSerializableData;
import com.galrovel.hairdash.game.main.ux.UserExperienceManager;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

import lombok.NonNull;

public class LevelsManager implements SaveDataIOObserver {
    private final Logger log;
    private final LevelsEnergyManager energyManager;
    private final PlayerMetadata playerMetadata;

    private final LevelsStageData levelsStageData;

    /**
     * Saved record for progress and energy; the three maps hold per-stage, per-level counts keyed
     * by strings, and timers are kept in serializable form.
     */
    public static class LevelsManagerData extends SerializableSaveData {
        int level;
        int stage;
        int energy;

        Map<String, Map<String, Integer>> stageLevelsStarsCompletion;
        Map<String, Map<String, Integer>> stageLevelsRetries;
        Map<String, Map<String, Integer>> stageLevelsThreeStarsRetries;

        Array<TimerSerializableData> timers;
        TimerSerializableData finalTimer;
        TimerSerializableData infiniteEnergyTimer;

        @Override
        public void initializeDefaultValues() {
            level = 1;
            stage = 1;
            energy = 3;
            timers = new Array<>(true, 3);
            stageLevelsStarsCompletion = new HashMap<>();
            stageLevelsRetries = new HashMap<>();
            stageLevelsThreeStarsRetries = new HashMap<>();
        }

        /**
         * A null timer is saved as null so that loading recreates nothing.
         */
        void saveFinalTimer(Timer finalTimer) {
            this.finalTimer = finalTimer == null ? null : finalTimer.getSerializableData();
        }

        void saveInfiniteEnergyTimer(Timer infiniteEnergyTimer) {
            this.infiniteEnergyTimer =
                    infiniteEnergyTimer == null ? null : infiniteEnergyTimer.getSerializableData();
        }

        /**
         * A null array throws NullPointerException before anything is changed.
         */
        void saveTimers(@NonNull Array<Timer> timers) {
            if (timers == null) {
                throw new NullPointerException("timers is marked @NonNull but is null");
            }
            // The previous array is replaced, so only the currently pending timers are stored.
            this.timers = new Array<>(true, timers.size);
            for (Timer timer : timers) {
                this.timers.add(timer.getSerializableData());
            }
        }
    }

    public LevelsManager(Supplier<Boolean> notificationEnabled, PlayerMetadata playerMetadata) {
        log = Utility.debugLog(LevelsManager.class);
        this.playerMetadata = playerMetadata;

        levelsStageData = new LevelsStageData();
        // The method reference makes the energy manager read the current stage each time it asks,
        // not once at construction.
        energyManager =
                new LevelsEnergyManager(notificationEnabled, levelsStageData::getCurrentStage);
    }

    @Override
    public void onLoad(SerializableSaveData data) {
        log.debug("Loading data");
        // The cast assumes this observer always receives LevelsManagerData; any other type throws
        // ClassCastException.
        LevelsManagerData load = (LevelsManagerData) data;
        energyManager.onLoad(load);
        levelsStageData.load(load);
    }

    @Override
    public void onSave(SerializableSaveData data) {
        log.debug("Saving data");
        LevelsManagerData save = (LevelsManagerData) data;
        levelsStageData.save(save);
        energyManager.onSave(save);
    }

    LevelsConfigurations getLevelsConfigurations(int stage) {
        return levelsStageData.getLevelsConfigurations(stage);
    }

    public int getCurrentLevel() {
        return levelsStageData.getCurrentLevel();
    }

    public int getCurrentStage() {
        return levelsStageData.getCurrentStage();
    }

    IntMap<LevelStage> getStages() {
        return levelsStageData.getStages();
    }

    public LevelsConfiguration getLevelConfiguration(int level, int stage) {
        return levelsStageData.getLevelConfiguration(level, stage);
    }

    public void completeLastLevel() {
        UserExperienceManager userExperienceManager =
                ServiceProvider.get(UserExperienceManager.class);
        // The rating counter advances only when this returns true before completion and false
        // after; the stage is read again for the second call, so a stage change during completion
        // is reflected.
        boolean unlockedBefore = userExperienceManager.lockInfiniteButton(getCurrentStage());
        levelsStageData.completeLastLevel();
        boolean unlockedAfter = userExperienceManager.lockInfiniteButton(getCurrentStage());
        if (unlockedBefore && !unlockedAfter) {
            playerMetadata.triggerRatingCounter();
        }
    }

    public int nbStarsForTime(int level, int stage, float time) {
        return levelsStageData.nbStarsForTime(level, stage, time);
    }

    public float timeForThreeStarsRequiredForLevel(int level, int stage) {
        return levelsStageData.timeForThreeStarsRequiredForLevel(level, stage);
    }

    public float timeForTwoStarsRequiredForLevel(int level, int stage) {
        return levelsStageData.timeForTwoStarsRequiredForLevel(level, stage);
    }

    float getStageStarCompletion(int stage) {
        return levelsStageData.getStageStarCompletion(stage);
    }

    String getStageSubtitle(int stage) {
        return levelsStageData.getStageSubtitle(stage);
    }

    StarCompletionData getStageStarCompletionData(int stage) {
        return levelsStageData.getStageStarCompletionData(stage);
    }

    /**
     * Whether the count is a new record is decided inside LevelsStageData.
     */
    public void completeStarsForLevelIfNewRecord(int level, int stage, int nbStarsCompleted) {
        levelsStageData.completeStarsForLevelIfNewRecord(level, stage, nbStarsCompleted);
    }

    public void onLevelFailed(int level, int stage) {
        levelsStageData.onLevelFailed(level, stage);
    }

    public void onThreeStarsFailed(int level, int stage) {
        levelsStageData.onThreeStarsFailed(level, stage);
    }

    public int getNbRetriesForLevel(int level, int stage) {
        return levelsStageData.getNbRetriesForLevel(level, stage);
    }

    public int getNbThreeStarsRetriesForLevel(int level, int stage) {
        return levelsStageData.getNbThreeStarsRetriesForLevel(level, stage);
    }

    public boolean isLevelAlreadyCompleted(int level, int stage) {
        return levelsStageData.isLevelAlreadyCompleted(level, stage);
    }

    public boolean isLevelAllStarsCompleted(int level, int stage) {
        return levelsStageData.isLevelAllStarsCompleted(level, stage);
    }

    int nbStars(int level, int stage) {
        return levelsStageData.nbStars(level, stage);
    }

    public int getXPBonus(int stage) {
        return levelsStageData.getXPBonus(stage);
    }

    int getLastLevelUnlocked(int stage) {
        return levelsStageData.getLastLevelUnlocked(stage);
    }

    void completeStage() {
        levelsStageData.completeStage();
    }

    /**
     * The same instance is returned on every call, so callers act on the state that onSave writes
     * out.
     */
    public LevelsEnergyManager getEnergyManager() {
        return energyManager;
    }
}

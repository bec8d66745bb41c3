/*
 * Holds the player's gold count and, through a PlayerScoreMultiplier, the player's level and XP.
 * When a save is loaded or written, it copies both to and from PlayerStatsData. Gold observers get
 * the current total when they register and again on every setGolds call. addXP and addPlayerGold
 * return immutable before/after snapshots so callers can show the change.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.utilities.Utility;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;

/**
 * Manages player stats such as level, experience points, and golds.
 */
public class PlayerStats implements SaveDataIOObserver {

    public static final int MAX_RANGE = 165;
    /**
     * Registration order is kept, and an observer added twice is notified twice.
     */
    private final Array<GoldObserver> observers = new Array<>();
    private final PlayerScoreMultiplier scoreMultiplier = new PlayerScoreMultiplier();
    private final Logger log = Utility.debugLog(PlayerStats.class);
    private int golds;

    @Override
    public void onLoad(SerializableSaveData data) {
        // The cast throws ClassCastException unless the save data is a PlayerStatsData; gold is
        // restored here, while level and XP are restored by the multiplier.
        PlayerStatsData load = (PlayerStatsData) data;
        golds = load.golds;
        scoreMultiplier.onLoad(load);
    }

    @Override
    public void onSave(SerializableSaveData data) {
        PlayerStatsData save = (PlayerStatsData) data;
        save.golds = golds;
        scoreMultiplier.onSave(save);
    }

    public void setGolds(int golds) {
        this.golds = golds;
        notifyGoldObservers();
        log.debug("Gold updated: " + this.golds);
    }

    /**
     * Pushes the current total to the new observer at once, so it can show a value before the next
     * change.
     */
    public void addGoldObserver(@NonNull GoldObserver observer) {
        observers.add(observer);
        int totalValue = golds;
        observer.onGoldUpdate(totalValue);
        log.debug("Gold Observer added, size : " + observers.size);
    }

    public void removeObserver(@NonNull GoldObserver observer) {
        // Matches by identity, so only the same instance is removed, and only its first
        // occurrence.
        observers.removeValue(observer, true);
        log.debug("Gold Observer removed, size : " + observers.size);
    }

    public int getLevel() {
        return scoreMultiplier.getLevel();
    }

    private void notifyGoldObservers() {
        int totalValue = golds;
        for (GoldObserver observer : observers) {
            observer.onGoldUpdate(totalValue);
        }
    }

    /**
     * Samples the level and gauge percent on both sides of the multiplier update, so a caller can
     * tell whether a level was crossed when startLevel and endLevel differ.
     */
    public PlayerStatXPEvolution addXP(int xp) {
        int startLevel=getLevel();
        float startXPCompletion= scoreMultiplier.currentLevelPercentCompletionXP();

        scoreMultiplier.addXP(xp);

        int endLevel = getLevel();
        float endXPCompletion=scoreMultiplier.currentLevelPercentCompletionXP();
        log.debug("XP : ");
        return new PlayerStatXPEvolution(xp, startLevel, endLevel, startXPCompletion, endXPCompletion);
    }

    /**
     * Observers are not called here; only setGolds notifies them. For example, 10 gold plus 5
     * returns GoldEvolution(10, 15), and a negative amount subtracts.
     */
    public GoldEvolution addPlayerGold(int goldAdded) {
        int oldGold = this.golds;
        this.golds += goldAdded;
        return new GoldEvolution(oldGold, golds);
    }

    public int getGolds() {
        return golds;
    }

    Array<GoldObserver> getObservers() {
        return observers;
    }

    public PlayerScoreMultiplier getScoreMultiplier() {
        return scoreMultiplier;
    }

    public interface GoldObserver {
        void onGoldUpdate(int totalValue);
    }

    /**
     * Immutable data class
     */
    @Data
    public static final class GoldEvolution {

        /**
         * Sentinel with -1 for both the start and end value.
         */
        public static final GoldEvolution NONE = new GoldEvolution(-1, -1);

        private final int startValue;
        private final int endValue;
    }

    /**
     * Encapsulate an evolution of the XP gauge and levels
     * Immutable data class
     */
    @Data
    public static final class PlayerStatXPEvolution {

        /**
         * Sentinel with -1 in every field, including both gauge percents.
         */
        public static final PlayerStatXPEvolution NONE = new PlayerStatXPEvolution(-1, -1, -1, -1, -1);

        private final int xpValue;

        private final int startLevel;
        private final int finalLevel;

        private final float startGaugePercent;
        private final float finalGaugePercent;

    }

    /**
     * All the data relative to the player this class manages
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class PlayerStatsData extends SerializableSaveData {
        int level;
        int xp = 0;
        int golds = 0;

        /**
         * Only the level needs setting here, because xp and golds already start at 0 through their
         * field initializers.
         */
        @Override
        public void initializeDefaultValues() {
            level = 1;
        }
    }

}

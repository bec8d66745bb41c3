/*
 * Turns a running XP total into a rogue-mode level and into the XP range of that level, and copies
 * the total to and from save data. Each table entry is the XP that one level step costs, and past
 * the table every step costs the last entry, 15.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode;

import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;

import lombok.Value;

public class RogueLevelManager implements SaveDataIOObserver {
    /**
     * Cumulative thresholds: level 2 at 2 XP, level 3 at 6, level 4 at 11, and level 10 at 76, the
     * table's sum.
     */
    private static final Integer[] LEVELS_VALUES = new Integer[]{2, 4, 5, 6, 8, 10, 12 , 14, 15};

    private int currentXp;

    // Returns true if level changed
    public boolean addXp(int xpAmount) {
        int currentLevel = getCurrentLevel();
        currentXp += xpAmount;
        int newLevel = getCurrentLevel();
        return currentLevel != newLevel;
    }

    public int getCurrentLevel() {
        return xpToLevel(currentXp);
    }

    /**
     * Walks the same steps as xpToLevel but tracks where the level starts; min is inclusive and
     * max exclusive. E.g. 7 XP gives (6, 11), while 100 XP passes the table at 76 with 24 left,
     * then one 15-step gives (91, 106).
     */
    public RogueLevelBounds getCurrentLevelBounds() {
        int xp = currentXp;
        int min = 0;
        for (Integer levelValue : LEVELS_VALUES) {
            xp -= levelValue;
            if (xp < 0)
                return new RogueLevelBounds(min, min + levelValue);

            min += levelValue;
        }

        final Integer maxLevelValue = LEVELS_VALUES[LEVELS_VALUES.length - 1];
        while (xp - maxLevelValue >= 0) {
            xp -= maxLevelValue;
            min += maxLevelValue;
        }

        return new RogueLevelBounds(min, min + maxLevelValue);
    }

    /**
     * A negative total stops at the first step and stays level 1. After a break xp is negative, so
     * the tail loop runs only when the whole table was passed; e.g. 7 XP gives level 3.
     */
    private static int xpToLevel(int xp) {
        int level = 1;
        for (Integer levelValue : LEVELS_VALUES) {
            xp -= levelValue;
            if (xp < 0) break;
            ++level;
        }

        final Integer maxLevelValue = LEVELS_VALUES[LEVELS_VALUES.length - 1];
        while (xp - maxLevelValue >= 0) {
            xp -= maxLevelValue;
            ++level;
        }

        return level;
    }

    @Override
    public void onLoad(SerializableSaveData data) {
        // Any other save-data type throws ClassCastException; the same holds in onSave.
        RogueLevelData rogueLevelData = (RogueLevelData) data;
        currentXp = rogueLevelData.currentXp;
    }

    @Override
    public void onSave(SerializableSaveData data) {
        RogueLevelData rogueLevelData = (RogueLevelData) data;
        rogueLevelData.currentXp = currentXp;
    }

    public static class RogueLevelData extends SerializableSaveData {
        private static final int CURRENT_VERSION = 0;

        private int currentXp;

        @Override
        public void initializeDefaultValues() {
            version = CURRENT_VERSION;
            currentXp = 0;
        }
    }

    @Value
    public static class RogueLevelBounds {
        private int minXp, maxXp;
    }

    public int getCurrentXp() {
        return currentXp;
    }
}

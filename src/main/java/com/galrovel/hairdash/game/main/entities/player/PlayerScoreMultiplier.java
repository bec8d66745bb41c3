/*
 * Tracks the player's level and cumulative XP, where xpLevels maps a level to the total XP needed
 * to leave it (level 1 to PLAYER_LEVEL_2_XP, level 2 to PLAYER_LEVEL_3_XP). addXP adds XP and
 * applies any level-ups in a loop, so one large gain can raise several levels.
 * currentLevelPercentCompletionXP reports progress within the current level. onLoad and onSave
 * copy level and XP to and from PlayerStatsData, and onLoad re-checks thresholds after restoring.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.utilities.Utility;

public class PlayerScoreMultiplier {
    static final int START_LEVEL = 1;

    private int level = START_LEVEL;
    private int xp;
    private final IntIntMap xpLevels;
    private final Logger log = Utility.debugLog(PlayerScoreMultiplier.class);

    PlayerScoreMultiplier() {
        xpLevels = new IntIntMap();
        log.debug("Filling the player xp map.");
        xpLevels.put(1, GameStats.PLAYER_LEVEL_2_XP);
        xpLevels.put(2, GameStats.PLAYER_LEVEL_3_XP);
        log.debug("Player levels: " + xpLevels);
    }

    /**
     * @return true if the player leveled up
     */
    boolean addXP(int xp) {
        log.debug("Receiving xp: " + xp + " current level: " + level);
        this.xp += xp;
        // XP still accumulates at or above the maximum level, but the level no longer changes and
        // false is returned.
        if (level >= GameStats.PLAYER_MAX_LEVEL) return false;
        int oldLevel = level;
        updateXPAndLevel();
        return level != oldLevel;
    }

    /**
     * Levels without a threshold entry report 1. Example: if PLAYER_LEVEL_2_XP were 100 and
     * PLAYER_LEVEL_3_XP 300, level 2 with 200 XP gives (200 - 100) / (300 - 100) = 0.5.
     */
    float currentLevelPercentCompletionXP() {
        if (!xpLevels.containsKey(level)) return 1f;
        int totalXPRequiredForCurrentLevel = xpLevels.get(level, 0);
        int previousXPLevel = level == 1 ? 0 : xpLevels.get(level - 1, 0);
        int localXP = xp - previousXPLevel;
        return (float) localXP / (totalXPRequiredForCurrentLevel - previousXPLevel);
    }

    private void updateXPAndLevel() {
        int oldLevel;
        do {
            oldLevel = level;
            // A level with no entry gets Integer.MAX_VALUE, which no XP reaches, so the loop
            // stops; otherwise it repeats while the previous pass raised the level.
            int totalXPForLevel = xpLevels.get(level, Integer.MAX_VALUE);
            if (xp >= totalXPForLevel) {
                levelUp();
            }
        } while (oldLevel < level);
    }

    private void levelUp() {
        level++;
        log.debug("Level Up : " + level + " xp: " + xp);
    }

    /**
     * Re-running the level check means saved XP already past a threshold raises the loaded level.
     */
    void onLoad(PlayerStats.PlayerStatsData load) {
        log.debug("Loading: " + load);
        level = load.level;
        xp = load.xp;
        updateXPAndLevel();
    }

    void onSave(PlayerStats.PlayerStatsData save) {
        log.debug("Saving: " + save);
        save.level = level;
        save.xp = xp;
    }


    public int getLevel() {
        return level;
    }

}

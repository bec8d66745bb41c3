/*
 * Turns one running XP total into a level, reports progress within that level, and hands out a
 * reward per level. The constructor builds a threshold table once, with each entry roughly
 * doubling the one before. Past the last entry, levels keep coming at a fixed step equal to the
 * table's final gap. As a save observer, onSave writes the XP total out, and onLoad reads it back
 * and then calls restore on the reward of each level from 2 up to the loaded level.
 */
package com.galrovel.hairdash.utilities.manager.experience;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.LevelUpRewardGroup;
import com.galrovel.hairdash.game.main.entities.player.customization.RandomCosmeticChest;
import com.galrovel.hairdash.game.main.entities.saves.ExperienceData;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.game.main.entities.skills.SkillsManager;
import com.galrovel.hairdash.utilities.Function;

import java.util.HashMap;
import java.util.Map;

public class ExperienceManager implements SaveDataIOObserver {

    private final static int MAX_LEVEL = 20;
    private final static int MAX_XP_GAIN_AT_ONCE = 50;
    // Maps a raw gain onto a curve that flattens out below 50
    private final Function<Integer, Integer> experienceGainClamper = gain -> Math.round(-50f / (0.025f * (gain + 40)) + 50f);

    /**
     * Minimum total XP for each level index: 0, 5, 15, 30, 60, 122, 244, 488, 978, then doubling
     * up to 2002944 at index 19.
     */
    private final int[] xpPerLevel = new int[MAX_LEVEL];

    /**
     * Keys run from 1 to MAX_LEVEL, each holding its own RandomCosmeticChest; lookups for any
     * higher level fall back to key 1.
     */
    private final Map<Integer, Reward> levelRewards = new HashMap<>();

    private int xp;

    public ExperienceManager(Skin skin, SkillsManager skillsManager) {
        xpPerLevel[0] = 0;
        xpPerLevel[1] = 5;
        xpPerLevel[2] = xpPerLevel[1] + xpPerLevel[1] + 5;
        xpPerLevel[3] = xpPerLevel[2] + xpPerLevel[2];
        xpPerLevel[4] = xpPerLevel[3] + xpPerLevel[3];
        xpPerLevel[5] = xpPerLevel[4] + xpPerLevel[4] + 2;
        xpPerLevel[6] = xpPerLevel[5] + xpPerLevel[5];
        xpPerLevel[7] = xpPerLevel[6] + xpPerLevel[6];
        xpPerLevel[8] = xpPerLevel[7] + xpPerLevel[7] + 2;

        for (int i = 9; i < xpPerLevel.length; i++) {
            xpPerLevel[i] = xpPerLevel[i - 1] * 2;
        }

        for (int i = 1; i <= MAX_LEVEL; i++) {
            levelRewards.put(i, new RandomCosmeticChest(skin));
        }
    }

    @Override
    public void onSave(SerializableSaveData serializableSaveData) {
        // The cast throws ClassCastException if the save data is not ExperienceData.
        ExperienceData experienceData = (ExperienceData) serializableSaveData;
        experienceData.setXp(xp);
    }

    @Override
    public void onLoad(SerializableSaveData serializableSaveData) {
        ExperienceData experienceData = (ExperienceData) serializableSaveData;
        xp = experienceData.getXp();
        // This uses the unclamped level, so XP past the table restores key 1's reward once for
        // every level above 20.
        int currentLevel = getCurrentLevel();
        for (int i = 2; i <= currentLevel; i++) {
            Reward reward;
            if (i > levelRewards.size()) {
                reward = levelRewards.get(1);
            }
            else {
                reward = levelRewards.get(i);
            }
            reward.restore();
        }
    }

    public void addXP(int xp) {
        this.xp += xp;
    }

    public int getCurrentLevel() {
        // The level is how many thresholds xp has reached: 0 XP gives 1, 14 gives 2 and 15 gives
        // 3, while negative XP gives 0.
        for (int i = 0; i < xpPerLevel.length; i++) {
            if (xpPerLevel[i] > xp) {
                return i;
            }
        }
        // At or past 2002944 XP, each further 1001472 XP adds one level, so 3004416 XP gives level
        // 21.
        int currentLevelXPValue = xpPerLevel[xpPerLevel.length - 1];
        final int nextLevelXPValue = currentLevelXPValue + (currentLevelXPValue - xpPerLevel[xpPerLevel.length - 2]);
        int levelsAboveMaxLevel = (xp - currentLevelXPValue) / (nextLevelXPValue - currentLevelXPValue);
        return xpPerLevel.length + levelsAboveMaxLevel;
    }

    public int getClampedCurrentLevel() {
        return MathUtils.clamp(getCurrentLevel(), 1, xpPerLevel.length);
    }

    public LevelUpRewardGroup unlockAndGetRewardForLevel(int level, ProfileManager profileManager, Skin skin) {
        Reward reward;
        // The level must be at least 1, because there is no key 0; apply runs before the view is
        // built.
        if (level > levelRewards.size()) {
            reward = levelRewards.get(1);
        }
        else {
            reward = levelRewards.get(level);
        }
        reward.apply(profileManager);
        return reward.createView(skin, profileManager);
    }

    public int getCurrentXPPastPreviousLevel() {
        // This is the index of the threshold last reached: 20 XP gives index 2 (15), so the result
        // is 5. Past the table the result keeps growing without wrapping.
        int currentLevel = getClampedCurrentLevel() - 1;
        int currentLevelXPValue = xpPerLevel[currentLevel];
        return xp - currentLevelXPValue;
    }

    public int getNeededXPForLevelBasedOnPrevious() {
        int currentLevel = getClampedCurrentLevel() - 1;
        int currentLevelXPValue = xpPerLevel[currentLevel];
        // At the last index the next threshold is extrapolated by the final gap, giving 1001472;
        // otherwise index 2, for example, gives 30 - 15 = 15.
        int nextLevelXPValue = (currentLevel == xpPerLevel.length - 1) ? currentLevelXPValue + (currentLevelXPValue - xpPerLevel[currentLevel - 1]) : xpPerLevel[currentLevel + 1];
        return nextLevelXPValue - currentLevelXPValue;
    }

    public float getCurrentLevelPercent() {
        int currentLevel = getClampedCurrentLevel() - 1;
        final int currentLevelXPValue = xpPerLevel[currentLevel];
        final int nextLevelXPValue = (currentLevel == xpPerLevel.length - 1) ? currentLevelXPValue + (currentLevelXPValue - xpPerLevel[currentLevel - 1]) : xpPerLevel[currentLevel + 1];
        // The modulo wraps progress inside the repeating step past the table, and below it acts as
        // plain subtraction. For example, 20 XP is 5 of 15, about 33.3 percent.
        final int currentXPAboveLevel = (xp - currentLevelXPValue) % (nextLevelXPValue - currentLevelXPValue);
        return currentXPAboveLevel * 100f / (nextLevelXPValue - currentLevelXPValue);
    }

    /**
     * Worked values: a gain of 0 gives 0, 10 gives 10, 40 gives 25 and 160 gives 40.
     */
    public int clampXPGain(int xpGain) {
        return experienceGainClamper.apply(xpGain);
    }


}

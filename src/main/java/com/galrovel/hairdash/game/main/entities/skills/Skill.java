/*
 * Holds one skill's level and a table of values indexed by level; compute returns the value at the
 * current level and getDescription formats text for it. The level starts at 0 and rises by one on
 * each apply, restore or levelUp call, up to values.length - 1.
 */
package com.galrovel.hairdash.game.main.entities.skills;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.LevelUpRewardGroup;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.UnlockSkillGroup;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.manager.experience.Reward;

public class Skill implements Reward{

    private int level;
    private final SkillsManager.SkillID id;
    private final Function<Integer, String> description;
    /**
     * Entry i is the skill's effect at level i, so entry 0 is the unlevelled value and the array
     * length sets the number of levels.
     */
    private final float[] values;

    @Override
    public void apply(ProfileManager profileManager) {
        levelUp();
    }

    @Override
    public LevelUpRewardGroup createView(Skin skin, ProfileManager profileManager) {
        // The view gets the level as it is at call time.
        return new UnlockSkillGroup(profileManager.getSkillsManager(), id, level, skin);
    }

    @Override
    public void restore() {
        // Replays one gained level, the same as apply.
        levelUp();
    }

    public void levelUp() {
        // Refuses to go past the last index: with four values the maximum level is 3, and a fourth
        // call throws IllegalStateException.
        if (level == values.length - 1) throw new IllegalStateException("Can't increase skill level past the maximum. " +
                "Current level : " + level + ", max level : " + (values.length - 1));
        level++;
    }

    public String getDescription() {
        return description.apply(this.level);
    }

    public float compute() {
        return values[level];
    }

    public int maxLevel() {
        return (values.length - 1);
    }

    public Skill(SkillsManager.SkillID id, Function<Integer, String> description, float[] values) {
        this.id = id;
        this.description = description;
        this.values = values;
    }

    public int getLevel() {
        return level;
    }

    public SkillsManager.SkillID getId() {
        return id;
    }
}

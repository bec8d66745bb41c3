package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.utils.IntMap;

public class LevelsConfigurations {
    private final IntMap<LevelsConfiguration> levelSteps;

    public LevelsConfigurations(IntMap<LevelsConfiguration> levelSteps) {
        this.levelSteps = levelSteps;
    }

    /**
     * Get the total number of steps through every level with every stage (i.e. how many levels the user can play)
     */
    int lastLevelID() {
        // This is the number of entries, not the highest key; it equals the last ID only when keys
        // run without gaps from 1.
        return levelSteps.size;
    }

    public IntMap<LevelsConfiguration> getLevelSteps() {
        return levelSteps;
    }
}

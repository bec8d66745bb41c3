/*
 * Holds the immutable settings of one level: its mode, the enemy spawner it unlocks, the paths of
 * its pattern files and its star goal thresholds. Lombok's @Value makes the fields private and
 * final and generates getters, equals and hashCode. Each LevelMode carries a folder prefix.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;

import lombok.Value;

@Value
public class LevelsConfiguration {
    LevelMode levelMode;
    Spawner.EnemySpawnerEnum enemyUnlocked;
    Array<String> patternPaths;
    float[] starsGoals;

    public LevelsConfiguration(LevelMode levelMode, Spawner.EnemySpawnerEnum enemyUnlocked, Array<String> patternPaths, float[] starsGoals) {
        this.levelMode = levelMode;
        this.enemyUnlocked = enemyUnlocked;
        this.patternPaths = patternPaths;
        this.starsGoals = starsGoals;
    }

    public enum LevelMode {
        NORMAL("NORMAL/"),
        BOSS("BOSS/"),
        BLITZ("BLITZ/"),
        SURVIVE("SURVIVE/"),
        PUZZLE("PUZZLE/"),
        /**
         * NONE uses a bare "/" as its folder; every other mode uses its own name followed by a
         * slash.
         */
        NONE("/");

        public final String folder;

        LevelMode(String folder) {
            this.folder = folder;
        }
    }

}

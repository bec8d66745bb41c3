/*
 * Callbacks a level view receives from LevelData: field changes, appended and swapped pattern
 * entries, selection through Selectable, and observe to bind the view to its LevelData.
 */
package com.galrovel.hairdash.pattern_editor.levels;

import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;

interface LevelDataObserver extends Selectable {

    void onEnemyAddedChanged(Spawner.EnemySpawnerEnum enemyAdded);

    /**
     * Receives the one-based level number.
     */
    void onNumberChanged(int newNumber);

    void onModeChanged(LevelsConfiguration.LevelMode newMode);

    void onPatternAdded(LevelPatternData patternData);

    void observe(LevelData levelData);

    void onPatternSwapped(int patternIndex, int swapOffset);

}

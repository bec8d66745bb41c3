/*
 * Declares how an EditorController is built from per-spawner enemy configurations keyed by
 * Spawner.EnemySpawnerEnum, a UI skin and an output JSON path.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;

import java.util.EnumMap;

public interface EditorControllerFactory {
    EditorController create(EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> enemyConfigurations, Skin skin, String customOutputJSONPath);
}

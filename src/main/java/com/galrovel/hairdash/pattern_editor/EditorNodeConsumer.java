/*
 * Callbacks for creating a node of a given type at a global x and for synchronizing one node
 * wrapper with another.
 */
package com.galrovel.hairdash.pattern_editor;

import com.galrovel.hairdash.game.main.entities.spawners.Spawner;

interface EditorNodeConsumer {
    EditorNodeWrapper addNode(float globalX, Spawner.EnemySpawnerEnum type);

    EditorNodeLayer onSynchronization(EditorNodeWrapper nodeToSync, EditorNodeWrapper syncTarget);
}

package com.galrovel.hairdash.game.main.entities.world;

import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;

/**
 * One combat of a world: its pattern, identified by the file it was loaded from.
 */
public class Combat {
    final String id;
    private final String localPath;
    final boolean completed;
    final EnemyPattern pattern;

    public Combat(String id, String localPath, boolean completed, EnemyPattern pattern) {
        this.id = id;
        this.localPath = localPath;
        this.completed = completed;
        this.pattern = pattern;
    }

    public String getLocalPath() {
        return localPath;
    }
}

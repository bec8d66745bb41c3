package com.galrovel.hairdash.game.main.entities.ship;

import com.badlogic.gdx.math.Vector2;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;

/**
 * A ship of a wave: a pattern to fight, its gold reward and its position on the map.
 */
public class Ship {
    final String id;
    final String filename;
    boolean completed;
    final int gold;
    final EnemyPattern pattern;
    final Vector2 position;

    Ship(String id, String filename, boolean completed, int gold, EnemyPattern pattern, Vector2 position) {
        this.id = id;
        this.filename = filename;
        this.completed = completed;
        this.gold = gold;
        this.pattern = pattern;
        this.position = position;
    }
}

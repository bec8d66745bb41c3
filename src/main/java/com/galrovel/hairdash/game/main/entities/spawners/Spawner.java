/*
 * Spawner is a thin front to a NodeSpawner that it creates and owns. Every public and
 * package-level method forwards its call unchanged to that NodeSpawner, so the two objects share
 * one set of observers, controllers and spawn state. The constructor hands this Spawner to the
 * NodeSpawner, which links the two in both directions. Callers outside the package register
 * observers and controllers and then call start(); the queue-spawning and observer-cleanup calls
 * stay package-private.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.EntitiesContainer;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Wrapper;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;

/**
 * Interface between node spawner and game engine
 */
public class Spawner {
    /**
     * Constants are in declaration order, so NONE has ordinal 0. Inserting a constant shifts the
     * ordinal of every constant after it, which matters to any code that stores or compares
     * ordinals instead of names.
     */
    public enum EnemySpawnerEnum {
        NONE,
        /* Small enemies */
        STANDARD_ENEMY,
        STANDARD_HARD_ENEMY,
        TANK_ENEMY,
        TANK_HARD_ENEMY,
        SWIFT_ENEMY,
        SWIFT_FAST_ENEMY,
        SWIFT_HARD_ENEMY,
        MAGE_ENEMY,
        MAGE_HARD_ENEMY,
        PROJECTILE_ENEMY,
        ARCHER_ENEMY,
        ARCHER_HARD_ENEMY,
        TRIPLE_ARCHER_ENEMY,
        TRIPLE_ARCHER_HARD_ENEMY,

        /* Medium Enemies */
        DWARF_GUNNER_ENEMY,
        SHIELD_ENEMY,
        BOMB_ENEMY,
        BOMB_SHORTER_ENEMY,
        FOG_ENEMY,
        HARD_FOG_ENEMY,
        CLOUD_SUMMONER_ENEMY,

        /* Bosses */
        SWIFT_BOSS,
        RUNNING_CHEST_BOSS,
        BARREL_BOSS,

        /* Gold Spawners */
        SWIFT_GOLD_ENEMY,
        SWIFT_HARD_GOLD_ENEMY,
        MAGE_GOLD_ENEMY,
        PROJECTILE_GOLD_ENEMY,
    }

    /**
     * This is created once in the constructor and never replaced, so every forwarded call reaches
     * the same NodeSpawner.
     */
    private final NodeSpawner nodeSpawner;

    public Spawner(PatternPoolsSequencer sequencer, SwordBonusSpawner swordBonusSpawner, Skin skin, SpawnerObserver spawnerObserver,
                   EntitiesLayer movingLayer, EntitiesSpeedManager entitiesSpeedManager, EntitiesContainer entitiesContainer) {
        // The NodeSpawner receives this Spawner as its last argument, so it holds a reference back
        // to this front.
        nodeSpawner = new NodeSpawner(sequencer, swordBonusSpawner, skin, spawnerObserver, movingLayer,
                entitiesSpeedManager, entitiesContainer, this);
    }

    /**
     * This reads the NodeSpawner's observer collection directly instead of copying it, so callers
     * see later additions and removals.
     */
    Iterable<? extends SpawnerObserver> getSpawnerObservers() {
        return nodeSpawner.spawnerObservers;
    }

    public void addSpawnerObserver(SpawnerObserver observer) {
        nodeSpawner.addSpawnerObserver(observer);
    }

    public void addSpawnerController(SpawnerController controller) {
        nodeSpawner.addSpawnerController(controller);
    }

    public void restartSpawnNodesUntilNextPattern() {
        nodeSpawner.restartSpawnNodesUntilNextPattern();
    }

    public void stopSpawnNodesUntilNextPattern() {
        nodeSpawner.stopSpawnNodesUntilNextPattern();
    }

    public void start() {
        nodeSpawner.start();
    }

    /**
     * This forwards the moving layer, the left-side wrapper stack, the player and both node arrays
     * unchanged; any work on them happens in NodeSpawner.
     */
    void spawnNodeQueues(EntitiesLayer movingLayer, Array<Wrapper> leftSideStack, Player player,
                         Array<Node> allSpawnableEnemies, Array<Node> bonusToBuild) {
        nodeSpawner.spawnNodeQueues(movingLayer, leftSideStack, player, allSpawnableEnemies, bonusToBuild);
    }

    void cleanRemovedObserver() {
        nodeSpawner.cleanRemovedObserver();
    }
}

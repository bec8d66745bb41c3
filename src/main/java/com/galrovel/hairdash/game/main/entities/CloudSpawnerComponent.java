/*
 * Gives an enemy a ranged cloud attack on a cooldown. While running, the enemy closes in on the
 * target, or attacks once the cooldown has run out. During the attack it spawns one cloud at the
 * attack frame, then restarts the cooldown when the animation ends. setEnemy must be called before
 * either update method.
 */
package com.galrovel.hairdash.game.main.entities;

import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.utilities.Consumer;

public class CloudSpawnerComponent {
    private static final float DELAY_BETWEEN_ATTACKS = 1.2f;
    private Enemy e;
    private final Player target;
    private final CloudSpawnerEnemyController cloudSpawnerController;
    private final Consumer<Float> spawnCloud;
    private final Enemy.EnemyController controller;
    private final int attackRange;
    /**
     * Seconds left until the next attack. Starting negative lets the first update attack at once.
     */
    private float lastAttack = -1f;

    CloudSpawnerComponent(Player target, CloudSpawnerEnemyController cloudSpawnerController, Consumer<Float> spawnCloud
            , int attackRange) {
        this.target = target;
        this.cloudSpawnerController = cloudSpawnerController;
        this.spawnCloud = spawnCloud;
        controller  = cloudSpawnerController.getController();
        this.attackRange = attackRange;
    }

    public void setEnemy(Enemy enemy) {
        this.e = enemy;
    }

    public void updateRunning(float delta) {
        lastAttack-= delta;
        boolean isInRange =  Math.abs(e.getX() - target.getX()) <=  attackRange;
        // The enemy runs toward the target only when out of range with cooldown left. An expired
        // cooldown starts an attack from any distance.
        if (!isInRange && !(lastAttack < 0))
            controller.runTowardsTarget(delta);
        else controllerStartAttacking();
    }

    public void updateAttacking() {
        e.controller.moveBackToMinimalDistanceIfNeeded();
        if (e.viewActor.getCurrentFrameNumber() == e.getAttackFrame() && !controller.hasAttacked) {
            controller.hasAttacked = true;
            // The cloud spawns 160 units left of the enemy when it faces LEFT, and 130 units right
            // otherwise.
            spawnCloud.accept(e.getX() + (e.dir == Direction.LEFT ? -160 : 130));
        }
        if (e.viewActor.isAnimationFinished()) {
            lastAttack = DELAY_BETWEEN_ATTACKS;
            controller.startRunning();
        }
    }

    private void controllerStartAttacking() {
        // In range but still cooling down, the enemy idles and steps back to its minimal distance.
        if (lastAttack > 0) {
            controller.startIdle();
            e.controller.moveBackToMinimalDistanceIfNeeded();
            return;
        }
        cloudSpawnerController.startCloudAttack();
    }

    interface CloudSpawnerEnemyController{
        Enemy.EnemyController getController();
        void startCloudAttack();
    }
}

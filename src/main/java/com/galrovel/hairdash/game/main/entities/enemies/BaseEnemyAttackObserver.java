/*
 * Gives a do-nothing EnemyAttackObserver. Both hit callbacks and the dying callback ignore their
 * arguments and never call the destroyedDamage consumer, so a subclass overrides only the events
 * it cares about.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.EnemyAttackObserver;
import com.galrovel.hairdash.utilities.Consumer;

public class BaseEnemyAttackObserver implements EnemyAttackObserver {

    @Override
    public void onEnemyHitByThisAttacker(boolean attackerIsDead, Enemy enemy, boolean attackerIsBomb, int attackerCoinCapacity, int enemyCurrentTough, boolean damageToGiveRecordedOnEnemy, Consumer<Integer> destroyedDamage) {

    }

    @Override
    public void onEnemyHitByThisAttacker(boolean attackerIsDead, Enemy enemy, boolean canImplode, int attackerCoinCapacity, int enemyCurrentTough, boolean damageToGiveRecordedOnEnemy, Consumer<Integer> destroyedDamage, boolean goesThroughObstacles) {

    }

    @Override
    public void onEnemyDying(Enemy enemy) {

    }

    @Override
    public boolean canDamageBombEnemy() {
        // The default answer is false; a subclass must override this to answer true.
        return false;
    }
}

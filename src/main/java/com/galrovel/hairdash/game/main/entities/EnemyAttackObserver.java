/*
 * Callbacks an attacker gets when it hits an enemy, with damage, direction and size details, and
 * when an enemy dies; it also reports whether it can damage bomb enemies.
 */
package com.galrovel.hairdash.game.main.entities;

import com.galrovel.hairdash.utilities.Consumer;

public interface EnemyAttackObserver {
    void onEnemyHitByThisAttacker(boolean isShooting, Enemy touchedEnemy, boolean fromFront, int damage, int sizeValue, boolean useKnivesPogo, Consumer<Integer> onHit);
    void onEnemyHitByThisAttacker(boolean isShooting, Enemy touchedEnemy, boolean fromFront, int damage, int sizeValue, boolean useKnivesPogo, Consumer<Integer> onHit, boolean stopAttack);
    void onEnemyDying(Enemy enemy);
    boolean canDamageBombEnemy();
}

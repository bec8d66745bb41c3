/*
 * Callback set for combat events: a missed attack, one kill callback for each enemy kind, generic
 * kill, block and hit events carrying an enemy message type or an Enemy, and projectile and arrow
 * events carrying a float. Every callback returns void, so implementations only receive events and
 * cannot answer the caller.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.quests.Quest;

public interface EnemyCombatVisitor {
    void onEnemyAttackMissed();

    void onStandardEnemyKilled();

    void onTankEnemyKilled();

    void onMageEnemyKilled();
    void onHardMageEnemyKilled();

    void onBombEnemyKilled();

    void onShieldEnemyKilled();

    void onArcherEnemyKilled();

    void onDwarfGunnerEnemyKilled();

    void onTripleArcherEnemyKilled();

    void onSwiftEnemyKilled();

    void onBarrelBossKilled();

    void onSwiftBossKilled();

    void onHardSwiftEnemyKilled();

    void onProjectileEnemyKilled(float duration);

    void onArrowLanded(float distanceFaked);

    void onEnemyKilled(Quest.EnemyMessage enemyType, float trajCost);

    void onEnemyBlocked(Quest.EnemyMessage enemyType);
    void onEnemyHit(Enemy enemy, boolean growledBeforeHit);
}

/*
 * Extends the combat visitor events with a last-chance callback that receives the knife projectile
 * concerned.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;

public interface EnemyCombatObserver extends EnemyCombatVisitor {

    void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile knifeProjectile);
}

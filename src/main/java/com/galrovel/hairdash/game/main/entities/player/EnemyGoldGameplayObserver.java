/*
 * Callback contract for gold-related gameplay events: boat dodges, swift slaps (which return an
 * int), bomb and parrot kills, last-hit tracking, arrow kills in the start gold mechanic, and
 * critical gold hits.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.Projectile;
import com.galrovel.hairdash.game.quests.Quest;

public interface EnemyGoldGameplayObserver {
    void boatDodge(Enemy enemy, int points);

    int swiftSlap(Enemy enemy);

    void bombKilled(Enemy enemy);

    void parrotKilled(Projectile parrot);

    void updateLastEnemyHit(Quest.EnemyMessage enemyMessage, boolean isEnemyDead);

    void onStartGoldMechanicArrowKilled();

    void onCriticalGoldHit(int criticalGoldValue);
}

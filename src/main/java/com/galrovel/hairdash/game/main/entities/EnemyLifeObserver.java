/*
 * Callbacks for an enemy losing, being hit on, or regenerating its HPs.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.utils.Array;

public interface EnemyLifeObserver {
    void onEnemyTopHPLost();
    void onRegenerateHPs(Array<Enemy.HP> availableHPs);
    void onEnemyTopHPHit();
}

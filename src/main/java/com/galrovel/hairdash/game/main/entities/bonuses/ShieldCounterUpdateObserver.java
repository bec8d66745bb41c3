/*
 * Receives the shield's accumulated points each frame while they grow.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

public interface ShieldCounterUpdateObserver {
    void onUpdated(float points);
}

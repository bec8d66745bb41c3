/*
 * Notified when a shield absorbs a hit.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

public interface HitObserver {
    void onHit();
}

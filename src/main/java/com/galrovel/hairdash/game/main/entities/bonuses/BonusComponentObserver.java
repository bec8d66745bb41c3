/*
 * Callbacks from BonusComponent: one per bonus activation, plus per-bonus life events for start,
 * end and remaining time.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

public interface BonusComponentObserver {
    void onShieldActivated();
    void onScoreActivated();
    void onSlowMotionActivated();
    void onInfiniteShieldActivated();
    void onKillAllActivated();

    /**
     * Set per timed component. It receives the duration given at activation and the scaled
     * remaining time on each update.
     */
    interface BonusLifeObserver {
        void onBonusActivated(boolean fromBanner, float totalDuration);
        void onBonusEnded(boolean fromBanner);
        void onBonusDurationRemainingUpdated(float duration);
    }
}

/*
 * No-op base for life observers, so a subclass overrides only the callbacks it needs.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

public class BaseBonusLifeObserver implements BonusComponentObserver.BonusLifeObserver {
    @Override
    public void onBonusActivated(boolean fromBanner, float totalDuration) {

    }

    @Override
    public void onBonusEnded(boolean fromBanner) {

    }

    @Override
    public void onBonusDurationRemainingUpdated(float duration) {

    }
}

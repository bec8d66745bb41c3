/*
 * Callback set for progress and run events on the player: score and points, left or right plays,
 * sword equip and upgrades, revives, arcane pickups and banners, records, chests, distance,
 * accolades, critical hits and death.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;

public interface PlayerDataObserver {
    void onGlobalScoreReached(int score);

    void onPointsAddedToScore(int points);

    void onRightPlay();

    void onLeftPlay();

    void onSwordEquipped();

    void onSwordMultiplierUpgraded(int upgradedMultiplier);

    void onSwordUnequipped();

    void onPlayerStartRevive();

    void onPlayerRevived();

    void onArcanePickedUp();

    void onBannerPlanted();

    /**
     * Receives which arcane the activated banner carries, as a BannerPowerFactory.ArcaneEnum.
     */
    void onBannerActivated(BannerPowerFactory.ArcaneEnum arcaneEnum);

    void onPostBannerActivated();

    void onBannerEnded();

    void onNewRecord(float score);

    void onChestOpened();

    void onDistanceTravelled(float distanceTravelledInRun);

    void onNewAccolade(int accoladesEarnedInRun);

    void onBannerRechargedBySword();

    void onCriticalHit(int multiplier);

    void onDeath();
}

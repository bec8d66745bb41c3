package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;

/**
 * Notified when banner scrolls are obtained and when a banner level is reached.
 */
public interface LootObtentionObserver {

    void onScrollsObtained(BannerPowerFactory.ArcaneEnum power, int quantity);

    void onBannerLevelReached(BannerPowerFactory.ArcaneEnum power, int level);
}

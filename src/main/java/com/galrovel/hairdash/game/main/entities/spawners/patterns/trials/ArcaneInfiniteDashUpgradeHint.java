/*
 * Upgrade hint that only stores the arcane it was built with and hands it back through getArcane,
 * while createDescription supplies no text of its own.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;

public class ArcaneInfiniteDashUpgradeHint implements UpgradeHint {

    private final BannerPowerFactory.ArcaneEnum arcane;

    @Override
    public String createDescription() {
        return "";
    }

    public ArcaneInfiniteDashUpgradeHint(BannerPowerFactory.ArcaneEnum arcane) {
        this.arcane = arcane;
    }

    public BannerPowerFactory.ArcaneEnum getArcane() {
        return arcane;
    }
}

/*
 * Banner power that turns on the kill-all bonus for a given total time and marks it as started
 * from a banner.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;

public class BannerPowerKillAll extends BannerPowerFactory.BannerPower {

    public BannerPowerKillAll(float time) {
        super(time);
    }

    /**
     * Passes true as fromBanner, so the bonus component also reports the banner start to the
     * player data observer.
     */
    @Override
    protected void activate(BonusComponent bonusComponent, EntitiesSpeedManager speedManager, float totalTime) {
        bonusComponent.onKillAllActivated(true, totalTime);
    }

    @Override
    public String toString() {
        return "BannerPowerKillAll basicCharges : " + basicCharges + '.';
    }
}

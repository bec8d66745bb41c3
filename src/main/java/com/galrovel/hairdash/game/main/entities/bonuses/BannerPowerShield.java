/*
 * Banner power that starts the shield bonus through ShieldBonus and flags the activation as coming
 * from a banner.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;

public class BannerPowerShield extends BannerPowerFactory.BannerPower {

    public BannerPowerShield(float time) {
        super(time);
    }

    /**
     * Banner origin also makes the shield count in bannerActive while it stays active.
     */
    @Override
    protected void activate(BonusComponent bonusComponent, EntitiesSpeedManager speedManager, float totalTime) {
        ShieldBonus.perform(true, bonusComponent, totalTime);
    }

    @Override
    public String toString() {
        return "BannerPowerShield basicCharges : " + basicCharges + '.';
    }
}

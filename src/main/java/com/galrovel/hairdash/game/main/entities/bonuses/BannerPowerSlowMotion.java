/*
 * Banner power that starts the slow-motion bonus, passing along the speed manager that
 * SlowMotionBonus uses to slow enemies.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;

public class BannerPowerSlowMotion extends BannerPowerFactory.BannerPower {

    public BannerPowerSlowMotion(float time) {
        super(time);
    }

    /**
     * SlowMotionBonus.perform triggers enemy slow motion before the component timer is activated.
     */
    @Override
    protected void activate(BonusComponent bonusComponent, EntitiesSpeedManager speedManager, float totalTime) {
        SlowMotionBonus.perform(bonusComponent, true, speedManager, totalTime);
    }

    @Override
    public String toString() {
        return "BannerPowerSlowMotion basicCharges : " + basicCharges + '.';
    }
}

/*
 * Banner power that starts the score multiplier bonus through ScoreBonus, with the activation
 * flagged as coming from a banner.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;

public class BannerPowerScoreMultiplier extends BannerPowerFactory.BannerPower {

    public BannerPowerScoreMultiplier(float time) {
        super(time);
    }

    /**
     * The totalTime handed in here becomes the bonus duration, and it must be above zero.
     */
    @Override
    protected void activate(BonusComponent bonusComponent, EntitiesSpeedManager speedManager, float totalTime) {
        ScoreBonus.perform(true, bonusComponent, totalTime);
    }

    @Override
    public String toString() {
        return "BannerPowerScoreMultiplier basicCharges : " + basicCharges + '.';
    }
}

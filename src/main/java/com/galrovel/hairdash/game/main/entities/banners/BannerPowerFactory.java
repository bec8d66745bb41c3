/*
 * Defines ArcaneEnum, a charge-based BannerPower base class, and createPower, which maps an enum
 * value to a concrete power. A power keeps basic charges, which start at 0, and additional
 * charges; spending one takes basic charges first. Activation runs onBannerPowerActivated only
 * when the bonus component has no active banner, then calls the subclass hook with baseTime +
 * additionalTime. Enum values without a concrete power, BANNER_EMPTY and BONUS_SWORD, get a power
 * that does nothing.
 */
package com.galrovel.hairdash.game.main.entities.banners;

import com.galrovel.hairdash.game.main.entities.bonuses.BannerPowerKillAll;
import com.galrovel.hairdash.game.main.entities.bonuses.BannerPowerScoreMultiplier;
import com.galrovel.hairdash.game.main.entities.bonuses.BannerPowerShield;
import com.galrovel.hairdash.game.main.entities.bonuses.BannerPowerSlowMotion;
import com.galrovel.hairdash.game.main.entities.bonuses.BonusComponent;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;

/**
 * a factory to create powers
 */
public class BannerPowerFactory {

    public enum ArcaneEnum {
        BANNER_EMPTY, BONUS_SHIELD, BONUS_SLOW_MOTION, BONUS_KILL_ALL, BONUS_SCORE, BONUS_SWORD
    }

    public abstract static class BannerPower {

        private final float baseTime;
        protected int basicCharges;
        private int additionalTime;
        private int additionalCharges;

        public BannerPower(float baseTime) {
            this.baseTime = baseTime;
            this.basicCharges = 0;
        }
        
        /**
         * Activate and decrease charge.
         * 
         * @param bonusComponent is not null
         * @param onBannerPowerActivated is not null
         * @param speedManager is not null
         */
        public void activateAndDecreaseCharge(BonusComponent bonusComponent,
                Runnable onBannerPowerActivated, EntitiesSpeedManager speedManager) {
            // The charge is spent before activating, so when none are left decreaseCharges throws
            // and the power is not activated.
            decreaseCharges();
            activate(bonusComponent, onBannerPowerActivated, speedManager);
        }

        public void activate(BonusComponent bonusComponent, Runnable onBannerPowerActivated, EntitiesSpeedManager speedManager) {
            if (!bonusComponent.bannerActive()) {
                onBannerPowerActivated.run();
            }
            // For example, baseTime 5 with additionalTime 2 passes a total time of 7 to the
            // subclass.
            activate(bonusComponent, speedManager, baseTime + additionalTime);
        }

        public int getAdditionalTime() {
            return additionalTime;
        }

        int getAdditionalCharges() {
            return additionalCharges;
        }

        public void setAdditionalTime(int additionalTime) {
            this.additionalTime = additionalTime;
        }

        public void setAdditionalCharges(int additionalCharges) {
            this.additionalCharges = additionalCharges;
        }

        private void decreaseCharges() {
            // Throws only when both counts are empty; for example, basic 0 and additional 2 leaves
            // additional at 1.
            if(basicCharges <= 0 && additionalCharges <= 0){
                throw  new IllegalStateException("BannerPowerSlowMotion#activate basicCharges are "+basicCharges +" and method can not be called." );
            }
            if(basicCharges > 0){
                basicCharges--;
            }else{
                additionalCharges--;
            }

        }

        public int getCharges() {
            return basicCharges + additionalCharges;
        }

        public boolean addCharge(BonusComponent bonusBannerComponent, Runnable onBannerPowerActivated, EntitiesSpeedManager entitiesSpeedManager) {
            // Basic charges are capped at 2: once two are stored, a further pickup activates the
            // power at once and leaves the charge counts as they are; the method returns true in
            // both cases.
            if(basicCharges >= 2) {
                activate(bonusBannerComponent,onBannerPowerActivated,entitiesSpeedManager);
                return true;
            }
            basicCharges++;
            return true;
        }

        /**
         * Both caps are fixed at 3 for every power unless a subclass overrides them; the setters
         * above do not check them.
         */
        public float getMaxAdditionalTime() {
            return 3f;
        }

        public float getMaxAdditionalCharge() {
            return 3f;
        }

        /**
         * Subclass hook that applies the effect, given the total time already computed from base
         * plus additional time.
         */
        protected abstract void activate(BonusComponent bonusBannerComponent, EntitiesSpeedManager speedManager, float totalTime);

        public boolean canActivate() {
            // True when basic and additional charges together are above zero.
            return getCharges() > 0;
        }

        protected float getPowerBaseTime() {
            return baseTime;
        }
    }

    /**
     * @param arcaneEnum is not null
     * @return a new BannerPower depending on the arcaneEnum
     */
    public static BannerPower createPower(float time, ArcaneEnum arcaneEnum){
        switch (arcaneEnum) {
            case BONUS_SLOW_MOTION:
                return new BannerPowerSlowMotion(time);
            case BONUS_SCORE:
                return new BannerPowerScoreMultiplier(time);
            case BONUS_SHIELD:
                return new BannerPowerShield(time);
            case BONUS_KILL_ALL:
                return new BannerPowerKillAll(time);
            default:
                // Fallback for BANNER_EMPTY, BONUS_SWORD and any other unmapped value: base time
                // 0, an empty activate hook, and canActivate always false, whatever the charge
                // count.
                return new BannerPower(0) {
                    @Override
                    public boolean canActivate() {
                        return false;
                    }

                    @Override
                    protected void activate(BonusComponent bonusBannerComponent, EntitiesSpeedManager speedManager, float totalTime) {
                    }

                    @Override
                    protected float getPowerBaseTime() {
                        return 0;
                    }
                };
        }
    }
}

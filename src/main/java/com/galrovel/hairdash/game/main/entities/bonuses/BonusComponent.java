/*
 * Tracks the player's timed bonuses (score, shield, slow motion and kill-all) along with an
 * infinite shield and an infinite-dash flag, each held by its own inner component. An activation
 * call goes first to the matching component and then to the general observer. The shared
 * TimedComponent stores the duration and whether a banner started the bonus, and on activation or
 * end it notifies the player data observer, the end-of-banner observer and the component's own
 * life observer. The caller runs update each frame with the banner speed scale applied, which
 * counts timers down and ends expired bonuses.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

import com.galrovel.hairdash.game.main.entities.banners.ArcaneDataBundle;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.player.PlayerDataObserver;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.Utility;

public class BonusComponent {
    /**
     * getScoreModifier returns this while the score bonus is active and 0 otherwise.
     */
    public static final int SCORE_BONUS = 10;
    private final PlayerDataObserver playerDataObserver;
    private final BonusComponentObserver.BonusLifeObserver endOfBannerControllerObserver;
    private final EntitiesSpeedManager speedManager;
    private final ScoreComponent scoreComponent;
    private final ShieldComponent shieldComponent;
    private final KillAllComponent killAllComponent;
    private final InfiniteShieldComponent infiniteShieldComponent;
    private final InfiniteDashComponent infiniteDashComponent;
    private final SlowMotionComponent slowMotionComponent;
    private BonusComponentObserver observer;

    public BonusComponent(PlayerDataObserver playerDataObserver,
                          EntitiesSpeedManager speedManager,
                          BonusComponentObserver.BonusLifeObserver endOfBannerControllerObserver
    ) {
        this.playerDataObserver = playerDataObserver;
        this.endOfBannerControllerObserver = endOfBannerControllerObserver;
        // Starts with a do-nothing observer so that activations made before setObserver have no
        // effect on it.
        this.observer = createNullObserver();
        this.speedManager = Utility.requireNonNull(speedManager);
        slowMotionComponent = new SlowMotionComponent(Utility.requireNonNull(this.speedManager));
        scoreComponent = new ScoreComponent();
        shieldComponent = new ShieldComponent();
        killAllComponent = new KillAllComponent();
        infiniteShieldComponent = new InfiniteShieldComponent();
        infiniteDashComponent = new InfiniteDashComponent();
    }

    public void setObserver(BonusComponentObserver observer) {
        this.observer = Utility.requireNonNull(observer);
    }

    void setShieldComponentObserver(BonusComponentObserver.BonusLifeObserver observer) {
        shieldComponent.setLifeObserver(Utility.requireNonNull(observer));
    }

    void setInfiniteShieldComponent(BonusComponentObserver.BonusLifeObserver observer) {
        infiniteShieldComponent.setLifeObserver(Utility.requireNonNull(observer));
    }

    void setShieldHitObserver(HitObserver observer) {
        shieldComponent.setHitObserver(observer);
    }

    void setShieldCounterObserver(ShieldCounterUpdateObserver observer) {
        shieldComponent.setCounterObserver(observer);
    }

    void setInfiniteShieldHitObserver(HitObserver observer) {
        infiniteShieldComponent.setHitObserver(observer);
    }

    void setScoreComponentObserver(BonusComponentObserver.BonusLifeObserver observer) {
        scoreComponent.setLifeObserver(Utility.requireNonNull(observer));
    }

    void setKillAllComponentObserver(BonusComponentObserver.BonusLifeObserver observer) {
        killAllComponent.setLifeObserver(Utility.requireNonNull(observer));
    }

    void setSlowMotionComponentObserver(BonusComponentObserver.BonusLifeObserver observer) {
        slowMotionComponent.setLifeObserver(Utility.requireNonNull(observer));
    }

    /**
     * The component is activated first so that its life and banner notifications run before the
     * general observer hears of the activation. The other three timed activations follow the same
     * order.
     */
    public void onShieldActivated(boolean fromBanner, float duration) {
        shieldComponent.activate(fromBanner, duration);
        observer.onShieldActivated();
    }

    public void onScoreActivated(boolean fromBanner, float duration) {
        scoreComponent.activate(fromBanner, duration);
        observer.onScoreActivated();
    }

    public void onSlowMotionActivated(boolean fromBanner, float duration) {
        slowMotionComponent.activate(fromBanner, duration);
        observer.onSlowMotionActivated();
    }

    public void onKillAllActivated(boolean fromBanner, float duration) {
        killAllComponent.activate(fromBanner, duration);
        observer.onKillAllActivated();
    }

    /**
     * Uses the untimed activation, which sets the infinite flag and a 10000 duration, so the timer
     * is never decremented. Nothing here ends it except a hit.
     */
    public void onInfiniteShieldActivated() {
        infiniteShieldComponent.activate(false);
        observer.onInfiniteShieldActivated();
    }

    /**
     * Infinite dash is a plain flag with no timer and no observers.
     */
    public void onInfiniteDashActivated() {
        infiniteDashComponent.setActive(true);
    }

    public void stopInfiniteDashActivated() {
        infiniteDashComponent.setActive(false);
    }

    public boolean hasInfiniteDash() {
        return infiniteDashComponent.isActive();
    }

    /**
     * Scales delta by the banner speed scale. For example, a scale of 0.5 with a delta of 0.016
     * takes 0.008 off each timer. The infinite shield is not updated here.
     */
    public void update(boolean enemyInRange, float delta) {
        delta *= speedManager.getBannerScale();
        shieldComponent.update(delta);
        scoreComponent.update(delta);
        slowMotionComponent.update(enemyInRange, delta);
        killAllComponent.update(delta);
    }

    /**
     * The result is read before any hit is applied, because hitting the infinite shield ends it
     * and a later check would then report no protection. A hit on the regular shield only stops
     * its point accrual.
     */
    public boolean hit() {
        boolean shield = shieldComponent.isActivated() || infiniteShieldComponent.isActivated();
        if (shieldComponent.isActivated()) shieldComponent.hit();
        if (infiniteShieldComponent.isActivated()) infiniteShieldComponent.hit();
        return shield;
    }

    /**
     * Returns -1 while the shield is active or has no points. Otherwise it returns the whole
     * points and resets them.
     */
    public int consumeShieldPoints() {
        return shieldComponent.consume();
    }

    public int getScoreModifier() {
        return scoreComponent.getModifier();
    }

    /**
     * Ends all four timed components whether or not they are active, so each life observer
     * receives onBonusEnded even for an idle bonus. The infinite shield and infinite dash are left
     * untouched.
     */
    public void stop() {
        slowMotionComponent.end();
        scoreComponent.end();
        shieldComponent.end();
        killAllComponent.end();
    }

    public boolean hasKillAll() {
        return killAllComponent.isActivated();
    }

    /**
     * The ternary binds loosest, so the whole OR chain is its condition. The method returns
     * 1000000 when an active timed bonus has its arcane marked infinite in the bundle, or when
     * infinite dash is on, and 0 otherwise.
     */
    public int rangeInfinite(ArcaneDataBundle arcaneDataBundle) {
        return slowMotionComponent.isActivated() && arcaneDataBundle.isInfinite(BannerPowerFactory.ArcaneEnum.BONUS_SLOW_MOTION)
            || shieldComponent.isActivated() && arcaneDataBundle.isInfinite(BannerPowerFactory.ArcaneEnum.BONUS_SHIELD)
            || scoreComponent.isActivated() && arcaneDataBundle.isInfinite(BannerPowerFactory.ArcaneEnum.BONUS_SCORE)
            || killAllComponent.isActivated() && arcaneDataBundle.isInfinite(BannerPowerFactory.ArcaneEnum.BONUS_KILL_ALL)
            || infiniteDashComponent.isActive() ? 1000000 : 0;
    }

    /**
     * True when any of the four timed components is active and was started from a banner.
     */
    public boolean bannerActive() {
        return shieldComponent.activatedFromBanner() || scoreComponent.activatedFromBanner() || killAllComponent.activatedFromBanner() || slowMotionComponent.activatedFromBanner();
    }

    class ScoreComponent extends TimedComponent {

        ScoreComponent() {
            super(BannerPowerFactory.ArcaneEnum.BONUS_SCORE);
        }

        int getModifier() {
            return isActivated ? SCORE_BONUS : 0;
        }
    }

    class KillAllComponent extends TimedComponent {
        KillAllComponent() {
            super(BannerPowerFactory.ArcaneEnum.BONUS_KILL_ALL);
        }
    }

    /**
     * The slow-motion timer only runs while an enemy is in range, and it toggles the enemy
     * slowdown when that changes.
     */
    private class SlowMotionComponent extends TimedComponent {
        private final EntitiesSpeedManager speedManager;
        /**
         * Set once the enemy slowdown has been ended because no enemy is in range. This makes the
         * end call happen only once and lets a returning enemy re-trigger the slowdown.
         */
        private boolean speedManagerPaused;

        SlowMotionComponent(EntitiesSpeedManager speedManager) {
            super(BannerPowerFactory.ArcaneEnum.BONUS_SLOW_MOTION);
            this.speedManager = speedManager;
        }

        @Override
        void activate(boolean fromBanner, float duration) {
            super.activate(fromBanner, duration);
            // A fresh activation starts unpaused, since SlowMotionBonus.perform has just triggered
            // the slowdown.
            speedManagerPaused = false;
        }

        public void update(boolean enemyInRange, float delta) {
            if (!isActivated) return;
            // With no enemy in range, the first frame ends the slowdown and later frames return
            // early, and the remaining duration does not drop during that time.
            if (!enemyInRange) {
                if (speedManagerPaused) {
                    return;
                }
                speedManager.endEnemiesSlowMotionForBonus();
                speedManagerPaused = true;
                return;
            }
            if (speedManagerPaused) {
                speedManagerPaused = false;
                speedManager.triggerEnemiesSlowMotionForBonus();
            }
            // The duration only counts down on frames with an enemy in range.
            super.update(delta);
        }

        @Override
        void end() {
            super.end();
            // Observers are notified in super.end first, and then the enemy speed is restored.
            speedManager.endEnemiesSlowMotionForBonus();
        }
    }

    class InfiniteShieldComponent extends TimedComponent {
        /**
         * No-op default so that hit works even if setHitObserver is never called.
         */
        HitObserver hitObserver = () -> {};

        InfiniteShieldComponent() {
            super(BannerPowerFactory.ArcaneEnum.BONUS_SHIELD);
        }

        void setHitObserver(HitObserver hitObserver) {
            this.hitObserver = hitObserver;
        }

        /**
         * A single hit consumes the infinite shield.
         */
        public void hit() {
            hitObserver.onHit();
            end();
        }
    }

    class ShieldComponent extends TimedComponent {
        HitObserver hitObserver = () -> {};
        ShieldCounterUpdateObserver counterObserver = points -> {};
        /**
         * Points accrue at 15 per scaled second while the shield is active and has not been hit.
         */
        float pointsAccumulation = 0;
        boolean hasBeenHit;

        ShieldComponent() {
            super(BannerPowerFactory.ArcaneEnum.BONUS_SHIELD);
        }

        void setHitObserver(HitObserver hitObserver) {
            this.hitObserver = hitObserver;
        }

        void setCounterObserver(ShieldCounterUpdateObserver counterObserver) {
            this.counterObserver = counterObserver;
        }

        @Override
        void activate(boolean fromBanner, float duration) {
            // Reactivating an already active shield keeps the points it has gathered. Only a fresh
            // start clears them.
            if (!isActivated) {
                pointsAccumulation = 0;
            }
            super.activate(fromBanner, duration);
            // Clears the hit flag so that accrual resumes after a renewal.
            hasBeenHit = false;
        }

        @Override
        void update(float delta) {
            // The base update runs first, so a shield that expires this frame is already inactive
            // and does not accrue.
            super.update(delta);
            if (!isActivated || hasBeenHit) return;
            // For example, 2 scaled seconds without a hit gives 2 × 15 = 30 points.
            float shieldPointsForSecond = 15f;
            pointsAccumulation += delta * shieldPointsForSecond;
            counterObserver.onUpdated(pointsAccumulation);
        }

        /**
         * Does not end the shield. Accrual stops until the shield is activated again.
         */
        public void hit() {
            hitObserver.onHit();
            hasBeenHit = true;
        }

        int consume() {
            // Points are paid out only after the shield has ended. For example, 37.5 accumulated
            // points return 37 and reset to 0.
            if (isActivated || pointsAccumulation == 0) {
                return -1;
            }
            int points = (int) pointsAccumulation;
            this.pointsAccumulation = 0;
            return points;
        }
    }

    /**
     * Shared timer, state and notifications for each bonus. Its methods reach the outer observers,
     * so it exists only inside a BonusComponent.
     */
    private class TimedComponent {
        float duration;
        boolean isActivated;
        boolean fromBanner;
        /**
         * When true, update skips decrementing the duration.
         */
        private boolean infinite;
        private final BannerPowerFactory.ArcaneEnum arcaneEnum;

        private BonusComponentObserver.BonusLifeObserver lifeObserver;

        private TimedComponent(BannerPowerFactory.ArcaneEnum arcaneEnum) {
            this.arcaneEnum = arcaneEnum;
            lifeObserver = createNullTimedComponentObserver();
        }

        void setLifeObserver(BonusComponentObserver.BonusLifeObserver lifeObserver) {
            this.lifeObserver = Utility.requireNonNull(lifeObserver);
        }

        /**
         * Untimed activation. The 10000 duration only keeps the duration check from ending it.
         */
        void activate(boolean fromBanner) {
            this.infinite = true;
            this.duration = 10000;
            activate(fromBanner, duration);
        }

        void activate(boolean fromBanner, float duration) {
            // A duration of zero or less is rejected with IllegalArgumentException.
            if (duration <= 0) {
                throw new IllegalArgumentException("Can not pass duration <= 0 : " + duration);
            }
            this.isActivated = true;
            this.fromBanner = fromBanner;
            this.duration = duration;
            // Only banner-started bonuses report to the player data observer.
            if (fromBanner) {
                playerDataObserver.onBannerActivated(arcaneEnum);
            }
            lifeObserver.onBonusActivated(fromBanner, duration);
        }

        /**
         * fromBanner is cleared after the callbacks so that they see the original origin. A later
         * end call, for example from stop, then reports false.
         */
        void end() {
            this.isActivated = false;
            endOfBannerControllerObserver.onBonusEnded(fromBanner);
            this.lifeObserver.onBonusEnded(fromBanner);
            if (fromBanner) {
                playerDataObserver.onBannerEnded();
            }
            fromBanner = false;
        }

        boolean isActivated() {
            return isActivated;
        }

        /**
         * For example, a duration of 5 with a delta of 0.5 leaves 4.5, which is reported. When a
         * delta reaches zero or below, end is called instead.
         */
        void update(float delta) {
            if (!isActivated) return;
            if (!infinite) {
                duration -= delta;
            }
            if (duration <= 0) {
                end();
            } else {
                lifeObserver.onBonusDurationRemainingUpdated(duration);
            }
        }

        boolean activatedFromBanner() {
            return isActivated && fromBanner;
        }
    }

    /**
     * Null-object observers that keep calls safe before real observers are attached.
     */
    private BonusComponentObserver createNullObserver() {
        return new BonusComponentObserver() {
            @Override public void onShieldActivated() { }
            @Override public void onScoreActivated() {  }
            @Override public void onSlowMotionActivated() { }
            @Override public void onInfiniteShieldActivated() { }
            @Override public void onKillAllActivated() {  }
        };
    }

    private BonusComponentObserver.BonusLifeObserver createNullTimedComponentObserver() {
        return new BonusComponentObserver.BonusLifeObserver() {
            @Override public void onBonusActivated(boolean fromBanner, float totalDuration) { }
            @Override public void onBonusEnded(boolean fromBanner) { }
            @Override public void onBonusDurationRemainingUpdated(float duration) { }
        };
    }
}

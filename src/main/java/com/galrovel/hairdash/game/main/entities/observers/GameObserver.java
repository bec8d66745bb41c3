/*
 * Provides a do-nothing implementation of five observer interfaces covering combat, player data,
 * gold, spawner and loot events. Every callback has an empty body. The single query,
 * removeFromObservedSpawner, reports false. An instance can therefore be registered wherever one
 * of these observers is expected without reacting to anything. A subclass can override just the
 * events it needs and inherit the empty behaviour for the rest. No state is kept, so calls may
 * arrive in any order.
 */
package com.galrovel.hairdash.game.main.entities.observers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatVisitor;
import com.galrovel.hairdash.game.main.entities.player.PlayerDataObserver;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.quests.LootObtentionObserver;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.manager.GoldManager;

/**
 * Holds no fields, and each method below ignores its arguments, so passing null or any number to
 * them has no effect here.
 */
public class GameObserver implements EnemyCombatVisitor, PlayerDataObserver, GoldManager.GoldObserver,
        SpawnerObserver, LootObtentionObserver {
    public void onCycleEnded() {}

    @Override public void onScrollsObtained(BannerPowerFactory.ArcaneEnum power, int quantity) {}

    @Override public void onBannerLevelReached(BannerPowerFactory.ArcaneEnum power, int level) {}

    @Override public void onGlobalScoreReached(int globalScore) { }

    @Override public void onPointsAddedToScore(final int pointsToAdd) { }

    @Override public void onRightPlay() { }

    @Override public void onLeftPlay() { }

    @Override public void onSwordEquipped() { }

    @Override public void onSwordMultiplierUpgraded(int multiplier) { }

    @Override public void onSwordUnequipped() { }

    @Override public void onPlayerStartRevive() {}

    @Override public void onPlayerRevived() {}

    @Override public void onArcanePickedUp() {}

    @Override public void onBannerPlanted() {}

    @Override public void onBannerActivated(BannerPowerFactory.ArcaneEnum power) {}

    @Override
    public void onPostBannerActivated() {}

    @Override public void onBannerEnded() {}

    @Override public void onNewRecord(float newRecord) {}

    @Override public void onChestOpened() {}

    @Override public void onDistanceTravelled(float meters) {}

    @Override public void onNewAccolade(final int accoladeCount) {}

    @Override public void onBannerRechargedBySword() {}

    @Override public void onCriticalHit(int criticalHitDamage) {}

    @Override public void onDeath() {}

    @Override
    public void onArrowLanded(float knockbackDistance) { }

    @Override
    public void onEnemyKilled(Quest.EnemyMessage type, float distanceWhereKilled) { }

    @Override
    public void onEnemyBlocked(Quest.EnemyMessage type) { }

    /**
     * Both the hit enemy and the killing-hit flag are ignored here, so an override that calls
     * super gains nothing beyond its own work.
     */
    @Override
    public void onEnemyHit(Enemy enemy, boolean isKillingHit) { }

    /**
     * Carries the whole pattern setup, including the spawnCanonBalls callback and the victory
     * parameters, yet nothing here stores them, and spawnCanonBalls is never invoked by this
     * default.
     */
    @Override
    public void notifyPatternStarted(String routineTitle, VictoryCondition victoryCondition, BiConsumer<RoadObjectManager, Actor> spawnCanonBalls,
                                     boolean hasBarrelScore, int victoryScore, Difficulty difficulty) {

    }

    @Override
    public void notifyPatternEnded() {

    }

    /**
     * The only method with a result; the default answers false on every call.
     */
    @Override
    public boolean removeFromObservedSpawner() {
        return false;
    }

    @Override
    public void notifySpawnerScenarioEnded() {

    }

    @Override
    public void onGoldAmountReached(int newTotalAmount) {

    }

    @Override
    public void onGoldAmountEarned(int goldGained) {

    }

    @Override
    public void onEnemyAttackMissed() {

    }

    /**
     * From here on there is one argument-less empty callback per enemy kind, alongside the general
     * onEnemyKilled above, which receives the kind as a Quest.EnemyMessage.
     */
    @Override
    public void onStandardEnemyKilled() {

    }

    @Override
    public void onTankEnemyKilled() {

    }

    @Override
    public void onMageEnemyKilled() {

    }

    @Override
    public void onHardMageEnemyKilled() {

    }

    @Override
    public void onBombEnemyKilled() {

    }

    @Override
    public void onShieldEnemyKilled() {

    }

    @Override
    public void onArcherEnemyKilled() {

    }

    @Override
    public void onDwarfGunnerEnemyKilled() {

    }

    @Override
    public void onTripleArcherEnemyKilled() {

    }

    @Override
    public void onSwiftEnemyKilled() {

    }

    @Override
    public void onBarrelBossKilled() {

    }

    @Override
    public void onSwiftBossKilled() {
    }

    @Override
    public void onHardSwiftEnemyKilled() {

    }

    /**
     * Unlike the other per-kind kill callbacks, this one also passes a knockback distance, which
     * is ignored here as well.
     */
    @Override
    public void onProjectileEnemyKilled(float knockbackDistance) {

    }
}

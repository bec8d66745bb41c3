/*
 * Contract for a single quest driven by game events: callers feed each event through the matching
 * handler, and the handler returns whether the quest is completed after it. The quests shown keep
 * returning true once completed and stop counting, while the four default handlers return false
 * unless overridden. Progress is read as a raw count through getAmountCompleted and as a
 * percentage through getPercentCompleted.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.PlayerSkin;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.banners.BannerSkin;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * A quest fed with game events; each event returns whether the quest is now completed.
 */
public interface Quest {

    boolean onBlastAmountEarned(int blastsEarned);

    boolean onEnemyHit(Enemy enemy, boolean killedTheEnemy);

    boolean onGoldAmountReached(int collectedGold);

    boolean onGlobalScoreReached(int globalScore);

    boolean onRightPlay();

    boolean onLeftPlay();

    boolean onSwordEquipped();

    boolean onSwordUnequipped();

    boolean onStandardEnemyKilled();

    boolean onSwiftEnemyKilled();

    boolean onMageEnemyKilled();

    boolean onHardMageEnemyKilled();

    boolean onBombEnemyKilled();

    boolean onShieldEnemyKilled();

    boolean onDwarfGunnerEnemyKilled();

    boolean onArcherEnemyKilled();

    boolean onHardArcherEnemyKilled();

    boolean onHardSwiftEnemyKilled();

    boolean onEnemyKilled(EnemyMessage enemy, float sqrDistance);

    boolean onEnemyBlocked(EnemyMessage enemy);

    boolean onProjectileEnemyKilled(float lifeDuration);

    boolean onArrowLanded(float distance);

    boolean onPlayerStartRevive();

    boolean onPlayerRevived();

    boolean onBannerPlanted();

    boolean onBannerActivated(BannerPowerFactory.ArcaneEnum power);

    boolean onBannerEnded();

    boolean onNewRecord(float newRecord);

    boolean onNewAccolade(int accolade);

    boolean onCriticalHit(int nbCriticalHits);

    boolean onGoldAmountEarned(int amountCoinsEarnedWithSword);

    boolean onNumberOfSkinsUnlocked(int numberOfSkinsUnlocked);

    boolean onPointsAddedToScore(int pointsAdded);

    boolean onRoundEnded();

    boolean onPlayerSkinChanged(PlayerSkin playerSkin);

    boolean onBannerChanged(BannerSkin bannerSkin);

    boolean onDeath();

    boolean onQuestUpdatedByProxy(QuestDataProxy dataProxy);

    boolean onPatternEnded();

    boolean onScrollsObtained(BannerPowerFactory.ArcaneEnum leveledUpPower, int newLevel);

    boolean onBannerLevelReached(BannerPowerFactory.ArcaneEnum power, int level);

    boolean onGiftOpen(int nbOfTimesOpened);

    boolean onSwordMultiplierUpgraded(int multiplierLevel);

    boolean onEnemyAttackMissed();

    boolean onAttackMissed();

    boolean onPostBannerActivated();

    boolean onArcanePickedUp();

    boolean onSpawnerScenarioEnded();

    /**
     * Gets the pattern name, whether it is a trial, and a callback over a RoadObjectManager and an
     * Actor that the quest may call while the pattern runs.
     */
    boolean notifyPatternStarted(String pattern, boolean isTrial, BiConsumer<RoadObjectManager, Actor> addEnemyToActiveList);

    boolean update(float delta);

    void reset();

    /**
     * Default handlers ignore the event and return false even for a quest that is already
     * completed, so callers cannot rely on them to report completion.
     */
    default boolean onTankEnemyKilled() {
        return false;
    }

    default boolean onChestOpened() {
        return false;
    }

    default boolean onBannerRechargedBySword() {
        return false;
    }

    default boolean onDistanceTravelled(float distance) {
        return false;
    }

    boolean isCompleted();

    /**
     * A percentage from 0 to 100, not a fraction; the quests shown compute 100 times the amount
     * over the target and cap it at 100.
     */
    float getPercentCompleted();

    /**
     * Returned as a float although the quests shown count whole events.
     */
    float getAmountCompleted();

    String getDescription();

    String getName();

    /**
     * Type of enemy reported by the enemies on game events.
     */
    enum EnemyMessage {
        STANDARD, STANDARD_HARD, SHIELD, TANK, TANK_GOLD, SWIFT, SWIFT_FAST, SWIFT_BOSS, SWIFT_GOLD_ENEMY,
        SWIFT_HARD_GOLD_ENEMY, HARD_SWIFT, ARCHER, ARCHER_HARD, TRIPLE_ARCHER, TRIPLE_ARCHER_HARD, ARROW,
        MAGE, MAGE_GOLD, HARD_MAGE, BOMB, PROJECTILE, PROJECTILE_GOLD, FOG, FOG_HARD, CLOUD_SUMMONER,
        DWARF_GUNNER, BARREL_BOSS;

        /**
         * Delegates to TranslationManager on each call, so the name follows the current
         * translation.
         */
        public String getEnemyName() {
            return TranslationManager.getEnemyName(this);
        }
    }
}

package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.PlayerSkin;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.banners.BannerSkin;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;

/**
 * Base descriptor for the quests of the game. Each method corresponds to a game event that may be used in a quest
 * and does nothing by default. This class is not public as it is only there to reduce the boiler plate code
 * associated with the quest implementations.
 */
abstract class BaseQuest implements Quest {
    /**
     * Called when blasts are earned.
     * @param blastsEarned the number of blasts earned
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onBlastAmountEarned(int blastsEarned) {
        // Every handler here returns false, which tells the caller the quest is not completed. A
        // subclass overrides only the events its goal depends on and keeps this default for the
        // rest.
        return false;
    }

    /**
     * Called when an enemy is hit.
     * @param enemy the enemy that was hit
     * @param killedTheEnemy whether the hit killed the enemy or not
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onEnemyHit(Enemy enemy, boolean killedTheEnemy) {
        return false;
    }

    /**
     * Called for quests that have "x gold in round" in their code.
     * @param collectedGold the amount of coins collected in round.
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onGoldAmountReached(int collectedGold) {
        return false;
    }

    /**
     * Called for quests that check that a global score has been reached.
     * @param globalScore the global score reached
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onGlobalScoreReached(int globalScore) {
        return false;
    }

    /**
     * Called when the player attacks to the right.
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onRightPlay() {
        return false;
    }

    /**
     * Called when the player attacks to the left.
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onLeftPlay() {
        return false;
    }

    /**
     * Called for all the quests that had to do with equipping a sword.
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onSwordEquipped() {
        return false;
    }

    /**
     * Counterpart of onSwordEquipped. It is ignored by default, so a quest that tracks equipped
     * swords has to override both methods to see a sword being removed.
     */
    @Override
    public boolean onSwordUnequipped() {
        return false;
    }

    /**
     * Used for all quests that had to do with killing a standard enemy
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onStandardEnemyKilled() {
        return false;
    }

    /**
     * Used for all quests that had to do with killing a swift enemy
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onSwiftEnemyKilled() {
        return false;
    }

    /**
     * Used for all quests that had to do with killing a mage enemy
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onMageEnemyKilled() {
        return false;
    }

    /**
     * Used for all quests that had to do with killing a hard mage enemy
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onHardMageEnemyKilled() {
        return false;
    }

    /**
     * Used for all quests that had to do with killing a bomb enemy
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onBombEnemyKilled() {
        return false;
    }

    /**
     * Used for all quests that had to do with killing a shield enemy
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onShieldEnemyKilled() {
        return false;
    }

    /**
     * Used for all quests that had to do with killing a dwarf gunner enemy
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onDwarfGunnerEnemyKilled() {
        return false;
    }

    /**
     * Used for all quests that had to do with killing an archer enemy
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onArcherEnemyKilled() {
        return false;
    }

    /**
     * Used for all quests that had to do with killing a hard archer enemy
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onHardArcherEnemyKilled() {
        return false;
    }

    /**
     * Used for all quests that had to do with killing a hard swift enemy
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onHardSwiftEnemyKilled() {
        return false;
    }

    /**
     * Notify the quest that an enemy has been killed.
     * @param enemy the enemy message sent by the enemy that was killed
     * @param sqrDistance the squared distance of the kill
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onEnemyKilled(EnemyMessage enemy, float sqrDistance) {
        return false;
    }

    /**
     * Notify the quest that an enemy was blocked
     * @param enemy the enemy message sent by the enemy that was blocked
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onEnemyBlocked(EnemyMessage enemy) {
        return false;
    }

    /**
     * Used for all quests that had to do with killing a projectile enemy
     * @param lifeDuration the time this projectile was flying.
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onProjectileEnemyKilled(float lifeDuration) {
        return false;
    }

    /**
     * Used for all quests that had to do with arrows landing
     * @param distance the world distance of the landed arrow
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onArrowLanded(float distance) {
        return false;
    }

    /**
     * Used for all quests that need to react to the start of the revive process
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onPlayerStartRevive() {
        return false;
    }

    /**
     * Used for all quests that need to react to the player being revived.
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onPlayerRevived() {
        return false;
    }

    /**
     * Used for quests that require the planting of a banner
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onBannerPlanted() {
        return false;
    }

    /**
     * Used for quests that require the activation of a banner power
     * @param power the power that was activated
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum power) {
        return false;
    }

    /**
     * Banner end event, separate from onBannerActivated. It never completes the quest by default.
     */
    @Override
    public boolean onBannerEnded() {
        return false;
    }

    /**
     * This is used to track new records during the user games.
     * @param newRecord the new record reached by a user
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onNewRecord(float newRecord) {
        return false;
    }

    /**
     * This is used to track accolades for a user.
     * @param accolade the new accolade reach by a user
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onNewAccolade(int accolade) {
        return false;
    }

    /**
     * This is used in quests that track critical hits
     * @param nbCriticalHits the number of critical hits
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onCriticalHit(int nbCriticalHits) {
        return false;
    }

    /**
     * Used to track the number of coins earned
     * @param amountCoinsEarnedWithSword the amount of coins earned
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onGoldAmountEarned(int amountCoinsEarnedWithSword) {
        return false;
    }

    /**
     * Used to track the number of skins unlocked.
     * @param numberOfSkinsUnlocked the number of skins the user has
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onNumberOfSkinsUnlocked(int numberOfSkinsUnlocked) {
        return false;
    }

    /**
     * Used for quests that need to keep track of a round score specifically
     * @param pointsAdded the amount of points added to the round score
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onPointsAddedToScore(int pointsAdded) {
        return false;
    }

    /**
     * Used for quests that are activated at the end of a round
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onRoundEnded() {
        return false;
    }

    /**
     * Used for quests that need to be notified if the player skin was changed
     * @param playerSkin the new player skin
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onPlayerSkinChanged(PlayerSkin playerSkin) {
        return false;
    }

    /**
     * Used for quests that need to be notified if the banner skin was changed
     * @param bannerSkin the new banner skin
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onBannerChanged(BannerSkin bannerSkin) {
        return false;
    }

    /**
     * Used for quests that need to be notified if the player died
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onDeath() {
        return false;
    }

    /**
     * Used to synchronize the data between the proxy and the quest.
     * @param dataProxy the proxy that keeps track on the values of the quest internal data.
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy dataProxy) {
        return false;
    }

    /**
     * Pattern end event. The start of a pattern goes through notifyPatternStarted instead.
     */
    @Override
    public boolean onPatternEnded() {
        return false;
    }

    /**
     * Receives the power that leveled up and its new level. Both are ignored by default.
     */
    @Override
    public boolean onScrollsObtained(BannerPowerFactory.ArcaneEnum leveledUpPower, int newLevel) {
        return false;
    }

    /**
     * Same default as the other handlers, written on one line. It returns false whatever power or
     * level is passed.
     */
    @Override
    public boolean onBannerLevelReached(BannerPowerFactory.ArcaneEnum power, int level){return false;}

    /**
     * The default ignores the open count and never completes the quest.
     */
    @Override
    public boolean onGiftOpen(int nbOfTimesOpened) {
        return false;
    }

    @Override
        public boolean onSwordMultiplierUpgraded(int multiplierLevel) {
        return false;
    }

    /**
     * Missed attacks are reported for both sides: this method for enemies and onAttackMissed for
     * the player. Both are ignored by default.
     */
    @Override
    public boolean onEnemyAttackMissed() {
        return false;
    }

    @Override
    public boolean onAttackMissed() {
        return false;
    }

    /**
     * Kept separate from onBannerActivated, so a quest can react to this event on its own. The
     * default does nothing.
     */
    @Override
    public boolean onPostBannerActivated() {
        return false;
    }

    @Override
    public boolean onArcanePickedUp() {
        return false;
    }

    @Override
    public boolean onSpawnerScenarioEnded() {
        return false;
    }

    /**
     * Unlike the other handlers, this one also receives a callback for adding enemies to the
     * active list. The default never calls it, so no enemies are added and the quest stays
     * incomplete.
     */
    @Override
    public boolean notifyPatternStarted(String pattern, boolean isTrial, BiConsumer<RoadObjectManager, Actor> addEnemyToActiveList) {
        return false;
    }

    /**
     * Updates the quest over time.
     * @param delta the elapsed time
     * @return Whether the quest was completed or not
     */
    @Override
    public boolean update(float delta) {
        // Time-based quests override this. The default never completes a quest on elapsed time
        // alone.
        return false;
    }

    /**
     * @return the name of the quest
     */
    @Override
    public String toString() {
        // Delegates to getName() from Quest, so printing a quest shows its name rather than the
        // default Object text.
        return getName();
    }

    /**
     * This class has no fields, so there is nothing to clear. Quests that keep progress must
     * override this to restore their starting state.
     */
    @Override
    public void reset() {
        //Nothing to reset by default
    }
}

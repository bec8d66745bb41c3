/*
 * Declares the analytics events the game reports, one method per event, with the numbers that
 * describe each event as arguments. Because it extends SpawnerObserver, an implementation also
 * receives that observer's callbacks. AdService's default methods look up the implementation
 * registered in ServiceProvider and hand it to each rewarded or interstitial ad call.
 */
package com.galrovel.hairdash.utilities.manager;

import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.quests.Quest;

/** Game analytics events, forwarded to the SDK back ends. */
public interface AnalyticsManager extends SpawnerObserver {

    void onScreenChanged(String newScreen);

    void onDeath();

    void onExceptionThrown(String exception);

    void onAdFailedOrCancelled(String tag);

    void onKilledByEnemy(Quest.EnemyMessage enemyType);

    void onClickedDiscordLink();

    void onClickedTwitterLink();

    void onClickedFacebookLink();

    void onClickedWebsiteLink();

    void onAdIsGonnaStart();

    void onAdOver();

    /**
     * Reports an in-app purchase with the currency and amount paid, the item's type and id, and
     * its signature.
     */
    void onIapBought(String currency, int amount, String itemType, String itemId, String signature);

    void onEnergySpent();

    void onInfiniteEnergyPreventedEnergyCost();

    void onRandomCosmeticUnlocked(String cosmeticID, String type, String name);

    void onChallengeRankLevelUp(int reward, int newLevel);

    void onDailyGiftOpened(int reward, boolean throughAd);

    void onGoldBought(int amount);

    void onRandomCosmeticBought(int cost);

    void onSetBought(int cost, String id, float percentOwnedBeforePurchase);

    void onInfiniteLivesBought(int cost, int nbHeartsBeforePurchase);

    void onLevelStarted(int level, int stage);

    void onChallengePassed(int challengeID, int cost);

    void onHeartsEarnedThroughAd(int amount);

    void onHeartEarnedThroughTimer();

    void onRogueStarted();

    void onRogueEnded(int score, int stage, float timer);

    void onLevelCompleted(int level, int stage, float time, int nbStars, int goldReward);

    void onLevelFailed(int level, int stage);

    /**
     * Takes the completed level, the stage it was played in and the number of retries counted for
     * that level.
     */
    void onLevelCompletedWithRetriesCount(int levelCompleted, int playedStage, int nbRetriesForLevel);

    void onLevelThreeStarsWithRetriesCount(int levelCompleted, int playedStage, int nbThreeStarsRetriesForLevel);

    void onChallengeCompleted(int challengeId);

    void onShopOpenedBecauseNoMoney();

    void onShopOpenedManually();

    void onRevivedWithGold(int price);

    void onRevivedWithAd();

    void onEndlessShopRefreshed(int price);

    void onEarnedGoldWithAd();

    void onGameStarted();

    /**
     * The only member not named after an event; it receives a time step, delta, rather than an
     * event's data.
     */
    void update(float delta);

    void onExitedShop();

    void onEnteredShop();

    void onAdventureButtonClicked();

    void onHordeButtonClicked();

    void onEquipmentEquipped(String id, String type, String name);

    void onRewardedAdStarted();
}

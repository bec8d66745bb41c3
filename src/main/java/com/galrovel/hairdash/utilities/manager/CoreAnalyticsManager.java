/*
 * Turns the game's AnalyticsManager callbacks into calls on two analytics backends, the
 * GameAnalyticsManager and the FlurryAnalyticsManager, and starts all three injected backends in
 * the constructor. The AppsFlyer backend is only started and gets no events after that. Between
 * calls the class keeps the current screen name, the reason the shop was last opened, the current
 * pattern name, and three timers. A timer holds -1 while it is stopped. An enter event sets it to
 * 0, update(delta) adds the frame time to any timer at 0 or above, and the matching exit event
 * reports the timer and sets it back to -1. update must therefore run every frame, or the reported
 * durations stay at 0.
 */
package com.galrovel.hairdash.utilities.manager;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;

public class CoreAnalyticsManager implements AnalyticsManager {

    private final GameAnalyticsManager gameAnalyticsManager;
    private final FlurryAnalyticsManager flurryAnalyticsManager;
    private final AppsFlyerAnalyticsManager appsFlyerAnalyticsManager;

    /**
     * These start as empty strings rather than null, so the equals check in onScreenChanged and
     * the string concatenations work before any screen, shop or pattern event has arrived.
     */
    private String currentScreen = "";
    private String lastShopOpenedReason = "";
    private String currentPattern = "";
    /**
     * Each timer counts in the same units as update's delta. A value of -1 means the timer is
     * stopped, and any value at 0 or above keeps growing.
     */
    private float armoryDuration = -1;
    private float gameDuration = -1;
    private float shopDuration = -1;

    public CoreAnalyticsManager(GameAnalyticsManager gameAnalyticsManager, FlurryAnalyticsManager flurryAnalyticsManager, AppsFlyerAnalyticsManager appsFlyerAnalyticsManager) {
        this.gameAnalyticsManager = gameAnalyticsManager;
        this.flurryAnalyticsManager = flurryAnalyticsManager;
        this.appsFlyerAnalyticsManager = appsFlyerAnalyticsManager;
        String buildId = "alpha 1.0.0/";
        // The currency and item type names are declared to the backend at start. Later sink and
        // source calls pass currency strings such as "gem" and "heart" and item types such as
        // "progression".
        Array<String> resourceCurrencies = new Array<>();
        resourceCurrencies.addAll("gem", "heart");
        Array<String> resourceItemTypes = new Array<>();
        resourceItemTypes.addAll("progression", "dailyReward", "iap", "cosmetic", "energy");
        // All three backends are started here, before any event method can run on this object.
        gameAnalyticsManager.setupAndStart(buildId, resourceCurrencies, resourceItemTypes);
        flurryAnalyticsManager.setupAndStart();
        appsFlyerAnalyticsManager.setupAndStart();
    }

    @Override
    public void onScreenChanged(String newScreen) {
        // Leaving Customization for any other screen reports the time that update has added since
        // entry, then stops the timer. For example, three updates of 0.5 followed by a move to
        // another screen log a time of 1.5. Moving from Customization to Customization logs
        // nothing and restarts the timer at 0 through the check below.
        if (!newScreen.equals("Customization") && currentScreen.equals("Customization")) {
            flurryAnalyticsManager.logEvent("staytime_armory", "time", armoryDuration);
            armoryDuration = -1;
        }
        currentScreen = newScreen;
        if (newScreen.equals("Customization"))
            armoryDuration = 0;
    }

    @Override
    public void onDeath() {
        // Uses the name stored by the last notifyPatternStarted call. Before any pattern has
        // started this name is empty, which gives "InGame:PatternDeath:".
        gameAnalyticsManager.design("InGame:PatternDeath:" + currentPattern);
    }

    @Override
    public void onExceptionThrown(String exception) {
        gameAnalyticsManager.error(exception);
    }

    @Override
    public void onAdFailedOrCancelled(String tag) {
        gameAnalyticsManager.warning(tag);
    }

    @Override
    public void onKilledByEnemy(Quest.EnemyMessage enemyType) {
        // Appends the string form of enemyType directly, with no separator after "DeathBy".
        gameAnalyticsManager.design("InGame:DeathBy" + enemyType);
    }

    @Override
    public void onClickedDiscordLink() {
        gameAnalyticsManager.design("Social:DiscordClicked");
    }

    @Override
    public void onClickedTwitterLink() {
        gameAnalyticsManager.design("Social:TwitterClicked");
    }

    @Override
    public void onClickedFacebookLink() {
        gameAnalyticsManager.design("Social:FacebookClicked");
    }

    @Override
    public void onClickedWebsiteLink() {
        gameAnalyticsManager.design("Social:WebsiteClicked");
    }

    @Override
    public void onAdIsGonnaStart() {
        // Manual session handling is turned on here and turned off again in onAdOver, so the two
        // calls are meant to bracket one ad.
        gameAnalyticsManager.toggleManualSessionHandling(true);
    }

    @Override
    public void onAdOver() {
        gameAnalyticsManager.toggleManualSessionHandling(false);
    }

    @Override
    public void onIapBought(String currency, int amount, String itemType, String itemId, String signature) {
        // currentScreen is passed as the cart type, so the purchase is tagged with the last screen
        // given to onScreenChanged.
        gameAnalyticsManager.business(currency, amount, itemType, itemId, signature, currentScreen);
        flurryAnalyticsManager.logEvent("bought_" + itemId);
    }

    @Override
    public void onEnergySpent() {
        // Each call records a sink of exactly one heart.
        gameAnalyticsManager.sink("heart", 1, "progression", "levelStartedEnergyCost");
    }

    @Override
    public void onInfiniteEnergyPreventedEnergyCost() {
        gameAnalyticsManager.design("Energy:EnergyCostPrevented");
    }

    @Override
    public void onRandomCosmeticUnlocked(String cosmeticID, String type, String name) {
        gameAnalyticsManager.design("Cosmetic:CosmeticUnlocked:" + cosmeticID);
        flurryAnalyticsManager.logEvent("ARMORY_" + type + "_coin_" + name);
    }

    @Override
    public void onChallengeRankLevelUp(int reward, int newLevel) {
        gameAnalyticsManager.source("gem", reward, "progression", "challengeRankUp");
        gameAnalyticsManager.design("Challenges:RankLevelUp", newLevel);
    }

    @Override
    public void onDailyGiftOpened(int reward, boolean throughAd) {
        // The gem source is recorded in both branches. Only the design event and the Flurry event
        // names depend on throughAd.
        gameAnalyticsManager.source("gem", reward, "dailyReward", "dailyChest");
        if (throughAd) {
            gameAnalyticsManager.design("DailyGift:Ad");
            flurryAnalyticsManager.logEvent("chest_ad");
        }
        else {
            flurryAnalyticsManager.logEvent("chest_free");
            gameAnalyticsManager.design("DailyGift:Free");
        }
    }

    @Override
    public void onGoldBought(int amount) {
        gameAnalyticsManager.source("gem", amount, "iap", "goldBought");
        // Tags the purchase with the reason set by the last onShopOpenedBecauseNoMoney or
        // onShopOpenedManually call. The reason is never cleared, so it holds until the next shop
        // opening, and it stays empty if the shop has not been opened yet.
        gameAnalyticsManager.design("Currencies:Gold:Bought:" + lastShopOpenedReason, amount);
    }

    @Override
    public void onRandomCosmeticBought(int cost) {
        gameAnalyticsManager.sink("gem", cost, "cosmetic", "randomCosmetic");
        gameAnalyticsManager.design("Cosmetic:BoughtFromScreen:" + currentScreen);
    }

    @Override
    public void onSetBought(int cost, String id, float percentOwnedBeforePurchase) {
        gameAnalyticsManager.sink("gem", cost, "cosmetic", "cosmeticSet");
        gameAnalyticsManager.design("Cosmetic:SetUnlocked:" + id, percentOwnedBeforePurchase);
    }

    @Override
    public void onInfiniteLivesBought(int cost, int nbHeartsBeforePurchase) {
        gameAnalyticsManager.sink("gem", cost, "energy", "infiniteEnergyBought");
        gameAnalyticsManager.design("Energy:InfiniteEnergyBought", nbHeartsBeforePurchase);
    }

    @Override
    public void onLevelStarted(int level, int stage) {
        gameAnalyticsManager.progressionStart("world1", "stage" + stage, "level" + level);
        flurryAnalyticsManager.logEvent("ADVENTURE_Stage" + stage + "_level" + level + "_start");
    }

    @Override
    public void onChallengePassed(int challengeID, int cost) {
        gameAnalyticsManager.sink("gem", cost, "progression", "challengeCompletionBought");
        gameAnalyticsManager.design("Challenge:BoughtCompletion", challengeID);
    }

    @Override
    public void onHeartsEarnedThroughAd(int amount) {
        gameAnalyticsManager.source("heart", amount, "energy", "adForHeart");
    }

    @Override
    public void onHeartEarnedThroughTimer() {
        gameAnalyticsManager.source("heart", 1, "energy", "timerForHeart");
    }

    @Override
    public void onRogueStarted() {
        // Starts the game timer, which onRogueEnded reports and then stops.
        gameDuration = 0;
        gameAnalyticsManager.progressionStart("rogue");
        flurryAnalyticsManager.logEvent("endless_start");
    }

    @Override
    public void onRogueEnded(int score, int stage, float timer) {
        // timer is multiplied by 1000 for the millisecond parameter, so 12.5 becomes 12500. The
        // separate time-played value is gameDuration, which update has advanced since
        // onRogueStarted. If onRogueStarted was not called first, that value is -1.
        gameAnalyticsManager.progressionFail("rogue", timer * 1000);
        gameAnalyticsManager.design("Rogue:Progress:GameOver:Stage" + stage, score);
        gameAnalyticsManager.design("Rogue:Progress:GameOver:TimePlayed", gameDuration);
        flurryAnalyticsManager.logEvent("horde_score", "score", score);
        gameDuration = -1;
    }

    @Override
    public void onLevelCompleted(int level, int stage, float time, int nbStars, int goldReward) {
        // Seconds are converted to milliseconds, so a time of 42.3 becomes 42300.0.
        gameAnalyticsManager.progressionComplete("world1", "stage" + stage, "level" + level, time * 1000.0);
        gameAnalyticsManager.design("Level:Progress:Complete:World1:Stage" + stage + ":Level" + level, nbStars);
        flurryAnalyticsManager.logEvent("ADVENTURE_Stage" + stage + "_level" + level + "_clear");
        // The progression, design and Flurry events above are logged even when this returns early.
        if (goldReward == -1) return; // no gold reward to report
        gameAnalyticsManager.source("gem", goldReward, "progression", "levelCompleted");
    }

    @Override
    public void onLevelFailed(int level, int stage) {
        gameAnalyticsManager.progressionFail("world1", "stage" + stage, "level" + level);
    }

    @Override
    public void onLevelCompletedWithRetriesCount(int levelCompleted, int playedStage, int nbRetriesForLevel) {
        gameAnalyticsManager.design("Level:Progress:Retries:World1:Stage" + playedStage + ":Level" + levelCompleted, nbRetriesForLevel);
    }

    @Override
    public void onLevelThreeStarsWithRetriesCount(int levelCompleted, int playedStage, int nbThreeStarsRetriesForLevel) {
        gameAnalyticsManager.design("Level:Progress:RetriesThreeStars:World1:Stage" + playedStage + ":Level" + levelCompleted, nbThreeStarsRetriesForLevel);
    }

    @Override
    public void onChallengeCompleted(int challengeId) {
        gameAnalyticsManager.design("Challenge:Completed:Challenge" + challengeId);
    }

    @Override
    public void onShopOpenedBecauseNoMoney() {
        // Only stores the reason, which a later onGoldBought call uses.
        lastShopOpenedReason = "noMoney";
    }

    @Override
    public void onShopOpenedManually() {
        lastShopOpenedReason = "manual";
    }

    @Override
    public void onRevivedWithGold(int price) {
        gameAnalyticsManager.sink("gem", price, "in_game", "revive");
        gameAnalyticsManager.design("Revive:Gem", price);
        flurryAnalyticsManager.logEvent("replay_revive_gems");
    }

    @Override
    public void onRevivedWithAd() {
        gameAnalyticsManager.design("Revive:Ad");
        flurryAnalyticsManager.logEvent("replay_revive_ad");
    }

    @Override
    public void onEndlessShopRefreshed(int price) {
        gameAnalyticsManager.design("InGame:Endless:ShopRefreshed");
        gameAnalyticsManager.sink("gem", price, "in_game", "shop_refresh");
    }

    @Override
    public void onEarnedGoldWithAd() {
        gameAnalyticsManager.design("InGame:Endless:ShopGoldEarnedThroughAd");
    }

    @Override
    public void onGameStarted() {
        flurryAnalyticsManager.logEvent("LOADING_GAME");
    }

    @Override
    public void update(float delta) {
        // Each timer advances only while it is at 0 or above. With a delta of 0.016 over 60
        // frames, a running timer grows by about 0.96.
        if (armoryDuration >= 0)
            armoryDuration += delta;
        if (gameDuration >= 0)
            gameDuration += delta;
        if (shopDuration >= 0)
            shopDuration += delta;
    }

    @Override
    public void onExitedShop() {
        // If onEnteredShop was not called first, shopDuration is still -1, and -1 is sent to both
        // backends.
        gameAnalyticsManager.design("Shop:Exited", shopDuration);
        flurryAnalyticsManager.logEvent("staytime_shop", "time", shopDuration);
        shopDuration = -1;
    }

    @Override
    public void onEnteredShop() {
        // Starts the shop timer, which update advances until onExitedShop.
        shopDuration = 0;
    }

    @Override
    public void onAdventureButtonClicked() {
        flurryAnalyticsManager.logEvent("play_adventure");
        gameAnalyticsManager.design("UI:Clicked:Adventure");
    }

    @Override
    public void onHordeButtonClicked() {
        flurryAnalyticsManager.logEvent("play_horde");
        gameAnalyticsManager.design("UI:Clicked:Horde");
    }

    @Override
    public void onEquipmentEquipped(String id, String type, String name) {
        gameAnalyticsManager.design("Cosmetic:Equipped:" + id);
        flurryAnalyticsManager.logEvent("ARMORY_" + type + "_use_" + name);
    }

    @Override
    public void onRewardedAdStarted() {
        flurryAnalyticsManager.logEvent("ADS_button");
    }

    @Override
    public void notifyPatternStarted(String patternName, VictoryCondition victoryCondition, BiConsumer<RoadObjectManager, Actor> spawnCanonBalls, boolean isDay, int number, Difficulty difficulty) {
        // Only the pattern name is kept. The other arguments are not used by this class.
        currentPattern = patternName;
    }

    @Override
    public void notifyPatternEnded() {
        // Records value 1 under the name stored by notifyPatternStarted. The name is not cleared,
        // so a second end without a new start records the same pattern again.
        gameAnalyticsManager.design("InGame:Endless:Patterns:" + currentPattern, 1);
    }


    /**
     * The end of a scenario triggers no analytics event.
     */
    @Override
    public void notifySpawnerScenarioEnded() {

    }

    @Override
    public boolean removeFromObservedSpawner() {
        return false;
    }
}

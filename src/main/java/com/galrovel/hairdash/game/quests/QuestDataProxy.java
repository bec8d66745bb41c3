/*
 * Keeps the latest game state pushed by the controller so quests can read a snapshot through the
 * getters: gold, skins unlocked, score, accolade, banner levels, weapon, selected skin and banner,
 * active power, and whether the current pattern is a trial. Its setters only overwrite fields and
 * notify no quest. reset clears only the per-life fields. Gold, skin count, banner levels,
 * selected skin and banner, and the trial flag survive it.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.PlayerSkin;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory.ArcaneEnum;
import com.galrovel.hairdash.game.main.entities.banners.BannerSkin;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;

import java.util.HashMap;

/**
 * Proxy to decouple controller events from the quests notifications
 */
class QuestDataProxy {
	//-------------------------
	// QUEST DATA
	//--------------------------
	private int numberOfSkinsUnlocked;
	private int totalGold;

	private int globalScoreReached;
	private int currentAccolade;

	private boolean weaponEquipped;

	/**
	 * Only powers reported through onBannerLevelReached have an entry; getBannerLevel maps the
	 * others to 0.
	 */
	private final HashMap<ArcaneEnum, Integer> bannersLevel = new HashMap<>();

	// Current skin, banner and active power used to play the game
	private PlayerSkin currentPlayerSkin;
	private BannerSkin currentBanner;
	/**
	 * Null means no banner power is active; onBannerActivated sets it, and onBannerEnded or reset
	 * clears it.
	 */
	private ArcaneEnum currentActivePower = null;

	// Is the current pattern a trial
	private boolean isTrial;

	void onNumberOfSkinsUnlocked(int n) {
		numberOfSkinsUnlocked = n;
	}

	void onGoldAmountReached(int n) {
		totalGold = n;
	}

	void onGlobalScoreReached(int n) {
		globalScoreReached = n;
	}

	void onNewAccolade(int level) {
		currentAccolade = level;
	}

	void onBannerActivated(ArcaneEnum arcane) {
		currentActivePower = arcane;
	}

	void onBannerEnded() {
		currentActivePower = null;
	}

	void onPlayerSkinChanged(PlayerSkin playerSkin) {
		currentPlayerSkin = playerSkin;
	}

	void onBannerChanged(BannerSkin bannerSkin) {
		currentBanner = bannerSkin;
	}

	void onWeaponEquipped() {
		weaponEquipped = true;
	}

	void onWeaponUnequipped() {
		weaponEquipped = false;
	}

	void onBannerLevelReached(ArcaneEnum power, int newLevel) {
		bannersLevel.put(power, newLevel);
	}

	// Not related to actual controller data
	public void notifyPatternStarted(String patternName, boolean trial, BiConsumer<RoadObjectManager, Actor> spawnBalls) {
		// The pattern name and spawner callback are ignored; only the trial flag is kept, until
		// notifyPatternEnded clears it.
		this.isTrial = trial;
	}

	public void notifyPatternEnded() {
		this.isTrial = false;
	}

	void notifySpawnerScenarioEnded() {
	}

	void reset() {
		// Every new life, reset intra life data
		globalScoreReached = 0;

		currentAccolade = 0;
		currentActivePower = null;

		weaponEquipped = false;
	}

	int getBannerLevel(ArcaneEnum power) {
		// Checking first avoids unboxing the null that HashMap.get returns for a missing key.
		if(!bannersLevel.containsKey(power)) {
			return 0;
		}
		return bannersLevel.get(power);
	}

	public int getNumberOfSkinsUnlocked() {
		return numberOfSkinsUnlocked;
	}

	public int getTotalGold() {
		return totalGold;
	}

	public int getGlobalScoreReached() {
		return globalScoreReached;
	}

	public int getCurrentAccolade() {
		return currentAccolade;
	}

	public boolean isWeaponEquipped() {
		return weaponEquipped;
	}

	public PlayerSkin getCurrentPlayerSkin() {
		return currentPlayerSkin;
	}

	public BannerSkin getCurrentBanner() {
		return currentBanner;
	}

	public ArcaneEnum getCurrentActivePower() {
		return currentActivePower;
	}

	public boolean isTrial() {
		return isTrial;
	}
}

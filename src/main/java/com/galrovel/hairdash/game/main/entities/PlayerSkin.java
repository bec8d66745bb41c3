/*
 * Describes one character skin: identifiers, display strings, configuration, rarity, price and
 * unlock hint. Its only changing state is the availability flag set through setAvailable. It is a
 * Loot, and two skins are equal whenever their skinID strings match.
 */
package com.galrovel.hairdash.game.main.entities;

import com.galrovel.hairdash.game.main.entities.loots.ChestVisitor;
import com.galrovel.hairdash.game.main.entities.loots.Loot;
import com.galrovel.hairdash.game.main.entities.player.PlayerSkinConfiguration;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;

/**
 * A skin for the player's character, with its price, rarity and availability.
 */
public class PlayerSkin implements Loot {
	private final String skinID;
	private final String armorSkinPrefix;
	private final String skinName;
	private final String croppedSkin;
	private final PlayerSkinConfiguration configuration;
	private final PlayerCouple.SkinRarity rarity;
	private final String howToUnlock;
	/**
	 * Derived once in the constructor instead of being passed in.
	 */
	private final boolean isMale;
	private boolean isAvailable;
	private final SkinsManager skinsManager;
	private final int price;

	public PlayerSkin(String skinID, String armorSkinPrefix, String skinName, String croppedSkin, PlayerSkinConfiguration configuration,
			PlayerCouple.SkinRarity rarity, boolean isAvailable, SkinsManager skinsManager, int price, String howToUnlock) {
		this.skinID = skinID;
		this.armorSkinPrefix = armorSkinPrefix;
		this.skinName = skinName;
		this.croppedSkin = croppedSkin;
		this.configuration = configuration;
		this.rarity = rarity;
		// Male unless the prefix contains an uppercase "F" anywhere; the check is case-sensitive.
		this.isMale = !armorSkinPrefix.contains("F");
		this.isAvailable = isAvailable;
		this.skinsManager = skinsManager;
		this.price = price;
		this.howToUnlock = howToUnlock;
	}

	boolean isMale() {
		return isMale;
	}

	public boolean isAvailable() {
		return isAvailable;
	}

	public String getSkinName() {
		return skinName;
	}

	int getPrice() {
		return price;
	}

	public String getSkinPrefix() {
		return armorSkinPrefix;
	}

	public String getCroppedSkin() {
		return croppedSkin;
	}

	public String getSkinID() {
		return skinID;
	}

	public void setAvailable(boolean available) {
		isAvailable = available;
	}

	public PlayerCouple.SkinRarity getRarity() {
		return rarity;
	}

	@Override
	public boolean equals(Object obj) {
		// Ignores every field but skinID, so skins with the same ID but a different price or
		// availability are equal. A null or non-PlayerSkin argument gives false.
		return (obj instanceof PlayerSkin) && skinID.equals(((PlayerSkin) obj).skinID);
	}

	@Override
	public String toString() {
		return "PlayerSkin : price " + price + " isMale " + isMale + " isAvailable " + isAvailable + " skinName " + skinName;
	}

	@Override
	public void apply(ChestVisitor visitor) {
	}

	public PlayerSkinConfiguration getConfiguration() {
		return configuration;
	}

	public String getHowToUnlock() {
		return howToUnlock;
	}
}

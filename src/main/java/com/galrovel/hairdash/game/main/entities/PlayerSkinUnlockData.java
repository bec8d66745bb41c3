/*
 * Pairs an unlocked skin with a flag marking the unlock as a duplicate.
 */
package com.galrovel.hairdash.game.main.entities;

public class PlayerSkinUnlockData {
	public final PlayerSkin skin;
	public final boolean duplicate;

	public PlayerSkinUnlockData(PlayerSkin skin, boolean duplicate) {
		this.skin = skin;
		this.duplicate = duplicate;
	}
}

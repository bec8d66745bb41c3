/*
 * Holds the rogue-mode shop's power-up offers. Each offer carries a price, name and icon and
 * creates its power-up through a function supplied when the offer is made.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.PowerUp;
import com.galrovel.hairdash.utilities.Function;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.ToString;

@EqualsAndHashCode
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@Getter
@ToString
public final class RogueModeShopProvider {
	private final Array<PowerUpShopItem> itemsToBuy = new Array<>();

	public static RogueModeShopProvider of() {
		return new RogueModeShopProvider();
	}

	@Getter
	@ToString
	@EqualsAndHashCode(callSuper = false)
	@AllArgsConstructor(access = AccessLevel.PRIVATE)
	public static abstract class PowerUpShopItem {
		private final int cost;
		private final String name;
		private final String icon;

		@NonNull
		public static PowerUpShopItem of(String id, int cost, String name, String icon, Function<String, PowerUp> buy) {
			// The id lives only in this closure, so equals, hashCode and toString cover cost, name
			// and icon, and each buy call asks the function again with that id.
			return new PowerUpShopItem(cost, name, icon) {
				@Override
				public PowerUp buy() {
					return buy.apply(id);
				}
			};
		}

		public abstract PowerUp buy();
	}

	@NonNull
	public void addPowerUp(PowerUpShopItem powerUp) {
		this.itemsToBuy.add(powerUp);
	}

	/**
	 * Returns the stored Array itself, so edits by the caller change the shop's list; the manager
	 * and stage level do not affect the result.
	 */
	public Array<PowerUpShopItem> getActivePowerUps(PowerUpManager manager, int stageLevel) {
		return itemsToBuy;
	}
}

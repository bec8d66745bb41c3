/*
 * Immutable value pairing a gold reward with a total gold amount.
 */
package com.galrovel.hairdash.game.main.entities.ship;

import lombok.Data;

@Data
public class GoldData {
	private final int goldReward;
	private final int totalGold;
}

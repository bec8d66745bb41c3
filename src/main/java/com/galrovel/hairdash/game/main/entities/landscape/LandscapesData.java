/*
 * Save data that stores the unlocked landscapes as their prefix strings. A fresh save starts with
 * only BACKGROUND_SUNNY_DYNAMIC unlocked.
 */
package com.galrovel.hairdash.game.main.entities.landscape;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
public class LandscapesData extends SerializableSaveData {
	public static final int CURRENT_VERSION = 1;

	@Getter @Setter private Array<String> unlockedLandscapes;

	@Override
	public void initializeDefaultValues() {
		unlockedLandscapes = new Array<>(1);
		unlockedLandscapes.add(LandscapesManager.Landscape.BACKGROUND_SUNNY_DYNAMIC.getPrefix());
	}
}

/*
 * Bundles ten collaborators into one immutable holder so they can be passed as a single argument:
 * a wave manager, controller messages, a lock, player stats, a profile manager, a skin and four
 * callbacks. Lombok's @Data generates a constructor taking every final field in declaration order,
 * plus getters, equals, hashCode and toString.
 */
package com.galrovel.hairdash.game.main.entities.ship;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.ControllerMessages;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.TriConsumer;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.security.Lock;

import lombok.Data;

@Data
public class ShipButtonConfiguration {
	private final ShipWaveManager shipWaveManager;
	private final ControllerMessages controllerMessages;
	private final Lock lock;
	/**
	 * Callback taking a position, a GoldData and a Runnable, in that order.
	 */
	private final TriConsumer<Vector2, GoldData, Runnable> spawnGold;
	private final PlayerStats playerStats;
	private final Consumer<PatternPoolsSequencer> launchWorld;
	private final Consumer<Layer.Resizable> addResizableAndShow;
	private final Runnable onEquipmentUnlocked;
	private final ProfileManager profileManager;
	private final Skin skin;
}

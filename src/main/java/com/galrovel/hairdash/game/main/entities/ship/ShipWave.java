/*
 * Holds one wave of ships and counts how many are completed. The constructor seeds the count from
 * ships already marked completed. completeShip raises the count and flags the wave as waiting for
 * a chest, and setChestOpened clears that flag. createShip builds a Ship from an enemy pattern
 * parsed out of an internal JSON file.
 */
package com.galrovel.hairdash.game.main.entities.ship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.PatternJSONLoader;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerPatternParserObserver;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.EnumMap;

class ShipWave {
	final int id;
	final boolean isBoss;
	final Array<Ship> ships;
	/**
	 * Fixed at construction from the array size; isWaveCompleted compares against it.
	 */
	final int totalWaveSize;
	int completed;
	boolean waitingForChestOpening = false;

	ShipWave(int id, Array<Ship> ships) {
		this(id, false, ships);
	}

	ShipWave(int id, boolean isBoss, Array<Ship> ships) {
		this.id = id;
		this.isBoss = isBoss;
		this.ships = ships;
		totalWaveSize = ships.size;
		for (Ship ship : ships) {
			if (ship.completed) {
				completed++;
			}
		}
	}

	static Ship createShip(String filename, String folderPath, int gold, String id, boolean completed, Vector2 position) {
		// The parser observer needs the spawner builder factories from the service provider and
		// collects the parsed pattern while PatternJSONLoader reads the file.
		EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> builderFactories = ServiceProvider.get(SpawnerScenarii.BuilderFactories.class).data();
		SpawnerPatternParserObserver observer = new SpawnerPatternParserObserver(builderFactories);
		// Plain concatenation, so folderPath must already end with a path separator.
		String combatPath = folderPath + filename;
		FileHandle handle = Gdx.files.internal(combatPath);
		PatternJSONLoader.load(observer, handle);

		EnemyPattern pattern = observer.getPattern();
		return new Ship(id, filename, completed, gold, pattern, position);
	}

	Ship completeShip(String completedID) {
		completed++;
		// Uses == so only the call that brings the count exactly to the ship count sets the flag;
		// with 3 ships, the third call sets it.
		if (completed == ships.size) {
			waitingForChestOpening = true;
		}
		for (int i = 0; i < ships.size; i++) {
			Ship ship = ships.get(i);
			if (ship.id.equals(completedID)) { // TODO: switch to hashmap for lookup
				ship.completed = true;
				return ship;
			}
		}
		return null;
	}

	void setChestOpened() {
		waitingForChestOpening = false;
	}

	boolean isWaveCompleted() {
		// Uses >= so the wave still reads as completed if the count goes past the size.
		return completed >= totalWaveSize;
	}
}

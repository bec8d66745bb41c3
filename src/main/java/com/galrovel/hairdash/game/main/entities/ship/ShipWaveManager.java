/*
 * Tracks the current ship wave and decides when the next one may start, pairing a
 * ShipWaveSequencer that supplies waves with a ShipWaveScheduler that times the gap between them.
 * Ship completion goes through the current wave. scheduleNextWave asks the scheduler whether to
 * spawn at once, and if so raises a flag that nextWaveSpawnedWhileAFKAndConsume later reads and
 * clears. When a timer fires it calls newDelayedWaveHere, which runs the registered callback or,
 * with none registered, raises that same flag. onSave and onLoad move the wave id, completed ship
 * ids, chest flag, timer and flag to and from ShipWaveManagerData.
 */
package com.galrovel.hairdash.game.main.entities.ship;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.game.main.entities.timers.Timer;
import com.galrovel.hairdash.game.main.entities.timers.TimerSerializableData;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;

public class ShipWaveManager implements SaveDataIOObserver { // TODO: tests

	private final ShipWaveSequencer waveSequencer;
	private final ShipWaveScheduler shipWaveScheduler;
	private ShipWave currentWave;
	private Runnable newDelayedWaveCallBack = Utility.nullRunnable();
	private boolean nextWaveTimerExpiredWhileAFK;

	private ShipWaveManager(ShipWaveSequencer waveSequencer, Supplier<Boolean> notificationsEnabled) {
		this.waveSequencer = waveSequencer;
		// The first wave comes from the sequencer here; onLoad replaces it with the saved wave.
		currentWave = waveSequencer.popNextWave();
		shipWaveScheduler = ShipWaveScheduler.createShipWaveScheduler(notificationsEnabled);
	}

	public static ShipWaveManager createShipManager(Supplier<Boolean> notificationsEnabled) {
		return new ShipWaveManager(ShipWaveSequencer.createShipWaveSequencer(), notificationsEnabled);
	}

	public Ship completeShip(String completedID) {
		return currentWave.completeShip(completedID);
	}

	public void scheduleNextWave() {
		// True means the next wave needs no timer; the manager only raises the flag rather than
		// launching.
		final boolean spawnNextWave = shipWaveScheduler.onWaveCompletedAndScheduleIfNecessary(waveSequencer.nextWaveID());
		if (spawnNextWave) {
			newDelayedWaveWhileAFK();
		}
	}

	int getCurrentWaveNbCompleted() {
		return currentWave.completed;
	}

	Array<Ship> getCurrentWave() {
		return currentWave.ships;
	}

	boolean isWaveCompleted() {
		return currentWave.isWaveCompleted();
	}

	void onChestOpened() {
		currentWave.setChestOpened();
	}

	boolean isWaveAwaitingChestOpening() {
		return currentWave.waitingForChestOpening;
	}

	int totalWaveSize() {
		return currentWave.totalWaveSize;
	}

	int shipSankNumber() {
		return currentWave.completed;
	}

	boolean nextWaveReady() {
		// Needs both a next wave and a timer that has run out; with no timer the scheduler answers
		// false.
		return nextWaveExists() && shipWaveScheduler.canSpawnNextWave();
	}

	boolean nextWaveExists() {
		return waveSequencer.nextWaveExists();
	}

	boolean isBossWave() {
		return currentWave.isBoss;
	}

	Array<Ship> launchNextWave() {
		currentWave = waveSequencer.launchNextWave();
		return currentWave.ships;
	}

	int waveID() {
		return currentWave.id;
	}

	int remainingWaveForBoss() {
		return waveSequencer.remainingWaveForBoss();
	}

	// --- Timers --------------------------------------------

	void observeNewDelayedWaveTimer(Runnable newDelayedWaveCallBack) {
		this.newDelayedWaveCallBack = newDelayedWaveCallBack;
	}

	void removeNewWaveTimerExpired() {
		newDelayedWaveCallBack = Utility.nullRunnable();
	}

	boolean isNextWaveTimerRunning() {
		// The scheduler nulls this field when its timer fires, so this also turns false after
		// expiry.
		return shipWaveScheduler.nextWaveTimer != null;
	}

	String nextWaveTimer() {
		Timer nextWaveTimer = shipWaveScheduler.nextWaveTimer;
		// Shows a zero countdown when no timer exists.
		return nextWaveTimer == null ? "00:00:00" : nextWaveTimer.getFormattedRemainingTime();
	}

	Ship nextShipInWave() {
		for (Ship ship : currentWave.ships) {
			if (!ship.completed) {
				return ship;
			}
		}
		// Only reachable when every ship in the wave is completed; check isWaveCompleted first.
		throw new IllegalStateException("Can't call this method if no ship is uncompleted in the current wave. Check if the wave is completed first.");
	}

	// --- Load and save -------------------------------------

	@Override
	public void onLoad(SerializableSaveData data) {
		final ShipWaveManagerData load = (ShipWaveManagerData) data;
		currentWave = loadWave(load.currentWaveID);
		for (String index : load.shipCompleted) {
			// Replaying ids through completeShip rebuilds the completed count and may set the
			// chest flag on the last one.
			currentWave.completeShip(index);
		}
		// Assigned after the replay so the saved chest flag overrides whatever the replay set.
		currentWave.waitingForChestOpening = load.waitingForChestOpening;

		nextWaveTimerExpiredWhileAFK = load.nextWaveTimerExpiredWhileAFK;
		// The scheduler stores the callback built here, and every timer it creates later,
		// including those from scheduleNextWave, uses it.
		shipWaveScheduler.load(load.nextWaveTimer, this::newDelayedWaveHere);

		// Covers a restored timer whose remaining time is already zero or less at load, recording
		// the wave as ready through the flag.
		if (isWaveCompleted() && shipWaveScheduler.canSpawnNextWave() && nextWaveExists()) {
			newDelayedWaveWhileAFK();
		}
	}

	private ShipWave loadWave(int waveID) {
		return waveSequencer.loadWave(waveID);
	}

	private void newDelayedWaveHere() {
		// Reference comparison against the placeholder value that also initialises the field: when
		// no observer is registered, the expiry is kept as a flag for later.
		if (newDelayedWaveCallBack == Utility.nullRunnable()) {
			newDelayedWaveWhileAFK();
			return;
		}
		newDelayedWaveCallBack.run();
	}

	private void newDelayedWaveWhileAFK() {
		nextWaveTimerExpiredWhileAFK = true;
	}

	boolean nextWaveSpawnedWhileAFKAndConsume() {
		// Returns true once per raise; while no next wave exists the flag stays set and false is
		// returned.
		if (nextWaveTimerExpiredWhileAFK && nextWaveExists()) {
			nextWaveTimerExpiredWhileAFK = false;
			return true;
		}
		return false;
	}

	@Override
	public void onSave(SerializableSaveData data) {
		final ShipWaveManagerData save = (ShipWaveManagerData) data;

		// A missing timer is saved as null, which makes the scheduler's load skip restoring one.
		save.nextWaveTimer = shipWaveScheduler.nextWaveTimer == null ? null : shipWaveScheduler.nextWaveTimer.getSerializableData();

		Array<Ship> ships = currentWave.ships;
		save.currentWaveID = currentWave.id;
		save.waitingForChestOpening = currentWave.waitingForChestOpening;
		save.nextWaveTimerExpiredWhileAFK = nextWaveTimerExpiredWhileAFK;

		// Rebuilt on every save with the ids of completed ships, in wave order.
		save.shipCompleted = new Array<>();
		for (int i = 0; i < ships.size; i++) {
			if (ships.get(i).completed) {
				save.shipCompleted.add(ships.get(i).id);
			}
		}
	}

	public static class ShipWaveManagerData extends SerializableSaveData {
		private int currentWaveID;
		private boolean waitingForChestOpening;
		private Array<String> shipCompleted;
		private TimerSerializableData nextWaveTimer;
		private boolean nextWaveTimerExpiredWhileAFK;

		@Override
		public void initializeDefaultValues() {
			shipCompleted = new Array<>();
			// A new save starts at wave id 10, which is also the lowest id in the scheduler's
			// delay table.
			currentWaveID = 10;
		}
	}
}

/*
 * Decides whether the next wave starts immediately or after a timer, using delays in milliseconds
 * keyed by wave id. onWaveCompletedAndScheduleIfNecessary counts waves this session and either
 * returns true or creates a timer and returns false. canSpawnNextWave becomes true once that timer
 * has run out. load must run before scheduling, since it builds the callback every timer receives.
 */
package com.galrovel.hairdash.game.main.entities.ship;

import com.badlogic.gdx.utils.IntIntMap;
import com.galrovel.hairdash.game.main.entities.TimersFactory;
import com.galrovel.hairdash.game.main.entities.timers.Timer;
import com.galrovel.hairdash.game.main.entities.timers.TimerSerializableData;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;

class ShipWaveScheduler {

	private static final String NOTIFICATION_MESSAGE = "A new wave of gold galleons approaching! Play to beat them.";
	private static final int MAX_WAVE_SESSION_NUMBER = 1;
	private static final int DEFAULT_WAVE_DELAY = 20000;

	private final IntIntMap waveDelays;
	private final Supplier<Boolean> notificationsEnabled;

	Timer nextWaveTimer;
	private int waveOfTheSession;
	private Runnable timerCallBack;

	private ShipWaveScheduler(IntIntMap waveDelays, Supplier<Boolean> notificationsEnabled) {
		this.waveDelays = waveDelays;
		this.notificationsEnabled = notificationsEnabled;
	}

	static ShipWaveScheduler createShipWaveScheduler(Supplier<Boolean> notificationsEnabled) {
		IntIntMap waveDelays = new IntIntMap();
		// NOTE: maybe use consistent stuff like milli per min = 60000 and so on
		waveDelays.put(10, 600000);
		waveDelays.put(11, 1800000);
		waveDelays.put(12, 3600000);
		waveDelays.put(13, 21600000);
		waveDelays.put(14, 21600000);
		return new ShipWaveScheduler(waveDelays, notificationsEnabled);
	}

	void load(TimerSerializableData savedTimerData, Runnable timerObserver) {
		// Builds the single callback, from resetSpawnCondition and the observer, passed to every
		// timer created from now on.
		timerCallBack = Utility.wrap(this::resetSpawnCondition, timerObserver);
		if (savedTimerData == null) {
			return;
		}
		nextWaveTimer = TimersFactory.restoreTimerFromSerializedData(savedTimerData, timerCallBack, NOTIFICATION_MESSAGE, notificationsEnabled);
	}

	boolean onWaveCompletedAndScheduleIfNecessary(int nextWaveID) {
		waveOfTheSession++;
		// -1 marks an id absent from the map. With MAX_WAVE_SESSION_NUMBER at 1 the counter is at
		// least 1 after the increment, so an absent id such as 15 always gets the 20000 ms default
		// timer and false. Id 12 gets a 3600000 ms timer, and a stored 0 would return true.
		int waveDelay = waveDelays.get(nextWaveID, -1); // TODO: Error is the value is there is not on the map
		if (waveDelay == 0) {
			return true;
		} else if (waveDelay != -1) {
			nextWaveTimer = createNextWaveTimer(waveDelay);
			return false;
		} else if (waveOfTheSession >= MAX_WAVE_SESSION_NUMBER){
			nextWaveTimer = createNextWaveTimer(DEFAULT_WAVE_DELAY);
			return false;
		}
		return true;
	}

	boolean canSpawnNextWave() {
		// A null timer, as after resetSpawnCondition, means false until a new timer is created.
		return nextWaveTimer != null && nextWaveTimer.remainingMs() <= 0;
	}

	private Timer createNextWaveTimer(int waveDelay) {
		return TimersFactory.createTimer(waveDelay, timerCallBack, NOTIFICATION_MESSAGE, notificationsEnabled);
	}

	private void resetSpawnCondition() {
		// Clears the session count and timer so the next completion starts counting from 1 and
		// isNextWaveTimerRunning turns false.
		waveOfTheSession = 0;
		nextWaveTimer = null;
		System.out.println("SCHEDULER: Resetting wave count.");
	}
}

/*
 * Tracks the timed free chest through an index of chests started and a single countdown timer.
 * startChestsMechanism may start it only once. Each startNextChestTimer call then advances the
 * index and builds a new timer, whose delay grows along a schedule up to a four-hour cap. A chest
 * counts as available when no timer exists or its remaining time has reached zero. The first start
 * and each timer expiry run the one registered callback. The index and timer are restored from
 * ChestData and written back to it through the save hooks.
 */
package com.galrovel.hairdash.game.main.entities.timed_chest;

import com.galrovel.hairdash.game.main.entities.TimersFactory;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.game.main.entities.timers.Timer;
import com.galrovel.hairdash.game.main.entities.timers.TimerSerializableData;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;

import lombok.ToString;

@ToString
public class ChestsManager implements SaveDataIOObserver {

    private static final int MAX_CHEST_DELAY = 4 * 60 * 60 * 1000;
    /**
     * Delays in milliseconds, indexed by chest ID: 0, 2 min, 30 min, 1 h, then 4 h. Any index past
     * the end also uses MAX_CHEST_DELAY.
     */
    private static final long[] FIRST_CHESTS_DELAYS = {0, 2*60*1000, 30*60*1000, 60*60*1000, MAX_CHEST_DELAY};

    private static final String NOTIFICATION_MESSAGE = "Your chest is available! Come get it!";

    private final Supplier<Boolean> notificationsEnabled;

    private Runnable timerStateChanged = Utility.nullRunnable();

    private Timer timer;

    private int lastChestID = -1;

    public ChestsManager(Supplier<Boolean> notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public void startChestsMechanism() {
        // Both guards reject a second start: a loaded or advanced index, or an existing timer,
        // means the mechanism already ran.
        if(lastChestID != -1) {
            throw new IllegalStateException("Can't start the chests mechanism if it has already been started before : " + lastChestID);
        }

        if(timer != null) {
            throw new IllegalStateException("Timer should be null if we have never started the chests mechanism before. " + timer);
        }

        startNextChestTimer();
        timerStateChanged.run();
    }

    public void startNextChestTimer() {
        lastChestID++;
        if(timer != null) {
            // The old timer is paused before it is replaced, so it stops running and its expiry no
            // longer fires the callback.
            timer.pause();
        }
        // The first call moves the index from -1 to 0, giving a delay of 0, so the first chest is
        // ready at once. Index 7 gives 4h.
        long delay =  lastChestID >= FIRST_CHESTS_DELAYS.length ? MAX_CHEST_DELAY : FIRST_CHESTS_DELAYS[lastChestID];
        timer = TimersFactory.createTimer(delay, this::timerOver, NOTIFICATION_MESSAGE, notificationsEnabled);
    }

    void registerCallback(Runnable callback) {
        timerStateChanged = callback;
    }

    String formattedChestTimer() {
        return timer == null ? "00:00:00" : timer.getFormattedRemainingTime();
    }

    public boolean isChestAvailable() {
        // A missing timer counts as available.
        return timer == null || timer.remainingMs() <= 0;
    }

    public boolean isChestProcessStarted() {
        return lastChestID != -1;
    }

    private void timerOver() {
        timerStateChanged.run();
    }

    @Override
    public void onLoad(SerializableSaveData data) {
        ChestData chestData = (ChestData) data;
        lastChestID = chestData.getLastChestID();
        TimerSerializableData timerData = chestData.getTimerData();
        // A save without timer data keeps the current timer, which is null on a fresh manager.
        if(timerData == null) {
            return;
        }
        timer = TimersFactory.restoreTimerFromSerializedData(timerData, this::timerOver, NOTIFICATION_MESSAGE, notificationsEnabled);
    }

    @Override
    public void onSave(SerializableSaveData data) {
        ChestData chestData = (ChestData) data;
        chestData.setLastChestID(lastChestID);
        // Without a timer, only the index is written, and any timer data already in the record is
        // left as it was.
        if(timer == null) {
            return;
        }
        chestData.setTimerData(timer.getSerializableData());
    }
}

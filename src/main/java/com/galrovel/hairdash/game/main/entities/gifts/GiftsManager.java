/*
 * Runs a chain of gift countdowns. startGiftsMechanism creates the first timer, and each later
 * startNextGiftTimer pauses the old timer and creates the next from a growing delay schedule. The
 * lastGiftID field indexes that schedule and is -1 before anything starts. Timer expiry and the
 * first start both fire the registered callback. State moves in and out of GiftData through the
 * save callbacks, and a timer is rebuilt from saved data when one is present.
 */
package com.galrovel.hairdash.game.main.entities.gifts;

import com.galrovel.hairdash.game.main.entities.TimersFactory;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.game.main.entities.timers.Timer;
import com.galrovel.hairdash.game.main.entities.timers.TimerSerializableData;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;

public class GiftsManager implements SaveDataIOObserver {

    /**
     * Six hours in milliseconds: 1000 * 3600 * 6 = 21,600,000, which fits in an int.
     */
    private static final int MAX_GIFT_DELAY = 1000 * 3600 * 6;

    /**
     * Indexed by lastGiftID. Gift 0 is immediate, then 3 minutes, 6 minutes, 1 hour and 3 hours,
     * then six hours for the last two slots.
     */
    private static final long[] FIRST_GIFTS_DELAYS = new long[]{0,
            1000 * 60 * 3,
            1000 * 60 * 6,
            1000 * 3600,
            1000 * 3600 * 3,
            MAX_GIFT_DELAY,
            MAX_GIFT_DELAY};

    private static final String NOTIFICATION_MESSAGE = "Your gift is available! Come get it!";
    private final Supplier<Boolean> notificationsEnabled;
    private Runnable timerStateChanged = Utility.nullRunnable();
    private Timer timer;
    private int lastGiftID = -1;

    public GiftsManager(Supplier<Boolean> notificationsEnabled) {

        this.notificationsEnabled = notificationsEnabled;
    }

    /**
     * Starts the first gift timer. May only be called once, before any gift
     * timer has been created.
     */
    public void startGiftsMechanism() {
        // Refuses to start when a loaded save already has a sequence under way.
        if (lastGiftID != -1)
            throw new IllegalStateException("Can't start the gifts mechanism if it has already been started before : " + lastGiftID);

        if (timer != null)
            throw new IllegalStateException("Timer should be null if we have never started the gifts mechanism before. " + timer);

        startNextGiftTimer();
        timerStateChanged.run();
    }

    void startNextGiftTimer() {
        // Incremented before the lookup, so the first call moves -1 to 0 and picks the zero delay.
        lastGiftID++;

        if (timer != null)
            timer.pause();

        // Example: lastGiftID 7 is past the seven-entry table, so it falls back to MAX_GIFT_DELAY.
        long delay = lastGiftID >= FIRST_GIFTS_DELAYS.length ? MAX_GIFT_DELAY : FIRST_GIFTS_DELAYS[lastGiftID];
        timer = TimersFactory.createTimer(delay, this::timerOver, NOTIFICATION_MESSAGE, notificationsEnabled);
    }

    void registerCallback(Runnable callback) {
        this.timerStateChanged = callback;
    }

    String formattedGiftTimer() {
        // Before any timer exists, this shows zeros instead of dereferencing null.
        if (timer == null)
            return "00:00:00";
        return timer.getFormattedRemainingTime();
    }

    /**
     * @return true if the current gift timer has run out.
     */
    boolean isGiftAvailable() {
        // With no timer yet, no gift is available.
        return timer != null && timer.remainingMs() <= 0;
    }

    public boolean isGiftProcessStarted() {
        return lastGiftID != -1;
    }

    private void timerOver() {
        timerStateChanged.run();
    }

    @Override
    public void onLoad(SerializableSaveData data) {
        GiftData giftData = (GiftData) data;

        // The index is restored even when no timer was saved, so the sequence position survives
        // without timer data.
        lastGiftID = giftData.getLastGiftID();
        TimerSerializableData timerData = giftData.getTimerData();

        if (timerData == null)
            return; // No gift timer saved yet.

        timer = TimersFactory.restoreTimerFromSerializedData(timerData, this::timerOver, NOTIFICATION_MESSAGE, notificationsEnabled);
    }

    @Override
    public void onSave(SerializableSaveData data) {
        GiftData giftData = (GiftData) data;
        giftData.setLastGiftID(lastGiftID);

        // With no timer, the record's timerData is left as it was.
        if (timer == null)
            return;

        giftData.setTimerData(timer.getSerializableData());
    }

    @Override
    public String toString() {
        return "GiftsManager(notificationsEnabled=" + notificationsEnabled + ", timerStateChanged=" + timerStateChanged
                + ", timer=" + timer + ", lastGiftID=" + lastGiftID + ")";
    }

}

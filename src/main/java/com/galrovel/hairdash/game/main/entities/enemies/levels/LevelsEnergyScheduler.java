/*
 * Tracks energy regeneration with up to three pending per-unit timers, one full-energy timer that
 * fires when the last unit arrives, and an optional infinite-energy timer. Each new unit's delay
 * is the base delay plus whatever remains on the current full-energy timer, so units arrive one
 * after another; the full-energy timer is then replaced with one of that same delay. When the
 * first pending unit timer fires it is removed and the new-energy observer runs, and when the
 * infinite timer fires it is cleared and its observer runs. load rebuilds all three kinds from
 * saved data, and the getters expose them for saving.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.TimersFactory;
import com.galrovel.hairdash.game.main.entities.timers.Timer;
import com.galrovel.hairdash.game.main.entities.timers.TimerSerializableData;
import com.galrovel.hairdash.game.main.ux.UserExperienceManager;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class LevelsEnergyScheduler {
    /**
     * 1500000 ms is 25 minutes per energy unit; INFINITE_ENERGY_DELAY_MS below is 15 minutes.
     */
    private static final int ENERGY_DELAY_MS = 1500000;
    private static final int INFINITE_ENERGY_DELAY_MS = 900000;
    private static final String NOTIFICATION_MESSAGE = "Your energy is fully restored! Ready for the next battle?";
    /**
     * Unit and infinite timers get this supplier so they never notify; only the full-energy timer
     * uses the caller's notificationEnabled.
     */
    private static final Supplier<Boolean> NOTIFICATION_DISABLED = () -> false;

    private final Supplier<Boolean> notificationEnabled;
    private final Runnable newEnergyObserver;
    private final Runnable infiniteEnergyEndedObserver;
    private final Supplier<Integer> getCurrentStage;
    private final Logger log;
    private final Array<Timer> timers;
    /**
     * Null means no restoration is pending: never created, already fired, or cleared.
     */
    private Timer finalTimer;
    private Timer infiniteEnergyTimer;

    LevelsEnergyScheduler(Supplier<Boolean> notificationEnabled, Runnable newEnergyObserver,
            Runnable infiniteEnergyEndedObserver, Supplier<Integer> getCurrentStage) {
        log = Utility.debugLog(LevelsEnergyScheduler.class);
        this.notificationEnabled = notificationEnabled;
        this.newEnergyObserver = newEnergyObserver;
        this.infiniteEnergyEndedObserver = infiniteEnergyEndedObserver;
        this.getCurrentStage = getCurrentStage;
        // Ordered array whose capacity matches the cap of three in scheduleNewEnergyTimer.
        timers = new Array<>(true, 3);
    }

    /**
     * Each part is restored independently; null final or infinite data leaves that field null.
     */
    void load(Array<TimerSerializableData> timers, TimerSerializableData finalTimer,
            TimerSerializableData infiniteEnergyTimer) {
        loadNewEnergyTimers(timers);
        loadFinalTimer(finalTimer);
        loadInfiniteEnergyTimer(infiniteEnergyTimer);
        log.debug("Loaded data: " + timers + " finalTimer: " + finalTimer
                + " InfiniteTimer: " + infiniteEnergyTimer);
    }

    void scheduleNewEnergyTimer() {
        // With three timers pending, nothing is added and the full-energy timer is left unchanged.
        if (timers.size >= 3) {
            log.debug("No new timer scheduled since Max timer count are already allocated.");
            return;
        }
        // With no full-energy timer the delay is 1500000; if it has 600000 left, the delay is
        // 2100000, so this unit lands 25 minutes after the previous last one.
        final long newDelay = computeNewTimerDelay();
        Timer newTimer = createNewEnergyTimer(newDelay);
        timers.add(newTimer);
        // The full-energy timer is replaced with the same delay, so it fires together with the
        // newest unit timer.
        updateNewFullEnergyTimer(newDelay);
        log.debug("Creating new timer delay: " + newDelay + " timers count: " + timers.size);
    }

    void clearTimers() {
        for (Timer timer : timers) {
            timer.stop();
        }
        timers.clear();
        if (finalTimer != null) {
            finalTimer.stop();
        }
        resetFinalTimer();
        if (infiniteEnergyTimer != null) {
            infiniteEnergyTimer.stop();
        }
        resetInfiniteTimer();
    }

    /**
     * True once the full-energy timer has fired or been cleared.
     */
    boolean finalTimerCompleted() {
        return finalTimer == null;
    }

    boolean isInfinite() {
        // Energy also counts as infinite while UserExperienceManager reports infinite mode not yet
        // unlocked for the current stage.
        return infiniteEnergyTimer != null || isTutorialInfinite();
    }

    String getNextEnergyTimer() {
        if (timers.isEmpty()) {
            return "00:00";
        }
        // The first timer is the earliest to fire, since each added delay is at least as long as
        // the one before.
        return timers.first().getFormattedRemainingTime();
    }

    String getInfiniteRemainingTimer() {
        if (!isInfinite()) {
            return "00:00";
        }
        if (isTutorialInfinite()) {
            return "Infinite";
        }
        return infiniteEnergyTimer.getFormattedRemainingTime();
    }

    private boolean isTutorialInfinite() {
        return !ServiceProvider.get(UserExperienceManager.class)
                .isInfiniteModeUnlocked(getCurrentStage.get());
    }

    private void updateNewFullEnergyTimer(long newDelay) {
        if (finalTimer != null) {
            log.debug("Stopping final timer");
            finalTimer.stop();
        }

        log.debug("New final timer: " + newDelay);
        finalTimer = createFullEnergyTimer(newDelay);
    }

    private long computeNewTimerDelay() {
        return ENERGY_DELAY_MS + (finalTimer == null ? 0 : finalTimer.remainingMs());
    }

    /**
     * The observer runs in both branches, including when the list is already empty.
     */
    private void popTimer() {
        if (timers.isEmpty()) {
            log.error("Popping empty timer! ");
        } else {
            timers.removeIndex(0);
            log.debug("Popping oldest timer. Timer count: " + timers.size);
        }
        newEnergyObserver.run();
    }

    /**
     * Clearing first stops all unit and full-energy timers, so pending regeneration is discarded
     * when infinite energy starts.
     */
    void startInfiniteEnergy() {
        clearTimers();
        log.debug("New infinite timer");
        infiniteEnergyTimer = createInfiniteEnergyTimer();
    }

    /**
     * The field is cleared before the observer runs, so inside it isInfinite depends only on the
     * stage check.
     */
    private void onInfiniteTimerEnded() {
        resetInfiniteTimer();
        log.debug("Infinite timer ended.");
        infiniteEnergyEndedObserver.run();
    }

    private Timer createNewEnergyTimer(long delay) {
        return TimersFactory.createTimer(delay, this::popTimer, "", NOTIFICATION_DISABLED);
    }

    private Timer restoreNewEnergyTimer(TimerSerializableData data) {
        return TimersFactory
                .restoreTimerFromSerializedData(data, this::popTimer, "", NOTIFICATION_DISABLED);
    }

    private Timer createFullEnergyTimer(long delay) {
        return TimersFactory
                .createTimer(delay, this::onFullTimer, NOTIFICATION_MESSAGE, notificationEnabled);
    }

    private Timer restoreFullEnergyTimer(TimerSerializableData data) {
        return TimersFactory
                .restoreTimerFromSerializedData(data, this::onFullTimer, NOTIFICATION_MESSAGE,
                        notificationEnabled);
    }

    private Timer createInfiniteEnergyTimer() {
        return TimersFactory
                .createTimer(INFINITE_ENERGY_DELAY_MS, this::onInfiniteTimerEnded, "",
                        NOTIFICATION_DISABLED);
    }

    private Timer restoreInfiniteEnergyTimer(TimerSerializableData data) {
        return TimersFactory
                .restoreTimerFromSerializedData(data, this::onInfiniteTimerEnded, "",
                        NOTIFICATION_DISABLED);
    }

    /**
     * Only clears the field; unlike popTimer, no observer is called.
     */
    private void onFullTimer() {
        log.debug("Full energy");
        resetFinalTimer();
    }

    private void resetFinalTimer() {
        finalTimer = null;
    }

    private void resetInfiniteTimer() {
        infiniteEnergyTimer = null;
    }

    private void loadFinalTimer(TimerSerializableData finalTimer) {
        this.finalTimer = finalTimer == null ? null : restoreFullEnergyTimer(finalTimer);
    }

    private void loadInfiniteEnergyTimer(TimerSerializableData infiniteEnergyTimer) {
        this.infiniteEnergyTimer =
                infiniteEnergyTimer == null ? null : restoreInfiniteEnergyTimer(
                        infiniteEnergyTimer);
    }

    private void loadNewEnergyTimers(Array<TimerSerializableData> timers) {
        this.timers.clear();
        for (TimerSerializableData data : timers) {
            this.timers.add(restoreNewEnergyTimer(data));
        }
    }

    Array<Timer> getTimers() {
        return timers;
    }

    Timer getFinalTimer() {
        return finalTimer;
    }

    Timer getInfiniteEnergyTimer() {
        return infiniteEnergyTimer;
    }
}

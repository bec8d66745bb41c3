/*
 * Tracks level energy, capped at three units, together with a scheduler that restores one unit per
 * timer and can run an infinite-energy period. Spending energy below the cap schedules a timer.
 * The scheduler calls back onNewEnergy and onInfiniteEnergyEnded, and each change is pushed to the
 * subscribed observers, or to a logging fallback when none are subscribed. Energy and timers are
 * saved to and loaded from LevelsManagerData. After a load or a timer tick, a check restores full
 * energy if the final timer has completed while energy is still below the cap.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import lombok.NonNull;

public class LevelsEnergyManager {

    /**
     * Upper bound for energy; maxEnergy, refills and new-energy ticks all clamp to it.
     */
    static final int MAX_ENERGY = 3;
    private int energy;
    private final Array<EnergyObserver> observers;
    private final LevelsEnergyScheduler levelsEnergyScheduler;
    private final Logger log = Utility.debugLog(LevelsEnergyManager.class);
    private final EnergyObserver noObserver = createNewEnergyNoObserver();

    LevelsEnergyManager(Supplier<Boolean> notificationEnabled, Supplier<Integer> getCurrentStage) {
        energy = MAX_ENERGY;

        this.observers = new Array<>();
        this.levelsEnergyScheduler = new LevelsEnergyScheduler(notificationEnabled, this::onNewEnergy, this::onInfiniteEnergyEnded, getCurrentStage);
    }

    /**
     * Decrease the energy
     *
     * @return the previous energy to enable the creation of the difference before and after usage
     */
    public int decreaseEnergy() {
        // Returns the count from before the decrease. For example, at 3 it returns 3 and leaves 2;
        // at 1 it returns 1 and leaves 0, which noEnergy reports as empty.
        int energyBeforeDecrease = energy;
        this.energy--;

        log.debug("On energy lost: " + energy);
        notifyEnergyToObservers();

        // Every decrease that leaves energy below the cap schedules a timer, so two decreases from
        // 3 schedule two timers.
        if (energy < MAX_ENERGY) {
            log.debug("Scheduling timers for energy count: " + energy);
            levelsEnergyScheduler.scheduleNewEnergyTimer();
        }
        return energyBeforeDecrease;
    }

    private void onNewEnergy() {
        // Clamped, so a timer firing at full energy leaves it at 3.
        this.energy = Math.min(energy + 1, MAX_ENERGY);
        ServiceProvider.get(AnalyticsManager.class).onHeartEarnedThroughTimer();

        log.debug("On new energy: " + energy);
        notifyEnergyToObservers();
        handleDeadlockSituation();
    }

    private void onInfiniteEnergyEnded() {
        log.debug("On infinite energy ended.");
        notifyInfiniteEndedEnergyToObservers();
    }

    boolean maxEnergy() {
        return this.energy >= MAX_ENERGY;
    }

    void startInfiniteEnergy() {
        // Only one infinite period may run at a time. Energy is filled to the cap before the
        // period starts, so observers told onInfiniteEnergyStarted see full energy.
        if (levelsEnergyScheduler.isInfinite()) {
            log.error("Cannot create a new infinite timer while another one is running.");
            return;
        }

        refillEnergy();
        levelsEnergyScheduler.startInfiniteEnergy();
        notifyInfiniteEnergyStartedToObservers();
    }

    public boolean infinite() {
        return levelsEnergyScheduler.isInfinite();
    }

    boolean noEnergy() {
        return this.energy <= 0;
    }

    void subscribeNewEnergy(@NonNull EnergyObserver newEnergyObserver) {
        this.observers.add(newEnergyObserver);
        log.debug("Energy count observer added. Size: " + observers.size);
    }

    void unsubscribeNewEnergyObserver(@NonNull EnergyObserver energyObserver) {
        // Matches by reference, because identity is true.
        this.observers.removeValue(energyObserver, true);
        log.debug("Energy count observer removed. Size: " + observers.size);
    }

    /**
     * Returns the remaining time of the infinite energy timer if one is running,
     * otherwise the remaining time of the next energy timer
     */
    String getNextEnergyTimer() {
        return levelsEnergyScheduler.isInfinite()
                ? levelsEnergyScheduler.getInfiniteRemainingTimer()
                : levelsEnergyScheduler.getNextEnergyTimer();
    }

    /**
     * For example, from 2 the result is min(4, 3) = 3 and the timers are cleared; from 0 the
     * result is 2 and the timers are kept. Observers are notified even when energy was already
     * full.
     */
    void refill2Energy() {
        if (!maxEnergy()) {
            log.debug("Refilling 2 energies: " + energy);
            energy = Math.min(energy + 2, MAX_ENERGY);
            if (maxEnergy()) {
                levelsEnergyScheduler.clearTimers();
            }
        }
        notifyEnergyToObservers();
    }

    private void refillEnergy() {
        if (!maxEnergy()) {
            log.debug("Refilling energy: " + energy);
            energy = MAX_ENERGY;
        }
    }

    private EnergyObserver createNewEnergyNoObserver() {
        return new EnergyObserver() {
            @Override
            public void onEnergy(int energy) {
                log.debug("No observer:Energy count updated: " + energy);
            }

            @Override
            public void onInfiniteEnergyEnded() {
                log.debug("No observer:Infinite energy ended: " + energy);
            }

            @Override
            public void onInfiniteEnergyStarted() {
                log.debug("No observer:Infinite energy started + refill to: " + energy);
            }
        };
    }

    void onLoad(@NonNull LevelsManager.LevelsManagerData load) {
        log.debug("Loading data");
        // The stored energy is restored before the scheduler's timers, and the deadlock check then
        // runs against both.
        energy = load.energy;
        levelsEnergyScheduler.load(load.timers, load.finalTimer, load.infiniteEnergyTimer);
        handleDeadlockSituation();
    }

    void onSave(@NonNull LevelsManager.LevelsManagerData save) {
        log.debug("Saving data");
        save.saveTimers(levelsEnergyScheduler.getTimers());
        save.saveFinalTimer(levelsEnergyScheduler.getFinalTimer());
        save.saveInfiniteEnergyTimer(levelsEnergyScheduler.getInfiniteEnergyTimer());

        save.energy = energy;
    }

    /**
     * For example, a load with energy 1 and a completed final timer sets energy to 3 and clears
     * the timers. Observers are not notified here.
     */
    private void handleDeadlockSituation() {
        if ((levelsEnergyScheduler.finalTimerCompleted() && energy < MAX_ENERGY)) {
            log.error("No more timer but the energy is less than max: " + energy + "<" + MAX_ENERGY);
            energy = MAX_ENERGY;
            levelsEnergyScheduler.clearTimers();
        }
    }

    /**
     * With no subscribers, the fallback observer only logs the count.
     */
    private void notifyEnergyToObservers() {
        if (observers.isEmpty()) {
            noObserver.onEnergy(energy);
            return;
        }

        for (EnergyObserver observer : observers) {
            observer.onEnergy(energy);
        }
    }

    private void notifyInfiniteEndedEnergyToObservers() {
        if (observers.isEmpty()) {
            noObserver.onInfiniteEnergyEnded();
            return;
        }

        for (EnergyObserver observer : observers) {
            observer.onInfiniteEnergyEnded();
        }
    }

    private void notifyInfiniteEnergyStartedToObservers() {
        if (observers.isEmpty()) {
            noObserver.onInfiniteEnergyStarted();
            return;
        }

        for (EnergyObserver observer : observers) {
            observer.onInfiniteEnergyStarted();
        }
    }

    Array<EnergyObserver> observers() {
        return observers;
    }

    LevelsEnergyScheduler levelsEnergyScheduler() {
        return levelsEnergyScheduler;
    }

    Logger log() {
        return log;
    }

    EnergyObserver noObserver() {
        return noObserver;
    }

    public int energy() {
        return energy;
    }

    /**
     * onEnergy receives the count after the change.
     */
    interface EnergyObserver {
        void onEnergy(int energy);

        void onInfiniteEnergyStarted();

        void onInfiniteEnergyEnded();

    }
}

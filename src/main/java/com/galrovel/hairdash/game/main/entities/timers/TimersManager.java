/*
 * Keeps a list of timers, creates each one with an end time of now plus the requested delay, and
 * advances them all from update with a single clock reading. Each timer gets removeTimer as its
 * unregister hook, so calling stop drops it from the list.
 */
package com.galrovel.hairdash.game.main.entities.timers;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.utilities.Supplier;

/**
 * Manages timers, timed events.
 * */
public class TimersManager {

    private final Array<Timer> timers = new Array<>();

    private void register( Timer timer ) {
        timers.add(timer);
    }

    public void update() {
        long currentTime = System.currentTimeMillis();
        for (Timer timer : timers) {
            timer.update(currentTime);
        }
    }

    private void removeTimer( Timer timer ) {
        // Identity comparison, so only this exact timer instance is removed.
        timers.removeValue(timer, true);
    }

    public Timer createTimer(long delay) {
        StandardTimer timer = new StandardTimer(
                System.currentTimeMillis() + delay,
                new NotificationComponent("", () -> false, NullNotificationsScheduler.getInstance()),
                this::removeTimer);
        register(timer);
        return timer;
    }

    public Timer createTimerWithCallback(long delay, Runnable callback,
                                         String notificationMessage, Supplier<Boolean> notificationsEnabled, NotificationsScheduler notificationsScheduler ) {
        StandardTimer timer = new StandardTimer(
                System.currentTimeMillis() + delay,
                new NotificationComponent(notificationMessage, notificationsEnabled, notificationsScheduler),
                this::removeTimer);
        timer.setCallback(callback);
        register(timer);
        return timer;
    }
}

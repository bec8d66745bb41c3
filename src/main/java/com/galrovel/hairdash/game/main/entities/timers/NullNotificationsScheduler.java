/*
 * Implements the scheduler by writing each request's message and delay to standard output, with
 * cancel doing nothing; getInstance returns one shared instance.
 */
package com.galrovel.hairdash.game.main.entities.timers;

/** Null Object: only prints the scheduling request to the console. */
public class NullNotificationsScheduler implements NotificationsScheduler {
    /**
     * Created once when the class loads; the class holds no state, so one instance can serve every
     * caller.
     */
    private static final NotificationsScheduler instance = new NullNotificationsScheduler();

    @Override
    public void scheduleNotification( String message, long delay ) {
        System.out.println("Schedule notification called.");
        System.out.println("message = [" + message + "], delay = [" + delay + "]");
    }

    @Override
    public void cancelPendingNotifications() {
    }

    public static NotificationsScheduler getInstance() {
        return instance;
    }
}

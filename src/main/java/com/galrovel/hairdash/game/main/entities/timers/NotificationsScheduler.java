/*
 * Contract for scheduling delayed notification messages and cancelling those still pending.
 */
package com.galrovel.hairdash.game.main.entities.timers;

public interface NotificationsScheduler {
    void scheduleNotification(String message, long delay);
    void cancelPendingNotifications();
}

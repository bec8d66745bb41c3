/*
 * Wraps one notification message with an on/off switch: scheduleNotification asks the enabled
 * supplier on every call and, only when it yields true, hands the message and delay to the
 * scheduler.
 */
package com.galrovel.hairdash.game.main.entities.timers;

import com.galrovel.hairdash.utilities.Supplier;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
class NotificationComponent {
    private final String message;
    private final Supplier<Boolean> notificationsEnabled;
    private final NotificationsScheduler notificationsScheduler;

    void scheduleNotification(long delay) {
        if (!notificationsEnabled.get()) {
            return;
        }
        notificationsScheduler.scheduleNotification(message, delay);
    }
}

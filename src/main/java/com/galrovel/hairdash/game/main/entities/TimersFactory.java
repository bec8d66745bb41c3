/*
 * Builds timers through the TimersManager service and registers each new timer's onExit with
 * OnOSOperations as a leave-one-time operation, so every timer made here is hooked to leaving the
 * app. The notification variant also fetches the NotificationsScheduler service and hands it to
 * the manager with the callback, message and enabled supplier. Restoring goes through that same
 * notification path, then applies the serialized data to the new timer.
 */
package com.galrovel.hairdash.game.main.entities;

import com.galrovel.hairdash.game.OnOSOperations;
import com.galrovel.hairdash.game.main.entities.timers.NotificationsScheduler;
import com.galrovel.hairdash.game.main.entities.timers.Timer;
import com.galrovel.hairdash.game.main.entities.timers.TimerSerializableData;
import com.galrovel.hairdash.game.main.entities.timers.TimersManager;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class TimersFactory {

	/**
	 * Throwing AssertionError keeps the class from being instantiated, even by reflection; it only
	 * offers static factories.
	 */
	private TimersFactory() {
		throw new AssertionError();
	}
	
	public static Timer createTimer(long delay) {
		Timer timer = ServiceProvider.get(TimersManager.class).createTimer(delay);
		ServiceProvider.get(OnOSOperations.class).registerLeaveOneTimeOperation(timer::onExit);
		return timer;
	}

    public static Timer createTimer(long delay, Runnable notificationCallback, String notificationMessage, Supplier<Boolean> notificationsEnabled) {
        TimersManager timersManager = ServiceProvider.get(TimersManager.class);
        NotificationsScheduler notificationsScheduler = ServiceProvider.get(NotificationsScheduler.class);
	    Timer timer = timersManager.createTimerWithCallback(delay, notificationCallback, notificationMessage, notificationsEnabled, notificationsScheduler);
	    ServiceProvider.get(OnOSOperations.class).registerLeaveOneTimeOperation(timer::onExit);
        return timer;
    }

    public static Timer restoreTimerFromSerializedData(TimerSerializableData serializedTimer, Runnable notificationCallback, String notificationMessage, Supplier<Boolean> notificationsEnabled) {
        // The delay of 1000L is only the creation value, since the serialized data is applied
        // right after; going through createTimer also gives the restored timer its leave-operation
        // registration.
        Timer timer = createTimer(1000L, notificationCallback, notificationMessage, notificationsEnabled);
        timer.restoreSerializableData(serializedTimer);
        return timer;
    }
}

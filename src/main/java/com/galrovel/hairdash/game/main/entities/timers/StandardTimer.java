/*
 * Counts down to an absolute wall-clock end time and runs the callback once update sees that time
 * reached. Pause records its start time, and resume pushes the end back by the pause length. Stop
 * unregisters the timer through the removeTimer consumer and makes later resume or restart throw.
 * onExit passes the remaining time to the notification component.
 */
package com.galrovel.hairdash.game.main.entities.timers;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;

import lombok.NonNull;
import lombok.ToString;

@ToString
class StandardTimer implements Timer {
    @NonNull private Runnable callback = Utility.nullRunnable();
    private final NotificationComponent notificationComponent;
    /**
     * Absolute time in milliseconds since the epoch, or -1 once the timer has fired without auto
     * restart.
     */
    private long endTime;

    /** Used by restart and auto restart */
    private long delay;
    private long pausedSince;
    private boolean isStopped;
    private final Consumer<Timer> removeTimer;
    /**
     * Set in this class only by restoreSerializableData; when true, each firing schedules the next
     * one delay milliseconds later.
     */
    private boolean autoRestart = false;

    StandardTimer( long endTime, NotificationComponent notificationComponent, Consumer<Timer> removeTimer) {
        long currentTime = System.currentTimeMillis();
        this.endTime = endTime;
        // The delay is derived from a second clock read, so it can come out slightly shorter than
        // the delay the caller added to the end time.
        this.delay = this.endTime - currentTime;
        this.notificationComponent = notificationComponent;
        this.removeTimer = removeTimer;
    }

    @Override
    public void pause() {
        pausedSince = System.currentTimeMillis();
    }

    @Override
    public void resume() {
        if (isStopped) {
            throw new IllegalStateException("Can't restart or resume a stopped timer, only a paused timer. This timer shouldn't be used anymore.");
        }
        if(!isPaused() || isFinished()) {
            return;
        }
        // Shift the end by the pause length: end 10000, paused at 4000, resumed at 7000 gives end
        // 13000.
        endTime += System.currentTimeMillis() - pausedSince;
        pausedSince = 0L;
    }

    private boolean isPaused() {
        return pausedSince != 0L;
    }

    @Override
    public void restart() {
        // Calling resume first rejects stopped timers and clears any pause before the end time is
        // reset.
        resume();
        endTime = System.currentTimeMillis() + delay;
    }

    @Override
    public void stop() {
        removeTimer.accept(this);
        this.isStopped = true;
    }

    @Override
    public long remainingMs() {
        if (isPaused()) {
            return (endTime + System.currentTimeMillis() - pausedSince) - System.currentTimeMillis();
        } else if (isFinished()) {
            return 0L;
        } else {
            return endTime - System.currentTimeMillis();
        }
    }

    @Override
    public void update(long currentTime) {
        if(isFinished() || isPaused()) {
            return;
        }
        if (currentTime >= endTime) {
            // The next end is counted from the update time, not the old end, so a late update also
            // delays later firings.
            endTime = autoRestart ? currentTime + delay : -1L;
            callback.run();
        }
    }

    private boolean isFinished() {
        return endTime == -1;
    }

    @Override
    public void onExit() {
        if(isPaused() || isFinished() || isStopped) {
            return;
        }
        notificationComponent.scheduleNotification(Math.max(endTime - System.currentTimeMillis(), 0));
    }

    @Override
    public String getFormattedRemainingTime() {
        long secondsRemaining = (endTime - System.currentTimeMillis()) / 1000;
        if (secondsRemaining < 0) secondsRemaining = 0;

        // Example: 3725 seconds gives hours 1, minutes 62 - 60 = 2, seconds 5, shown as 01:02:05;
        // with zero hours that field is left out, so 59 seconds shows as 00:59.
        int hours = MathUtils.clamp(MathUtils.floor(secondsRemaining / 3600), 0, 99);
        int minutes = MathUtils.clamp(MathUtils.floor(secondsRemaining / 60) - hours * 60, 0, 59);
        int seconds = MathUtils.clamp((int) (secondsRemaining - (hours * 3600 + minutes * 60)), 0, 59);

        return (hours == 0 ? "" : (hours > 9 ? hours : "0" + hours) + ":")
                + (minutes > 9 ? minutes : "0" + minutes) + ":"
                + (seconds > 9 ? seconds : "0" + seconds);

    }

    public void restoreSerializableData(TimerSerializableData data) {
        this.delay = data.delay;
        this.endTime = data.endTime;
        this.autoRestart = data.autoRestart;
    }

    public TimerSerializableData getSerializableData() {
        return new TimerSerializableData(endTime, delay, autoRestart);
    }

    @SuppressWarnings("all")
    @Override
    public StandardTimer setCallback(@NonNull Runnable callback) {
        if (callback == null) throw new NullPointerException("callback is marked @NonNull but is null");
        this.callback = callback;
        return this;
    }
}

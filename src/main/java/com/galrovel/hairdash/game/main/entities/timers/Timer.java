package com.galrovel.hairdash.game.main.entities.timers;

/**
    A timer that uses System.currentTimeMillis and can send a notification when closing the game.
Timers have to be UPDATED, PAUSED, RESUMED, STOPPED.
 */
public interface Timer {
    /**
     * Time-based timer, driven by update and able to schedule a notification on exit.
     */
    void pause();
    void resume();
    void restart();
    void stop();
    long remainingMs();
    void update(long currentTime);
    /**
     * Called when the game closes, to schedule a notification for a timer that is still running.
     */
    void onExit();
    String getFormattedRemainingTime();
    Timer setCallback(Runnable callback);
    void restoreSerializableData(TimerSerializableData data);
    TimerSerializableData getSerializableData();
}

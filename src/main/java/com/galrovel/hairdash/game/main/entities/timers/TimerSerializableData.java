/*
 * Plain holder for a timer's end time, delay and auto-restart flag, which StandardTimer reads and
 * writes directly within this package.
 */
package com.galrovel.hairdash.game.main.entities.timers;

import lombok.ToString;

@ToString
public class TimerSerializableData {
    long endTime = -1L;
    long delay = 0L;
    boolean autoRestart = false;

    public TimerSerializableData(long endTime, long delay, boolean autoRestart ) {
        this.endTime = endTime;
        this.delay = delay;
        this.autoRestart = autoRestart;
    }

    public TimerSerializableData() {}
}

/*
 * Collects callbacks in three lists and runs them when the package calls onExit, onPause or
 * onResume. The leave callbacks run on every pause, and on exit only if no pause is still in
 * effect. The paused flag links these calls, so their order decides whether the leave callbacks
 * run.
 */
package com.galrovel.hairdash.game;

import com.badlogic.gdx.utils.Array;

public class OnOSOperations {
    private final Array<Runnable> leaveOneTimeOperations = new Array<>();
    private final Array<Runnable> exitOperations = new Array<>();
    private final Array<Runnable> pauseOperations = new Array<>();

    /**
     * Set by onPause and cleared by onResume; onExit reads it to skip the leave callbacks.
     */
    private boolean paused;

    /**
     * Returns this so registrations can be chained; a callback registered twice runs twice.
     */
    public OnOSOperations registerExitOperation(Runnable operation) {
        exitOperations.add(operation);
        return this;
    }

    public OnOSOperations registerPauseOperation(Runnable operation) {
        pauseOperations.add(operation);
        return this;
    }

    public OnOSOperations registerLeaveOneTimeOperation(Runnable operation) {
        leaveOneTimeOperations.add(operation);
        return this;
    }

    /**
     * Exit callbacks run even when paused. Example: pause then exit without resume runs the leave
     * callbacks once, from onPause.
     */
    void onExit() {
        System.out.println("on exit");
        for (Runnable operation : exitOperations) {
            operation.run();
        }
        if (paused) {
            //The leave operations already ran on pause, so they are not run a second time on exit.
            System.out.println("Already paused before, exitting without triggering leaveOperations");
            return;
        }

        for (Runnable operation : leaveOneTimeOperations) {
            operation.run();
        }
    }

    void onPause() {
        paused = true;
        System.out.println("on pause");
        for (Runnable operation : pauseOperations) {
            operation.run();
        }
        for (Runnable operation : leaveOneTimeOperations) {
            operation.run();
        }
    }

    void onResume() {
        paused = false;
        System.out.println("on resume");

    }
}

/*
 * Counts down completions and runs a callback once the expected number has finished.
 */
package com.galrovel.hairdash.utilities.security;

import com.galrovel.hairdash.utilities.Utility;

public class RunnableBarrier {
    private int actionsNumber;
    private final Runnable action;

    public RunnableBarrier(int actionsNumber, Runnable action) {
        this.actionsNumber = Utility.requirePositive(actionsNumber);
        this.action = Utility.requireNonNull(action);
    }

    /**
     * Mark an action as complete
     */
    public void completed() {
        // With 2, the first call leaves 1, the second reaches 0 and runs the action, and a third
        // drops to -1 and throws.
        actionsNumber --;
        if (actionsNumber < 0) {
            throw new IllegalStateException("The action number is negative : "+actionsNumber
                    +" barrier: "+action);
        } else if (actionsNumber <= 0) {
            action.run();
        }
    }
}

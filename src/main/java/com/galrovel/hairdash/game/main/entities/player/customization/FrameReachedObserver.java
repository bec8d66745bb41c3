package com.galrovel.hairdash.game.main.entities.player.customization;

import com.galrovel.hairdash.utilities.Utility;

/**
 * Observes a frame and runs a {@link Runnable} once when this frame is reached.
 * It allows to wait for an exact frame in an animation to run an action.
 */
public class FrameReachedObserver {

    private int frameNumber;
    private Runnable onReached;

    /**
     * Fires at most once. After running, the frame becomes -1 and a no-op runnable replaces the
     * action, so a repeated frame does nothing.
     */
    void notify(int frameNumber) {
        if (this.frameNumber != frameNumber) {
            return;
        }

        onReached.run();
        this.frameNumber = -1;
        this.onReached = Utility.nullRunnable();
    }

    /**
     * Starts in the same disarmed state a fired observer ends in.
     */
    static FrameReachedObserver nullFrameReachedObserver() {
        return new FrameReachedObserver(-1, Utility.nullRunnable());
    }

    public FrameReachedObserver(int frameNumber, Runnable onReached) {
        this.frameNumber = frameNumber;
        this.onReached = onReached;
    }
}

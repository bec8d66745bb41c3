/*
 * A countdown latch built as a scene2d Action. While it is not done, each hit() or act() call
 * decrements the count, and the call that reaches zero runs the callback once and marks the
 * barrier done. lock() returns a companion action that keeps running until that moment, so placing
 * it in a sequence holds back the actions that follow it. The nested lock actions instead wait
 * until a given actor has no actions left.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.utilities.Utility;

/**
 * When hit() agreed times, runs the runnable. Then every update does nothing.
 */
public class CompletionBarrierAction extends Action {

    /**
     * The number of hits still needed. Once done is set, calls stop decrementing it.
     */
    protected int number;
    private Runnable runnable;
    private boolean done;

    public static final Runnable NULL_RUNNABLE = () -> {};

    public static final CompletionBarrierAction NULL_BARRIER = new CompletionBarrierAction(0, NULL_RUNNABLE, true);

    public CompletionBarrierAction(int number, Runnable runnable) {
        this(number, runnable, false);
    }

    /**
     * Leaves the runnable null and the count at zero. Pooling needs this constructor, so
     * setNumber, setRunnable and setDone must be called before use, as CustomActions.barrierAction
     * does.
     */
    public CompletionBarrierAction() {
    }

    private CompletionBarrierAction(int number, Runnable runnable, boolean done) {
        this.number = Utility.requirePositive(number);
        this.runnable = Utility.requireNonNull(runnable);
        this.done = done;
    }

    @Override
    public String toString() {
        // Appending the hash code tells separate barriers apart in printed output.
        return super.toString() + " " + hashCode();
    }

    public CompletionBarrierAction(int number) {
        this (number, () -> {});
    }

    public void setNumber(int number){
        this.number = number;
    }

    public void setDone(boolean done){
        this.done = done;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = Utility.requireNonNull(runnable);
    }

    public void hit(){
        // The delta is ignored, so a hit is only one decrement.
        act(0f);
    }

    @Override
    public boolean act(float delta) {
            if (done){
                return true;
            }
            else {
                    number--;
                    // Reached when the count was already zero while the barrier was not done, for
                    // example a barrier created with count 0 and then hit once.
                    if (number < 0){
                        throw new IllegalStateException("The action number is negative : " + number);
                    }
                    else {
                        if (number == 0) {
                            runnable.run();
                            done = true;
                            return true;
                        }
                    }
                    return true;
            }
    }

    /**
     * The returned action reads done each frame and finishes on the first frame after the count
     * reaches zero.
     */
    public Action lock(){
        return new Action() {
            @Override
            public boolean act(float delta) {
                return done;
            }
        };
    }

    public boolean done(){
        return done;
    }

    public static class MutableLockAction extends Action {

        private Actor lock;

        /**
         * A fresh actor has no actions, so until setLock is called this action finishes on its
         * first act.
         */
        public MutableLockAction(){
            lock = new Actor();
        }

        public void setLock(Actor actor) {
            lock = Utility.requireNonNull(actor);
        }

        @Override
        public boolean act(float delta) {
            return !lock.hasActions();
        }
    }

    public static class LockAction extends Action {

        private Actor actor;

        public LockAction(Actor actor){
            this.actor = Utility.requireNonNull(actor);
        }

        public LockAction(){}

        // use it with caution. Must be set before this action is executed
        void setLockActor(Actor actor){
            this.actor = Utility.requireNonNull(actor);
        }

        @Override
        public boolean act(float delta) {
            // Finishes as soon as the watched actor has no actions queued, including when it had
            // none from the start.
            return !actor.hasActions();
        }
    }
}

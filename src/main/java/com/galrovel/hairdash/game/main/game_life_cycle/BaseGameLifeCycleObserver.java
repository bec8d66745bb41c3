/*
 * Forwards each life-cycle notification to an array of delegate observers, in array order. Plain
 * notifications are relayed directly. The three gated ones (pre-round, pre-game-over, pre-revive)
 * give each delegate the completed method of a shared RunnableBarrier and then call completed once
 * themselves, so the caller's runnable is tied to every delegate plus this method's own
 * completion. removeDuringRestart reports true when any delegate does.
 */
package com.galrovel.hairdash.game.main.game_life_cycle;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.security.RunnableBarrier;

public class BaseGameLifeCycleObserver implements GameLifeCycleObserver {
    /**
     * Assigned by reference in the constructor, so later changes the caller makes to this array
     * change who is notified.
     */
    private final Array<? extends GameLifeCycleObserver> delegates;

    public BaseGameLifeCycleObserver(Array<? extends GameLifeCycleObserver> delegates) {
        this.delegates = delegates;
    }

    /**
     * With no delegates every relay does nothing and each barrier is sized 1, so this class's own
     * completed call is the only completion.
     */
    public BaseGameLifeCycleObserver() {
        delegates = new Array<GameLifeCycleObserver>();
    }

    @Override
    public void onPreRoundStarted(final Layer preRoundStarted, final Runnable releaseCode) {
        // Sized delegates.size + 1: with 2 delegates the barrier expects 3 completions, the two
        // handed on plus the call after the loop, so delegates that finish synchronously during
        // the loop cannot reach the count before every delegate has been notified.
        final RunnableBarrier barrier = new RunnableBarrier(delegates.size + 1, releaseCode);
        for (GameLifeCycleObserver delegate : delegates) {
            delegate.onPreRoundStarted(preRoundStarted, barrier::completed);
        }

        barrier.completed();
    }


    @Override
    public void onPostFirstHomeShown(Layer layer) {
        for (GameLifeCycleObserver delegate : delegates) {
            delegate.onPostFirstHomeShown(layer);
        }
    }

    @Override
    public void onPostRoundStarted() {
        for (GameLifeCycleObserver delegate : delegates) {
            delegate.onPostRoundStarted();
        }
    }

    @Override
    public void onPreHomeStarted() {
        for (GameLifeCycleObserver delegate : delegates) {
            delegate.onPreHomeStarted();
        }
    }

    @Override
    public void onPostHomeShown(Layer layer) {
        for (GameLifeCycleObserver delegate : delegates) {
            delegate.onPostHomeShown(layer);
        }
    }

    @Override
    public void onPostTransitionLayerStarted() {
        for (GameLifeCycleObserver delegate : delegates) {
            delegate.onPostTransitionLayerStarted();
        }
    }

    @Override
    public void onPreGameOver(Layer layer, boolean victory, final Runnable runnable) {
        // Same barrier pattern as onPreRoundStarted; the victory flag is passed through unchanged.
        final RunnableBarrier barrier = new RunnableBarrier(delegates.size + 1, runnable);
        for (GameLifeCycleObserver delegate : delegates) {
            delegate.onPreGameOver(layer, victory, barrier::completed);
        }

        barrier.completed();
    }

    @Override
    public void onPostOpenGameOverLayer() {
        for (GameLifeCycleObserver delegate : delegates) {
            delegate.onPostOpenGameOverLayer();
        }
    }

    @Override
    public void onPostOpenHomeLayer() {
        for (GameLifeCycleObserver delegate : delegates) {
            delegate.onPostOpenHomeLayer();
        }
    }

    @Override
    public void onPostGameOverShown() {
        for (GameLifeCycleObserver delegate : delegates) {
            delegate.onPostGameOverShown();
        }
    }

    @Override
    public void onInGamePause() {
        for (GameLifeCycleObserver delegate : delegates) {
            delegate.onInGamePause();
        }

    }

    @Override
    public void onInGameResume() {
        for (GameLifeCycleObserver delegate : delegates) {
            delegate.onInGameResume();
        }

    }

    @Override
    public void onPreRoundLoaded(MainStage.GameMode gameMode) {
        for (GameLifeCycleObserver delegate : delegates) {
            delegate.onPreRoundLoaded(gameMode);
        }
    }

    @Override
    public void onCycleEnded() {
        for(GameLifeCycleObserver delegate : delegates) {
            delegate.onCycleEnded();
        }
    }

    @Override
    public void onPreRevive(Layer preReviveLayer, Runnable releaseCode) {
        final RunnableBarrier barrier = new RunnableBarrier(delegates.size + 1, releaseCode);
        for (GameLifeCycleObserver delegate : delegates) {
            delegate.onPreRevive(preReviveLayer, barrier::completed);
        }

        barrier.completed();
    }

    @Override
    public boolean removeDuringRestart() {
        // Stops at the first delegate that returns true, so later delegates are not asked.
        for(GameLifeCycleObserver delegate : delegates) {
            if(delegate.removeDuringRestart()) return true;
        }

        return false;
    }
}

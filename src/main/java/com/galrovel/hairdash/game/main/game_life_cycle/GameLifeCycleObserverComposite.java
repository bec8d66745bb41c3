/*
 * Keeps a mutable list of child observers and relays each notification to them in insertion order.
 * The gated notifications wrap the caller's runnable in a countdown that runs it when the
 * children's callbacks bring a counter to zero. After relaying onPostTransitionLayerStarted, the
 * composite prunes children that ask to be removed during a restart. Callbacks must not add or
 * remove children while a relay loop runs, since the for-each over the ArrayList is fail-fast.
 */
package com.galrovel.hairdash.game.main.game_life_cycle;

import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.utilities.scene2d.Layer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameLifeCycleObserverComposite implements GameLifeCycleObserver {

    private final List<GameLifeCycleObserver> children = new ArrayList<>();

    /**
     * Duplicates are kept, so a child added twice is notified twice and counts twice toward the
     * countdowns; remove drops only the first occurrence.
     */
    public void addChildren(GameLifeCycleObserver child) {
        children.add(child);
    }

    public void remove(GameLifeCycleObserver child) {
        children.remove(child);
    }

    @Override
    public void onPostFirstHomeShown(Layer layer) {
        for (GameLifeCycleObserver child : children)
            child.onPostFirstHomeShown(layer);
    }

    @Override
    public void onPreRoundStarted(Layer preRoundStartedLayer, final Runnable releaseCode) {
        final Runnable multiplexer = new Runnable() {
            // Captured when the notification starts: with 3 children, the third run brings lock
            // from 3 to 0 and releases. Children added later do not change it, and a further run
            // drives lock below 0 without releasing again.
            private int lock = children.size();

            @Override
            public void run() {
                --lock;

                if(lock == 0) releaseCode.run();
            }
        };
        for (GameLifeCycleObserver child : children)
            child.onPreRoundStarted(preRoundStartedLayer, multiplexer);
    }

    @Override
    public void onPreHomeStarted() {
        for (GameLifeCycleObserver child : children)
            child.onPreHomeStarted();
    }

    @Override
    public void onPostRoundStarted() {
        for (GameLifeCycleObserver child : children)
            child.onPostRoundStarted();
    }

    @Override
    public void onPostHomeShown(Layer layer) {
        for (GameLifeCycleObserver child : children)
            child.onPostHomeShown(layer);
    }

    @Override
    public void onPostTransitionLayerStarted() {
        for (GameLifeCycleObserver child : children)
            child.onPostTransitionLayerStarted();

        // Pruning runs after all children are notified, so removed children still receive this
        // notification; Iterator.remove avoids the ConcurrentModificationException that
        // List.remove inside the loop would cause.
        final Iterator<GameLifeCycleObserver> it = children.iterator();

        while(it.hasNext()) {
            final GameLifeCycleObserver next = it.next();

            if(next.removeDuringRestart()) it.remove();
        }
    }

    @Override
    public void onPreGameOver(Layer layer, boolean victory, final Runnable runnable) {
        // Same countdown as onPreRoundStarted, sized when the call begins.
        final Runnable multiplexer = new Runnable() {
            private int lock = children.size();

            @Override
            public void run() {
                --lock;

                if(lock == 0) runnable.run();
            }
        };

        for (GameLifeCycleObserver child : children)
            child.onPreGameOver(layer, victory, multiplexer);
    }

    @Override
    public void onPostOpenGameOverLayer() {
        for (GameLifeCycleObserver child : children)
            child.onPostOpenGameOverLayer();
    }

    @Override
    public void onPostOpenHomeLayer() {
        for (GameLifeCycleObserver child : children)
            child.onPostOpenHomeLayer();
    }

    @Override
    public void onPostGameOverShown() {
        for (GameLifeCycleObserver child : children)
            child.onPostGameOverShown();
    }

    @Override
    public void onPreRevive(Layer preReviveLayer, final Runnable releaseCode) {
        final Runnable multiplexer = new Runnable() {
            private int lock = children.size();

            @Override
            public void run() {
                --lock;

                if(lock == 0) releaseCode.run();
            }
        };
        for (GameLifeCycleObserver child : children)
            child.onPreRevive(preReviveLayer, multiplexer);
    }

    @Override
    public void onInGamePause() {
        for (GameLifeCycleObserver child : children)
            child.onInGamePause();
    }

    @Override
    public void onInGameResume() {
        for (GameLifeCycleObserver child : children)
            child.onInGameResume();
    }

    @Override
    public void onPreRoundLoaded(MainStage.GameMode gameMode) {
        for (GameLifeCycleObserver child : children)
            child.onPreRoundLoaded(gameMode);
    }

    @Override
    public boolean removeDuringRestart() {
        // Always false, so a composite nested in another composite is never pruned by its parent.
        return false;
    }

    @Override
    public void onCycleEnded() {
        for (GameLifeCycleObserver child : children)
            child.onCycleEnded();
    }
}

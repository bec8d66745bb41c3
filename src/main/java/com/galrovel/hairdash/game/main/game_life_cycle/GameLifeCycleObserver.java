/*
 * Callbacks for the phases of a game cycle such as home, round, revive, pause and game over.
 * Methods taking a Runnable let an observer hold the flow until it runs it, and
 * removeDuringRestart tells a composite whether to drop the observer after a transition.
 */
package com.galrovel.hairdash.game.main.game_life_cycle;

import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.utilities.scene2d.Layer;

public interface GameLifeCycleObserver {
    void onPostFirstHomeShown(Layer layer);

    void onPreRoundStarted(Layer preRoundStartedLayer, Runnable releaseCode);

    void onPostRoundStarted();

    void onPreHomeStarted();

    void onPostHomeShown(Layer layer);

    void onPostTransitionLayerStarted();

    void onPreGameOver(Layer layer, boolean victory, Runnable runnable);

    void onPostOpenGameOverLayer();

    void onPostOpenHomeLayer();

    void onPostGameOverShown();

    void onPreRevive(Layer preReviveLayer, Runnable releaseCode);

    void onInGamePause();

    void onInGameResume();

    void onPreRoundLoaded(MainStage.GameMode gameMode);

    boolean removeDuringRestart();

    void onCycleEnded();
}

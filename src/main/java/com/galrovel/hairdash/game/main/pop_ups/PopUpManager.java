/*
 * Queues pop-ups and shows them one at a time over whichever layer the current game phase
 * supplies, tracking that phase through lifecycle callbacks. Pop-ups wait in waitingPopUps, and
 * chapter results also wait in waitingPreRevivePopUps. The pop-up on screen sits in popped, and
 * the completion callback handed to it removes it and pulls the next. When popped and the relevant
 * queue are both empty, the stored release code for the pre-round, game-over or pre-revive phase
 * is run once and cleared, so the phase can continue. New pop-ups appear at once only in a safe
 * state or the allowed special state; otherwise they wait for a later phase callback.
 */
package com.galrovel.hairdash.game.main.pop_ups;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserver;
import com.galrovel.hairdash.game.quests.BaseQuestCompletionObserver;
import com.galrovel.hairdash.game.quests.QuestManager;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.Layer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PopUpManager implements GameLifeCycleObserver, VersionObserver{

    /**
     * The safe flag marks the states in which a newly queued pop-up may be shown at once: HOME,
     * GAME_OVER and HOME_LAYER_OPENED.
     */
    enum GameState {
        INITIALIZING_GAME(false),
        HOME(true),
        PRE_ROUND_LOADED(false),
        PRE_ROUND(false),
        IN_ROUND(false),
        PRE_REVIVE(false),
        PAUSE(false),
        PRE_GAME_OVER(false),
        GAME_OVER_LAYER_OPENED(false),
        GAME_OVER(true),
        TRANSITION(false),
        HOME_LAYER_OPENED(true);

        private final boolean safe;

        GameState(boolean safe) {
            this.safe = safe;
        }
    }

    private GameState currentState = GameState.INITIALIZING_GAME;
    /**
     * Held until the normal queue and popped are both empty, then run and nulled by popWaiting.
     * preReviveReleaseCode is handled the same way by runPreReviveReleaseCode.
     */
    private Runnable normalReleaseCode;
    private Runnable preReviveReleaseCode;
    /**
     * A chapter result is added to both queues so either path can show it; whichever path takes it
     * removes it from the other list.
     */
    private final LinkedList<PopUpBuilder> waitingPopUps = new LinkedList<>();
    private final LinkedList<PopUpBuilder> waitingPreRevivePopUps = new LinkedList<>();
    /**
     * Pop-ups shown and not yet completed; while this is non-empty, no new pop-up is started.
     */
    private final List<PopUpBuilder> popped = new ArrayList<>();
    private final Skin skin;

    /**
     * Layer that pop-ups are added to; set to null by the in-round, round-loading and transition
     * callbacks.
     */
    private Layer parent;

    public PopUpManager(Skin skin) {
        this.skin = skin;
    }

    @Override
    public void onCycleEnded() {

    }

    @Override
    public void onPreHomeStarted() {
    }

    @Override
    public void onPostFirstHomeShown(Layer homeLayer) {
        currentState = GameState.HOME;
        parent = homeLayer;
        popWaiting();
    }

    @Override
    public void onPreRoundStarted(Layer preRoundStarted, Runnable releaseCode) {
        parent = Utility.requireNonNull(preRoundStarted);
        currentState = GameState.PRE_ROUND;
        normalReleaseCode = Utility.requireNonNull(releaseCode);

        // With nothing queued, the phase is released straight away; otherwise release waits until
        // popWaiting drains the queue.
        if (waitingPopUps.isEmpty()) {
            releaseCode.run();
        } else {
            popWaiting();
        }
    }

    @Override
    public void onPostHomeShown(Layer homeLayer) {
        currentState = GameState.HOME;
        parent = homeLayer;
        popWaiting();
    }

    @Override
    public void onPostRoundStarted() {
        currentState = GameState.IN_ROUND;
        parent = null;
    }

    @Override
    public void onPreRoundLoaded(MainStage.GameMode gameMode) {
        currentState = GameState.PRE_ROUND_LOADED;
        parent = null;
    }

    @Override
    public boolean removeDuringRestart() {
        return false;
    }


    @Override
    public void onPostTransitionLayerStarted() {
        currentState = GameState.TRANSITION;
        parent = null;
    }

    @Override
    public void onPreGameOver(Layer gameOverLayer, boolean victory, Runnable releaseCode) {
        parent = Utility.requireNonNull(gameOverLayer);
        currentState = GameState.PRE_GAME_OVER;
        normalReleaseCode = Utility.requireNonNull(releaseCode);
        if (waitingPopUps.isEmpty()) {
            releaseCode.run();
        } else {
            popWaiting();
        }
    }

    @Override
    public void onPostOpenGameOverLayer() {
        // Only records the state; unlike the home-layer case, no queued pop-up is pulled here.
        currentState = GameState.GAME_OVER_LAYER_OPENED;
    }

    @Override
    public void onPostOpenHomeLayer() {
        currentState = GameState.HOME_LAYER_OPENED;
        popWaiting();
    }

    @Override
    public void onPostGameOverShown() {
        currentState = GameState.GAME_OVER;
        popWaiting();
    }

    @Override
    public void onPreRevive(Layer preReviveLayer, Runnable releaseCode) {
        parent = Utility.requireNonNull(preReviveLayer);
        currentState = GameState.PRE_REVIVE;
        preReviveReleaseCode = releaseCode;
        // Only the pre-revive queue is consulted, so pop-ups that sit only in waitingPopUps wait
        // for a later phase.
        if (waitingPreRevivePopUps.isEmpty()) {
            releaseCode.run();
        } else {
            popWaitingInPreRevive();
        }
    }

    @Override
    public void onInGamePause() {
        currentState = GameState.PAUSE;
    }

    @Override
    public void onInGameResume() {
        // Resuming reuses the round-start handling, so the state returns to IN_ROUND and parent is
        // cleared.
        onPostRoundStarted();
    }

    /**
     * Adapter that forwards chapter completion from the quest system to onChapterResult.
     */
    public QuestManager.QuestCompletionObserver questObserver() {
        return new BaseQuestCompletionObserver() {

            @Override
            public void onChapterCompleted(QuestManager questManager, int reward) {
                PopUpManager.this.onChapterResult(questManager, reward);
            }
        };
    }

    private void onChapterResult(QuestManager questManager, int reward) {
        PopUpBuilder popChapterResult = new PopUpBuilder(false) {
            @Override
            public void accept(Layer layer, Runnable completionCode) {
                Runnable finalCompletion = completionCode;
                completionCode = () -> {
                    questManager.reset();
                    finalCompletion.run();
                };
            }
        };

        // Placed in the pre-revive queue here; the call below also adds it to the normal queue.
        waitingPreRevivePopUps.add(popChapterResult);
        addPopUpToSystemAndAllowSpecialCases(popChapterResult, GameState.PRE_REVIVE);
    }




    @Override
    public void onOnlineVersionReceived(boolean isUpToDate) {
        // An up-to-date game queues nothing.
        if (isUpToDate) {
            return;
        }

        PopUpBuilder popUpUpdateGame = new PopUpBuilder(false) {
            @Override
            public void accept(Layer layer, Runnable completionCode) {
                Layer.Resizable updateGame = new UpdateGamePopup(completionCode, skin);
                layer.addResizable(updateGame);
                updateGame.show();
            }
        };
        addPopUpToSystem(popUpUpdateGame);
    }

    /**
     * The pop-up is shown at once only in a safe state with nothing on screen; otherwise it stays
     * queued for the next popWaiting trigger.
     */
    private void addPopUpToSystem(PopUpBuilder popUp) {
        waitingPopUps.add(popUp);

        if (currentState.safe && popped.isEmpty()) {
            popWaiting();
        }
    }

    /**
     * Besides safe states, specialState also allows immediate display. For example, with
     * currentState PRE_REVIVE and popped empty, the pop-up is taken out of both queues and shown
     * through popInPreRevive. Its completion then continues the pre-revive chain rather than the
     * normal one.
     */
    private void addPopUpToSystemAndAllowSpecialCases(PopUpBuilder popPreRevive, GameState specialState) {
        waitingPopUps.add(popPreRevive);

        if (popped.isEmpty() && (currentState.safe || currentState.equals(specialState))) {
            waitingPopUps.remove(popPreRevive);
            waitingPreRevivePopUps.remove(popPreRevive);
            popInPreRevive(popPreRevive);
        }
    }

    private void popWaitingInPreRevive() {
        // Stop once the pre-revive phase has been released because nothing is showing or waiting.
        if (runPreReviveReleaseCode()) return;
        // Something is still on screen but nothing is queued; the next step happens when that
        // pop-up completes.
        if (waitingPreRevivePopUps.isEmpty()) return;
        PopUpBuilder popup = waitingPreRevivePopUps.poll();
        waitingPopUps.remove(popup);
        popInPreRevive(popup);
    }

    private void popInPreRevive(PopUpBuilder popup) {
        popped.add(popup);
        // The chain moves on only when the pop-up runs this callback, which is also what
        // eventually triggers the release code.
        popup.accept(parent, () -> {
            popped.remove(popup);
            popWaitingInPreRevive();
        });
    }

    /**
     * Returns true whenever the pre-revive side is idle, even if no release code is stored.
     * Nulling the code makes it run at most once per onPreRevive.
     */
    private boolean runPreReviveReleaseCode() {
        if (popped.isEmpty() && waitingPreRevivePopUps.isEmpty()) {
            if (preReviveReleaseCode != null) {
                preReviveReleaseCode.run();
                preReviveReleaseCode = null;
            }
            return true;
        }
        return false;
    }


    private void popWaiting() {
        if (popped.isEmpty() && waitingPopUps.isEmpty()) {
            if (normalReleaseCode != null) {
                normalReleaseCode.run();
                normalReleaseCode = null;
            }
            return;
        }
        // A pop-up is still showing and the queue is empty, so wait for its completion callback.
        if (waitingPopUps.isEmpty()) return;
        PopUpBuilder popup = waitingPopUps.poll();
        // Drop the same pop-up from the pre-revive queue so the other path cannot show it a second
        // time.
        waitingPreRevivePopUps.remove(popup);
        pop(popup);
    }

    private void pop(PopUpBuilder popup) {
        popped.add(popup);
        popup.accept(parent, () -> {
            popped.remove(popup);
            popWaiting();
        });
    }
}

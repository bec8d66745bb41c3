/*
 * Base for trial goals that listen to game events and decide the outcome at each cycle end.
 * Subclasses set completed from their event callbacks, and the pattern-end notification sets
 * patternEnded. onCycleEnded then reports a win as soon as completed is set, or a loss only once
 * the pattern has ended without completion. Both controllers must be set before the first cycle
 * end, since they are used without checks.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.game_modes.VictoryConditionController;
import com.galrovel.hairdash.game.main.entities.observers.GameObserver;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;

public abstract class VictoryCondition extends GameObserver {
    protected GameFlowController gameFlowController;
    protected VictoryConditionController victoryConditionController;
    protected boolean completed;
    protected boolean patternEnded;
    /**
     * Held as a supplier, so each createHint call obtains its hint through get.
     */
    private final Supplier<Hint> hint;

    protected VictoryCondition(Supplier<Hint> hint) {
        this.hint = hint;
    }

    public Hint createHint() {
        return hint.get();
    }

    public abstract VictoryConditionView computeView(Skin skin);

    @Override
    public String toString() {
        return "Victory condition: ";
    }

    @Override
    public void notifyPatternEnded() {
        patternEnded = true;
    }

    @Override
    public void onCycleEnded() {
        // A completed condition wins even in the middle of a pattern. Projectiles are cleared
        // whether or not the pattern has ended.
        if (completed) {
            victoryConditionController.onLevelWon();
            gameFlowController.killProjectiles.run();
            if (!patternEnded) {
                // Completed before the pattern ended: remove the remaining enemies.
                gameFlowController.killAll.run();
            }
        } else {
            // Not completed while the pattern still runs means nothing is decided yet, so the
            // trial goes on.
            if (!patternEnded)
                return;

            victoryConditionController.onLevelLost();
        }
    }

    @Override
    public void onBarrelBossKilled() {
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isPatternEnded() {
        return patternEnded;
    }

    public void setPatternEnded(boolean patternEnded) {
        this.patternEnded = patternEnded;
    }

    public void setGameFlowController(GameFlowController gameFlowController) {
        this.gameFlowController = gameFlowController;
    }

    public void setVictoryConditionController(VictoryConditionController victoryConditionController) {
        this.victoryConditionController = victoryConditionController;
    }


    /**
     * Base view that receives the same two controllers as the condition. Conditions with nothing
     * to display use it directly as an empty view.
     */
    public static class VictoryConditionView extends NonOpaqueResizable {

        protected GameFlowController gameFlowController;
        protected VictoryConditionController victoryConditionController;

        public void setGameFlowController(GameFlowController gameFlowController) {
            this.gameFlowController = gameFlowController;
        }

        public void setVictoryConditionController(VictoryConditionController victoryConditionController) {
            this.victoryConditionController = victoryConditionController;
        }
    }
}

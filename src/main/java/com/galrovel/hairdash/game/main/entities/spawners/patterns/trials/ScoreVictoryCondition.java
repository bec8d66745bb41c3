/*
 * Tracks the points gained during the trial against a goal and pushes progress to a single
 * observer. The created view is handed this condition through observe. Score callbacks add to a
 * local total and mark the condition complete once the goal is reached, then notify the observer.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.views.ScoreVictoryConditionView;
import com.galrovel.hairdash.utilities.Supplier;

public class ScoreVictoryCondition extends VictoryCondition {


    /**
     * Its methods are empty, so notifications sent before a real observer is set do nothing.
     */
    public static class ScoreVictoryConditionObserver {
        public void newValue(int value, int goal, boolean complete) {
        }

        public void complete() {
        }
    }

    /**
     * Starts as the empty observer, so score callbacks that arrive before setObserver do not
     * dereference null.
     */
    private ScoreVictoryConditionObserver observer = new ScoreVictoryConditionObserver();

    private int localScore;
    private final int goalScore;

    ScoreVictoryCondition(int goalScore, Supplier<Hint> hint) {
        super(hint);
        this.goalScore = goalScore;
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        ScoreVictoryConditionView view = new ScoreVictoryConditionView();
        view.observe(this);
        return view;
    }

    @Override
    public String toString() {
        return super.toString() + "Score goal: " + goalScore;
    }

    public void setObserver(ScoreVictoryConditionObserver observer) {
        this.observer = observer;
        // Sends the current state at once, so an observer set late starts in sync with the score
        // and completion.
        this.observer.newValue(localScore, goalScore, completed);
    }

    @Override
    public void onPointsAddedToScore(int pointsAdded) {
        localScore += pointsAdded;
        // Completion is only ever set here, never cleared. With a goal of 500, totals of 300 and
        // then 550 complete on the second call.
        if (!completed && localScore >= goalScore) {
            completed = true;
        }

        observer.newValue(localScore, goalScore, completed);
    }


    @Override
    public void onBarrelBossKilled() {
    }
}

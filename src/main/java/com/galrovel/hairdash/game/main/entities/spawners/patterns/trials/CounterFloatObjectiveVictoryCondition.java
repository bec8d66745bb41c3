/*
 * Shared base for trials whose progress is a float, such as a distance or a time. Subclasses feed
 * new totals into increaseValue, which stores each total, raises the inherited completed flag once
 * the total meets the target, and forwards the value to the observer. A view built by computeView
 * subscribes to that observer. When a cycle ends with the trial completed, it runs the game flow
 * controller's killAll.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.views.CounterFloatObjectiveVictoryConditionView;
import com.galrovel.hairdash.utilities.Supplier;

public abstract class CounterFloatObjectiveVictoryCondition extends VictoryCondition {


    /**
     * Default observer with empty callbacks, so increaseValue can notify it without a null check
     * before any view attaches.
     */
    public static class CounterFloatObjectiveVictoryConditionObserver {
        public void init(float valueTargeted) {
        }

        public void currentValueIncreased(float newCurrentValue) {
        }
    }

    private CounterFloatObjectiveVictoryConditionObserver observer;
    private float valueTargeted;
    float currentValue;

    CounterFloatObjectiveVictoryCondition(float valueTargeted, Supplier<Hint> hint) {
        super(hint);
        observer = new CounterFloatObjectiveVictoryConditionObserver();
        this.valueTargeted = valueTargeted;
    }

    public abstract VictoryConditionView computeView(Skin skin);

    VictoryConditionView computeView(String localizationKey) {
        CounterFloatObjectiveVictoryConditionView view = new CounterFloatObjectiveVictoryConditionView(localizationKey);
        view.observe(this);
        return view;
    }

    public void setObserver(CounterFloatObjectiveVictoryConditionObserver observer) {
        this.observer = observer;
        // The target is passed to init right away, so a newly attached view can show it before any
        // progress arrives.
        this.observer.init(valueTargeted);
    }


    /**
     * Takes the new total, not a delta. The completed flag is only ever set here, never cleared,
     * so a later lower value such as a reset to 0 leaves the trial won.
     */
    void increaseValue(float newCurrentValue) {
        currentValue = newCurrentValue;
        if (currentValue >= valueTargeted) {
            completed = true;
        }
        observer.currentValueIncreased(currentValue);
    }

    @Override
    public void onBarrelBossKilled() {
    }

    @Override
    public void onCycleEnded() {
        super.onCycleEnded();
        // The parent's cycle handling runs first, and killAll is triggered only on cycles that end
        // with the trial completed.
        if (completed) {
            gameFlowController.killAll.run();
        }
    }
}

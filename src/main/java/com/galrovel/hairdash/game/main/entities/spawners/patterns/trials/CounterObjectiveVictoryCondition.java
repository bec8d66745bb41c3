/*
 * Shared base for integer-count trials. Subclasses translate game events into new totals for
 * modifyCurrentValue, which stores the total, flags completion once the total reaches the target,
 * and reports the value to the observer. computeView builds a counter view bound to this trial,
 * optionally with extra localization data such as an enemy name. Binding the view replaces the
 * observer and immediately passes it the target.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.views.CounterObjectiveVictoryConditionView;
import com.galrovel.hairdash.utilities.Supplier;

public abstract class CounterObjectiveVictoryCondition extends VictoryCondition {


    /**
     * Default observer with no-op callbacks, so modifyCurrentValue can notify it before any view
     * has called setObserver.
     */
    public static class CounterObjectiveVictoryConditionObserver {
        public void init(int valueTargeted) {
        }

        public void currentValueIncreased(int newCurrentValue) {
        }
    }

    private CounterObjectiveVictoryConditionObserver observer;
    private int valueTargeted;
    int currentValue;

    CounterObjectiveVictoryCondition(int valueTargeted, Supplier<Hint> hint) {
        super(hint);
        observer = new CounterObjectiveVictoryConditionObserver();
        this.valueTargeted = valueTargeted;
    }

    public abstract VictoryConditionView computeView(Skin skin);

    VictoryConditionView computeView(String localizationKey) {
        // Used by trials that need no extra localization data; it passes an empty extra string.
        return computeView(localizationKey, "");
    }

    VictoryConditionView computeView(String localizationKey, String extraLocalizationData) {
        CounterObjectiveVictoryConditionView view = new CounterObjectiveVictoryConditionView(localizationKey,
                extraLocalizationData);
        view.observe(this);
        return view;
    }

    public void setObserver(CounterObjectiveVictoryConditionObserver observer) {
        this.observer = observer;
        this.observer.init(valueTargeted);
    }


    /**
     * Despite the observer method's name, this also handles resets, because subclasses pass 0 to
     * break a streak and the observer is told the lower value. The completed flag is never
     * cleared: with a target of 5, the values 5 then 0 leave the trial completed.
     */
    void modifyCurrentValue(int newCurrentValue) {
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
    }
}

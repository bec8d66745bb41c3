/*
 * Completes simply by lasting until the pattern ends. The end notification marks both the pattern
 * as ended and the condition as complete, so the following cycle end reports a win. The flag
 * chooses between a survive view and a plain empty view.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.views.SurviveVictoryConditionView;
import com.galrovel.hairdash.utilities.Supplier;

public class SurviveVictoryCondition extends VictoryCondition {

    private final boolean showView;

    SurviveVictoryCondition(boolean showView, Supplier<Hint> hint) {
        super(hint);
        this.showView = showView;
    }

    @Override
    public void notifyPatternEnded() {
        super.notifyPatternEnded();
        completed = true;
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return showView ? new SurviveVictoryConditionView() : new VictoryConditionView();
    }

    @Override
    public void onBarrelBossKilled() {
    }
}

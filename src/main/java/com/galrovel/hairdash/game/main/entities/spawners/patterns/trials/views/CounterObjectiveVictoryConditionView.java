/*
 * Integer twin of the float counter view: one centered label whose text comes from a translation
 * key. The key receives the current count, the target count and a fixed extra string. observe
 * registers an observer on the condition: init saves the target and shows 0, and each increase
 * shows the new count. resize re-centers the label horizontally and keeps it 40 units below the
 * top edge.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.views;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.CounterObjectiveVictoryCondition;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.TranslationManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

public class CounterObjectiveVictoryConditionView extends VictoryCondition.VictoryConditionView {

    private final I18NBundle bundle = TranslationManager.getTranslationBundle();
    private final String localizationKey;
    /**
     * Passed unchanged as the third format argument on every rewrite, for example a word naming
     * what is being counted.
     */
    private final String extraLocalizationData;

    private final ScalableLabel label;

    /**
     * Defaults to 0 until init, so the text set in the constructor reads 0 out of 0.
     */
    private int valueTargeted;

    public CounterObjectiveVictoryConditionView(String localizationKey, String extraLocalizationData) {
        label = new ScalableLabel(FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt"), 32);
        this.localizationKey = localizationKey;
        this.extraLocalizationData = extraLocalizationData;
        rewriteLabel(0);
        addActor(label);
    }

    public void observe(CounterObjectiveVictoryCondition victoryCondition) {
        victoryCondition.setObserver(new CounterObjectiveVictoryCondition.CounterObjectiveVictoryConditionObserver() {
            @Override
            public void init(int valueTargeted) {
                CounterObjectiveVictoryConditionView.this.valueTargeted = valueTargeted;
                // The count is reset to 0 here because init only carries the target.
                rewriteLabel(0);
            }

            @Override
            public void currentValueIncreased(int newCurrentValue) {
                rewriteLabel(newCurrentValue);
            }
        });
    }


    @Override
    public void resize(float width, float height) {
        super.resize(width, height);
        layout();
    }

    private void layout() {
        label.setAlignment(Align.center);
        Layouts.centerX(label, this);
        // Same placement as the float view, recomputed on each resize so it follows the new
        // height.
        label.setY(getHeight() - label.getHeight() - 40);
    }

    private void rewriteLabel(int currentValue) {
        // Argument order matters: the translated pattern refers to them by index, so the count is
        // 0, the target 1 and the extra string 2.
        label.setText(bundle.format(localizationKey, currentValue, valueTargeted, extraLocalizationData));
        Layouts.centerXInParent(label, this);
    }
}

/*
 * Shows one centered label that reports progress on a float counter objective, built from a
 * translated message. observe hooks an observer onto the victory condition: init stores the target
 * and resets the shown value to 0, and each increase rewrites the text with the new value. After
 * every resize the label is centered horizontally and placed 40 units below the view's top edge.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.views;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.CounterFloatObjectiveVictoryCondition;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.TranslationManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

import java.util.Locale;

public class CounterFloatObjectiveVictoryConditionView extends VictoryCondition.VictoryConditionView {

    private final I18NBundle bundle = TranslationManager.getTranslationBundle();
    private final String localizationKey;

    private final ScalableLabel label;

    /**
     * Stays 0 until the observer's init runs, so the constructor's first text shows a target of 0.
     */
    private float valueTargeted;

    public CounterFloatObjectiveVictoryConditionView(String localizationKey) {
        label = new ScalableLabel( FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt"), 32);
        this.localizationKey = localizationKey;
        // Text is set before the label is added as a child, so it has content from the start.
        rewriteLabel(0);
        addActor(label);
    }

    public void observe(CounterFloatObjectiveVictoryCondition victoryCondition) {
        victoryCondition.setObserver(new CounterFloatObjectiveVictoryCondition.CounterFloatObjectiveVictoryConditionObserver() {
            @Override
            public void init(float valueTargeted) {
                CounterFloatObjectiveVictoryConditionView.this.valueTargeted = valueTargeted;
                rewriteLabel(0);
            }

            @Override
            public void currentValueIncreased(float newCurrentValue) {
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
        // The offset is measured from the top edge: a 600-high view and a 40-high label give y =
        // 600 - 40 - 40 = 520.
        label.setY(getHeight() - label.getHeight() - 40);
    }

    private void rewriteLabel(float currentValue) {
        // Locale.US forces a '.' decimal separator, so 2.46f becomes "2.5". The target is passed
        // unformatted, leaving its display to the bundle pattern.
        label.setText(bundle.format(localizationKey, String.format(Locale.US, "%.1f", currentValue), valueTargeted));
        Layouts.centerXInParent(label, this);
    }
}

/*
 * Shows a fixed "SURVIVE!" label for the survive objective, centered horizontally and placed 40
 * units below the view's top edge after each resize. It has no observer because the text never
 * changes.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.views;

import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

public class SurviveVictoryConditionView extends VictoryCondition.VictoryConditionView {

    private final ScalableLabel label;

    public SurviveVictoryConditionView() {
        // The text is given at construction, so there is nothing to update later.
        label = new ScalableLabel("SURVIVE!", FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt"), 32);
        addActor(label);
    }

    @Override
    public void resize(float width, float height) {
        super.resize(width, height);
        layout();
    }

    private void layout() {
        label.setAlignment(Align.center);
        Layouts.centerX(label, this);
        label.setY(getHeight() - label.getHeight() - 40);
    }
}

/*
 * Builds one quest row: a description, a progress bar overlaid with the current count, the reward
 * actor stacked with a checkmark, and a greyed refresh icon. The count label's text also serves as
 * the stored progress. updateVisual parses that text and, once it reaches the goal, hides the bar,
 * count, reward and icon, greys the description and shows a "completed!" label. setToValue
 * animates the bar and runs that check after a 0.6 s delay, just past the bar's 0.5 s animation.
 */
package com.galrovel.hairdash.game.main.entities.quests;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;

class QuestEntry extends Table {

    private final TextureActor checkmark;
    private final ProgressBar gauge;
    private final CustomLabel currentValue;
    private final int goal;

    private final QuestDescription questDescription;
    private final Actor rewards, refreshIcon;
    private final CustomLabel completed;

    QuestEntry(QuestDescription questDescription, int completionNumber, int goal, Actor rewards, HDSkin hdSkin) {

        this.goal = goal;
        this.rewards = rewards;

        this.questDescription = questDescription;
        // The bar's range runs from 0 to goal, so a value at or above goal shows it full.
        gauge = UIS.orangeThinBar(0, goal, 0f, Interpolation.exp5Out);
        refreshIcon = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Icons/btnIconReset"), 1.2f);
        currentValue = UIS.semiBoldText30(String.valueOf(completionNumber), Color.WHITE);
        checkmark = Layouts.actor(hdSkin, "Hd/UI/Common/item_select_check");
        completed = UIS.semiBoldText40("completed!", UIS.GREYED_OUT_LABEL_COLOR);

        gauge.setHeight(40f);
        refreshIcon.setColor(UIS.GREYED_OUT_LABEL_COLOR);

        VerticalGroup questInfo = new VerticalGroup();
        {
            questInfo.left().grow().space(10f);

            questInfo.grow();
            questInfo.addActor(this.questDescription.asActor());

            // The stack draws the gauge, the centred count and the left-aligned "completed!" label
            // in the same space, so only the visibility flags decide which of them shows.
            questInfo.addActor(new Stack(gauge, Layouts.container(currentValue), Layouts.container(completed).left()));
        }

        bottom();
        defaults().bottom();
        add(questInfo).growX().padBottom(20f);
        add(new Stack(Layouts.container(rewards), Layouts.container(Layouts.scaleSize(checkmark, 1.5f)))).right().padLeft(100f);
        add(Layouts.container(refreshIcon)).right().padLeft(50f);

        // The value is set before the animate duration, while it is still zero, so the initial
        // fill appears at once instead of animating up from 0.
        gauge.setValue(completionNumber);
        gauge.setAnimateDuration(0.5f);
        checkmark.setVisible(false);
        completed.setVisible(false);


        updateVisual();

    }

    private void updateVisual() {
        // The label text must always hold a plain integer. For example, 300 against a goal of 650
        // keeps the row active, while 15 against 15 switches it to the completed state during
        // construction.
        if(Integer.parseInt(currentValue.getText().toString()) >= goal) {
            rewards.setVisible(false);
            refreshIcon.setVisible(false);
            questDescription.setInactive();
            gauge.setVisible(false);
            currentValue.setVisible(false);
            completed.setVisible(true);
        }
    }

    void setToValue(int value) {
        gauge.setValue(value);
        // The delay lets the 0.5 s bar animation finish before the row can switch to completed.
        // The label text is set right away, so the delayed check reads the new value.
        gauge.addAction(Actions.delay(0.6f, Actions.run(this::updateVisual)));

        currentValue.setText(String.valueOf(value));
    }

}

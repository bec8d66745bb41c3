/*
 * Quest description holding a single orange text label, left aligned in its container. setInactive
 * turns the label grey, and asActor returns the container itself so the row can place it.
 */
package com.galrovel.hairdash.game.main.entities.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.UIS;

class TextQuestDescription extends Container<Actor> implements QuestDescription {

    private final CustomLabel title;

    TextQuestDescription(String text) {
        left();
        title = UIS.semiBoldText60(text, UIS.ORANGE_LABEL_COLOR);
        setActor(title);
    }

    @Override
    public void setInactive() {
        title.setColor(UIS.GREYED_OUT_LABEL_COLOR);
    }

    @Override
    public Actor asActor() {
        return this;
    }
}

/*
 * Quest description made of an orange text label followed by an image taken from a skin region,
 * laid out side by side and left aligned in one container. setInactive greys the label and tints
 * the image light grey. asActor returns the container itself.
 */
package com.galrovel.hairdash.game.main.entities.quests;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class TextAndImageQuestDescription extends Container<Actor> implements QuestDescription {

    private final CustomLabel title;
    private final TextureActor image;

    TextAndImageQuestDescription(String text, String region) {
        left();
        // The region is looked up in the Skin registered with ServiceProvider, not in an HDSkin.
        Skin skin = ServiceProvider.get(Skin.class);

        title = UIS.semiBoldText60(text, UIS.ORANGE_LABEL_COLOR);
        image = Layouts.actor(skin, region);

        // The group is the container's only actor, so the label and image move together.
        setActor(Layouts.horizontalGroup(0, title, image));
    }

    @Override
    public void setInactive() {
        title.setColor(UIS.GREYED_OUT_LABEL_COLOR);
        image.setColor(Color.LIGHT_GRAY);
    }

    @Override
    public Actor asActor() {
        return this;
    }
}

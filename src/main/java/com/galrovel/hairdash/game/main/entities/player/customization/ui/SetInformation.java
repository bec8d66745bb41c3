/*
 * A horizontal row pairing a non-interactive, 80%-scaled frame for one part with its set's name in
 * the rarity colour and a "Tap to view set" prompt. The scaled frame is wrapped in a group sized
 * to the scaled dimensions so that the row lays it out at its visible size.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.SetData;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.UIS;

class SetInformation extends HorizontalGroup {
    SetInformation(BaseCustomizationElement part, SkinsManager skinsManager, HDSkin hdSkin, Skin skin) {
        SetData set = part.getSetData();
        String setName = set.getFormattedName() + " set";
        Color rarityColor = set.getRarity().getColor();

        SetPartFrame partFrame = new SetPartFrame(part, skinsManager, false, skin, hdSkin, true);

        CustomLabel setLabel = UIS.semiBoldText60(setName, rarityColor);

        CustomLabel clickPrompt = UIS.boldText40("Tap to view set", UIS.ORANGE_LABEL_COLOR);

        float scale = 0.8f;
        // Transform must be on for the group's scale to affect how its children are drawn.
        partFrame.setTransform(true);
        partFrame.setScale(scale, scale);
        // Scaling does not change the size a layout sees, so this wrapper takes the scaled size
        // instead. A 200 by 250 frame occupies 160 by 200 in the row, and touch is disabled on the
        // wrapper.
        BaseGroup partGroup = new BaseGroup(0f, 0f, partFrame.getWidth() * scale, partFrame.getHeight() * scale, Touchable.disabled, true);
        partGroup.addActor(partFrame);

        VerticalGroup vGroup = new VerticalGroup();
        vGroup.left().grow();
        vGroup.addActor(setLabel);
        vGroup.addActor(clickPrompt);

        this.space(20f);
        addActor(partGroup);
        addActor(vGroup);
    }

    /**
     * Builds a thin bar from 0 to nbParts set to nbOwned; unlike the popup's gauge, it gets no
     * animation duration.
     */
    private static Actor createGauge(SetData set) {
        ProgressBar gauge = UIS.orangeThinBar(0, set.nbParts(), 0f, Interpolation.exp5Out);
        gauge.setValue(set.nbOwned());
        return gauge;
    }
}

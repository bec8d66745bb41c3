/*
 * Lays out a skin icon followed by a bold label 10 units apart, then packs the group to the
 * preferred size of both.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A resource icon with its amount beside it.
 */
public class ResourceCounter extends HorizontalGroup {

    public ResourceCounter(String iconRegion, String text, Color textColor, Skin hdSkin) {
        space(10);
        addActor(Layouts.actor(hdSkin, iconRegion));
        addActor(UIS.boldText70(text, textColor));
        pack();
    }
}

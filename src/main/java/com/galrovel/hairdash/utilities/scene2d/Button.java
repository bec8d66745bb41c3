/*
 * A touchable group that draws an icon actor over a background actor, keeping the icon centred on
 * the group and shifted vertically by a fixed offset. The static factories choose the offset,
 * which is zero when none is given, and wrap texture regions in TextureActors. setWidth repeats
 * the constructor's centring so that a resize keeps the same layout.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.graphics.BaseGroup;

/**
 * A group composed of 2 actors one for the icon, one for the button
 */
public class Button extends BaseGroup {

    private final Actor background;
    private final Actor icon;
    private final float iconOffsetY;

    private Button(Actor icon, Actor background, float iconOffsetY){
        super(Touchable.enabled);
        this.iconOffsetY = iconOffsetY;

        Layouts.copySize(this, background);

        // Centring depends on the group's size, so it must come after the size step above. The
        // offset is then added on top of the centred position.
        Layouts.centerInParent(icon, this);
        icon.moveBy(0, iconOffsetY);

        this.background = background;
        // The background is added first, so the icon, added after it, draws on top.
        addActor(background);
        this.icon = icon;
        addActor(icon);
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        background.setWidth(width);
        // Centring is redone for the new width and the offset is added again. For example, an
        // offset of 10 puts the icon 10 units above the centre.
        Layouts.centerInParent(icon, this);
        icon.moveBy(0, iconOffsetY);
    }

    public static Button createButton(Actor icon, Actor background){
        return new Button(icon, background, 0);
    }

    public static Button createButton(Actor icon, Actor background, float iconOffsetY){
        return new Button(icon, background, iconOffsetY);
    }

    public static Button createButton(TextureRegion icon, TextureRegion background){
        return createButton(icon, background, 0);
    }

    public static Button createButton(TextureRegion icon, TextureRegion background, float iconOffsetY){
        return new Button(new TextureActor(icon), new TextureActor(background), iconOffsetY);
    }
}

/*
 * A libGDX Button that can switch to grey nine-patch drawables to look disabled without changing
 * its input state, and restores its own up and down drawables when re-enabled.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class CustomButton extends com.badlogic.gdx.scenes.scene2d.ui.Button {


    private final Drawable up;
    private final Drawable down;
    private final Drawable disabledUp;
    private final Drawable disabledDown;

    CustomButton(Actor child, com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle style) {
        super(child, style);
        up = style.up;
        down = style.down;
        disabledUp = UIS.npDrawable("Hd/UI/Common/common_btn_color_grey", 74, 86, 28, 44);
        disabledDown = UIS.npDrawable("Hd/UI/Common/common_btn_color_grey_pressed", 74, 86, 28, 44);
    }

    public void setVisualDisabled(boolean disabled){
        // Writes into the button's current style object, so anything sharing that style sees the
        // change too.
        getStyle().up = disabled ? disabledUp : up;
        getStyle().down = disabled ? disabledDown : down;
    }
}

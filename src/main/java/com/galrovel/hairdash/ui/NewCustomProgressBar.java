/*
 * Resizing shifts the knob, knobBefore and background minimum heights by the gap between the new
 * height and the background's current minimum, so the background ends up equal to the bar height.
 */
package com.galrovel.hairdash.ui;

import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Progress bar whose style components follow the height set on the bar
 */
public class NewCustomProgressBar extends ProgressBar {

    public NewCustomProgressBar(float min, float max, float stepSize, boolean vertical, ProgressBarStyle style) {
        super(min, max, stepSize, vertical, style);
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        ProgressBarStyle style = getStyle();
        if(style.background == null){
            return;
        }
        // Example: background minimum 10, knob 6, new height 30 gives a difference of 20, so the
        // background becomes 30 and the knob 26.
        float difference = height - style.background.getMinHeight();
        setComponentMinHeight(difference, style.knob);
        setComponentMinHeight(difference, style.knobBefore);
        setComponentMinHeight(difference, style.background);
    }

    private void setComponentMinHeight(float difference, Drawable component) {
        if(component == null){
            return;
        }
        component.setMinHeight(component.getMinHeight() + difference);
    }


    @Override
    public void setSize(float width, float height) {
        // Routed through setHeight because Actor.setSize assigns the height without calling it.
        setWidth(width);
        setHeight(height);
    }
}

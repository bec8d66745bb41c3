/*
 * Shows a message in a framed box: a nine-patch background under a centred, wrapping label padded
 * by 60. Each text change makes the label flash and then fade back to white. The bounce variant
 * also drops the box below its anchor and returns it there, so the anchors must be set first,
 * since they default to zero.
 */
package com.galrovel.hairdash.game.main.tutorial.layers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NinePatchActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;

public class TextBox extends Stack {

    private static final Color BLINK_COLOR = new Color(1, 0.96862745f, 0.6666667f, 1);
    private final Label txt;
    /* Initial yAnchor, wrt which bounce is performed */
    private float yAnchor;
    private float xAnchor;

    public TextBox() {
        final NinePatchActor bkg = UIS.frameBkg();

        txt = UIS.semiBoldText60("", UIS.BEIGE_LABEL_COLOR).setLineHeight(65f);
        txt.setWrap(true);
        txt.setAlignment(Align.center);
        // The flag lives on the BitmapFont's data, so colour markup is enabled for every label
        // drawing with that same font, not just this one.
        txt.getStyle().font.getData().markupEnabled = true;

        add(bkg);
        add(Layouts.container(txt).fill().pad(60f));
    }

    public void setYAnchor(float initialY){
        yAnchor = initialY;
        setY(yAnchor);
    }

    public void setXAnchor(float initialX){
        xAnchor = initialX;
        setX(xAnchor);
    }

    public void setText(String text){
        setText(text, false);
    }

    public void setTextAndBounce(String text){
        setText(text, true);
    }

    private void setText(String text, boolean bounce){
        if(!isVisible()){
            show();
        }
        txt.setText(text);
        txt.clearActions();
        // Blink text color back to white:
        txt.setColor(Color.WHITE);
        // The first colour action has no duration and applies on the next act, so the flash is
        // instant; the colour then fades back to white over one second.
        txt.addAction(Actions.sequence(Actions.color(BLINK_COLOR), Actions.color(Color.WHITE, 1f)));

        // Do bounce:
        if(bounce){
            clearActions();
            float yDistance = 24f; /* Bounce distance */
            // The drop target is 24 below yAnchor, not below the current Y, so repeated bounces
            // stay around the same anchor.
            float yDest = yAnchor - yDistance;
            addAction(
                    Actions.sequence(
                            Actions.moveTo(xAnchor, yDest, computeSpeedFor(0.08f, yDest, yDistance)),
                            Actions.moveTo(xAnchor, yAnchor, 0.1f)
                    )
            );
        }
    }

    /**
     * Scales 0.08s by the distance left over the full 24. If Utility.dist gives 24 from rest, the
     * drop takes 0.08s; with 12 left mid-bounce it takes only 0.04s, which keeps the speed
     * constant.
     */
    private float computeSpeedFor(float maxDuration, float yDest, float maxDistance){
        return maxDuration * Utility.dist(getY(), yDest) / maxDistance;
    }

    /**
     * Stops only the box's move actions; the label's colour fade keeps running.
     */
    public void reset() {
        this.clearActions();
    }

    public void show(){
        this.setVisible(true);
    }

    public void hide(){
        this.setVisible(false);
    }
}

/*
 * Provides a letterbox-style overlay of two black bands, one along the top and one along the
 * bottom. The bands slide in from outside the group and slide back out, each move taking 0.1
 * seconds with linear easing. resize must run before show, because it sets the group bounds and
 * the band height that show and the hide methods work from.
 */
package com.galrovel.hairdash.game.main.tutorial.layers;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class Layers {
    public static class CinematicLayer extends BaseGroup {

        /* Size of single bandHeight: */
        private float bandHeight;
        private static final Interpolation INTERPOLATION = Interpolation.linear;
        private static final float TRANSITION_DURATION = 0.1f;
        private final TextureActor backgroundTop;
        private final TextureActor backgroundBot;
        /*
        This Layer will display two sets of solid bands - upper & lower, which can be transitioned independently
         */
        public CinematicLayer(Skin skin) {

            backgroundTop = new TextureActor(skin.getRegion("UI/Transitions/white_background")); /* upper background */
            backgroundBot = new TextureActor(skin.getRegion("UI/Transitions/white_background"));

            backgroundTop.setColor(ColorConstants.BACKGROUND_BLACK);
            backgroundBot.setColor(ColorConstants.BACKGROUND_BLACK);

            addActor(backgroundTop);
            addActor(backgroundBot);
        }

        public void resize(float width, float height){
            setBounds(0f,0f, width, height);
            // Each band covers 90% of a third of the height. For a height of 1920 that is 1920 / 3
            // * 0.9 = 576, which leaves the middle 768 units uncovered.
            bandHeight = height/3f * .9f;
            resetBands(width, height, bandHeight);
        }

        /**
         * Puts both bands at their resting on-screen positions, flush with the top and bottom
         * edges.
         */
        private void resetBands(float width, float height, float bandHeight){
            backgroundTop.setBounds(0f, height - bandHeight, width, bandHeight);
            backgroundBot.setBounds(0f, 0f, width, bandHeight);
        }

        public void show(){
            clearActions();
            setVisible(true);
            backgroundBot.clearActions();
            backgroundTop.clearActions();
            // Resetting first makes the slide start from a known place even if a previous show or
            // hide was cut off midway.
            resetBands(getWidth(), getHeight(), bandHeight);

            // Each band jumps fully outside the bounds and is then animated back by the same
            // amount, so it ends exactly at its resting spot.
            backgroundTop.moveBy(0f, backgroundTop.getHeight());
            backgroundBot.moveBy(0f, -backgroundBot.getHeight());
            backgroundTop.addAction(Actions.moveBy(0f, -backgroundTop.getHeight(), TRANSITION_DURATION, INTERPOLATION));
            backgroundBot.addAction(Actions.moveBy(0f, backgroundBot.getHeight(), TRANSITION_DURATION, INTERPOLATION));
        }

        /**
         * This is a relative move by the band's height from wherever the band currently is.
         * Calling it again before a show moves the band a further height down.
         */
        public void hideBot(){
            clearActions();
            backgroundBot.clearActions();
            backgroundBot.addAction(Actions.moveBy(0f, -backgroundBot.getHeight(), TRANSITION_DURATION, INTERPOLATION));
        }

        public void hideTop(){
            clearActions();
            backgroundTop.clearActions();
            backgroundTop.addAction(Actions.moveBy(0f, backgroundTop.getHeight(), TRANSITION_DURATION, INTERPOLATION));
        }

        /**
         * The group stays visible; only the bands leave its bounds.
         */
        public void hide(){
            hideBot();
            hideTop();
        }
    }
}

/*
 * Shows a full-screen black layer with a centred beta notice and a gold "Tap to continue!" prompt
 * that blinks forever. The first touch anywhere on the layer disables further touches, runs the
 * completion callback, and then fades the layer out and removes it. resize stretches the
 * background to the layer and centres both labels horizontally, while their vertical positions
 * stay fixed. show fades the whole layer in from fully transparent.
 */
package com.galrovel.hairdash.game.main.entities.splash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class BetaDisclaimerResizable extends Layer.Resizable {

    private final TextureActor background;
    private final ScalableLabel text;
    private final ScalableLabel prompt;

    public BetaDisclaimerResizable(Runnable completionCode, Skin skin) {
        background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        // The white region takes the tint exactly, because the tint is multiplied with the texture
        // colour, so the backdrop becomes solid black.
        background.setColor(Color.BLACK);

        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
        text = new ScalableLabel(font, 25).setText("Welcome and thank you for joining the Hair Dash beta!\n" +
                "\n" +
                "The content you are about to experience is a work in \n" +
                "progress.\n" +
                "\n" +
                "Various visual and audio elements are susceptible to change \n" +
                "in the near future.\n" +
                "\n" +
                "We hope you enjoy your experience with Hair Dash!\n" +
                "\n" +
                "-The whole team at Bright Pixel Studio");
        text.setAlignment(Align.center);
        text.setY(90);

        prompt = new ScalableLabel(font, 25).setText("Tap to continue!");
        prompt.setAlignment(Align.center);
        prompt.setY(40);
        prompt.setColor(ColorConstants.GOLD_FX_FOR_SCORE_BANNER);
        // Alpha starts at 0 so the loop begins invisible: each cycle is a 0.6s fade-in, a 0.6s
        // hold and a 0.6s fade-out, 1.8s in total.
        prompt.getColor().a = 0;
        prompt.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(0.6f, Interpolation.pow2), Actions.delay(0.6f),
                Actions.fadeOut(0.6f, Interpolation.pow2))));

        addActor(background);
        addActor(text);
        addActor(prompt);

        setTouchable(Touchable.enabled);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Touch is disabled before anything else so that a second tap during the 0.1s
                // fade-out cannot run completionCode again.
                setTouchable(Touchable.disabled);
                completionCode.run();
                // The completion code has already run at this point, so whatever follows can start
                // while this layer is still fading away.
                addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.removeActor()));
                return true;
            }
        });
    }

    @Override
    protected void setNewMainResizableShown() {

    }

    @Override
    public void resize(float width, float height) {
        setSize(width, height);

        background.setSize(width, height);
        // The labels are centred against the width just set. For example, a width of 800 and a
        // label 600 wide give x = 100.
        text.setX((getWidth() - text.getWidth()) / 2f);
        prompt.setX((getWidth() - prompt.getWidth()) / 2f);
    }

    @Override
    public void show() {
        super.show();
        // Alpha is zeroed after super.show() so the 0.1s fade always starts from transparent,
        // whatever the layer's previous alpha was.
        getColor().a = 0;
        addAction(Actions.fadeIn(0.1f));
    }
}

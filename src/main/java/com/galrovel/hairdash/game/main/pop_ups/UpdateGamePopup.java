/*
 * Full-screen notice asking the player to update: a dimmed backdrop with a framed, centred,
 * translated message. show fades it in from transparent, and resize stretches the backdrop and
 * recentres the frame. After a one-second delay it becomes touchable; a touch then runs the
 * completion callback, fades the notice out and removes it.
 */
package com.galrovel.hairdash.game.main.pop_ups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.TranslationManager;
import com.galrovel.hairdash.utilities.scene2d.Frame;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public  class UpdateGamePopup extends Layer.Resizable {

    private final TextureActor background;
    private final Frame frame;

    UpdateGamePopup(Runnable completionCode, Skin skin) {
        background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        background.setColor(Color.BLACK);
        // Alpha 0.7 darkens the screen behind while leaving it partly visible.
        background.getColor().a = 0.7f;

        frame = new Frame("UI/GameUI/tutorial/frame", skin);
        frame.setSize(250, 151);
        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
        ScalableLabel text = new ScalableLabel(font, 25).setText(TranslationManager.getTranslationBundle().get("updateGame"));

        text.setAlignment(Align.center);
        // Text wraps to the frame's width, 250 after the setSize above.
        text.setWrap(frame.getWidth());

        Layouts.centerYInParent(text, frame);

        frame.addActor(text);

        addActor(background);
        addActor(frame);

        // The touchable state is enabled by an action that fires after one second.
        addAction(Actions.delay(1, Actions.run(() -> setTouchable(Touchable.enabled))));

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Touch is disabled first so a second tap during the 0.1 s fade cannot run
                // completionCode again.
                setTouchable(Touchable.disabled);
                completionCode.run();
                addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.removeActor()));
                return true;
            }
        });
    }

    @Override
    public void resize(float width, float height) {
        setSize(width, height);
        background.setSize(width, height);

        Layouts.center(frame, this);
    }

    @Override
    public void show() {
        // Starts fully transparent and fades to opaque over 0.1 s.
        getColor().a = 0;
        addAction(Actions.fadeIn(0.1f));
    }
}

/*
 * Base for modal popins: a full-size black background under the content, a fade-in on show, and a
 * close path that fades out, removes the popin and runs a callback. The protected constructor adds
 * the background and makes it the only touch target, closing on tap. Subclasses can later move the
 * close listener to the whole popin through allPopinCloseTheFrameTouchable, and add their own exit
 * motion by overriding hide().
 */
package com.galrovel.hairdash.game.main.entities.home;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;

public class Popin extends NonOpaqueResizable {

    private final TextureActor blackBackground;
    private final Skin skin;

    protected Popin(Runnable onClose, Skin skin) {
        this.skin = skin;
        setTouchable(Touchable.enabled);
        blackBackground = createBlackBackground(skin);

        closeBackgroundListener(onClose, blackBackground);

        addActor(blackBackground);
    }

    /**
     * Builds the background but neither adds it as a child nor attaches a close listener.
     */
    public Popin(Skin skin) {
        this.skin = skin;
        setTouchable(Touchable.enabled);
        blackBackground = createBlackBackground(skin);
    }

    private TextureActor createBlackBackground(Skin skin) {
        return Layouts.whiteSquare(skin, ColorConstants.BACKGROUND_BLACK);
    }

    private void closeBackgroundListener(Runnable onClose, TextureActor bkg) {
        // childrenOnly stops the popin itself from taking touches while its children, here the
        // background, still can.
        setTouchable(Touchable.childrenOnly);
        clearListeners();
        bkg.setTouchable(Touchable.enabled);
        bkg.addListener(touchCloseListener(onClose));
    }

    /**
     * Called once the content is shown: the background stops taking touches and the popin as a
     * whole becomes the close target.
     */
    void allPopinCloseTheFrameTouchable(Runnable onClose) {
        blackBackground.setTouchable(Touchable.disabled);
        blackBackground.clearListeners();
        setTouchable(Touchable.enabled);
        addListener(touchCloseListener(onClose));
    }

    private LockListener touchCloseListener(Runnable onClose) {
        return new LockListener(new Lock()) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                Popin.this.closeAction(onClose);
            }
        };
    }

    /**
     * hide() runs first, so a subclass's exit motion plays alongside the 0.1 second fade. onClose
     * runs at once, not after the fade or the removal.
     */
    protected void closeAction(Runnable onClose) {
        hide();
        setTouchable(Touchable.disabled);
        addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.removeActor()));
        onClose.run();
    }

    protected void hide() {

    }

    @Override
    public void show() {
        super.show();
        getColor().a = 0;
        addAction(Actions.fadeIn(0.1f));
    }

    @Override
    public void resize(float width, float height) {
        super.resize(width, height);
        // The background follows the popin's size on every resize, so it keeps covering it.
        Layouts.copySize(blackBackground, this);
    }

    public Skin getSkin() {
        return skin;
    }
}

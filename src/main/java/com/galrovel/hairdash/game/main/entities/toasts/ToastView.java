/*
 * Draws one toast, a dark strip with centred text, and animates it in and out with scene2d
 * actions. Display sets the text, slides the strip down 40 units, holds it for the given seconds,
 * slides it back up, hides it and tells the observer it is idle. The state field follows each
 * phase, so isIdle reports true only while the toast is hidden.
 */
package com.galrovel.hairdash.game.main.entities.toasts;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

/**
 * A ToastView gets a message from its parent ToastsManager (through ToastLayer),
 * displays it and moves off-screen.
 * */
class ToastView extends Group {

    private final ScalableLabel message;
    private final TextureActor background;

    private final ToastViewObserver observer;

    private DisplayState state;

    ToastView(Skin skin, ToastViewObserver observer) {
        this.setSize(480, 20);
        this.observer = observer;

        state = DisplayState.HIDDEN;

        background = new TextureActor(skin.getRegion("UI/black_pixel_darker"));
        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
        message = new ScalableLabel(font, 22);

        this.addActor(background);
        this.addActor(message);

        Layouts.copySize(background, this);

        // Resting position; the display sequence snaps back here before sliding 40 units down.
        this.setY(340);
        this.setVisible(false);

        message.setY(7);
    }

    boolean isIdle() {
        return state == DisplayState.HIDDEN;
    }

    void display(String message, float duration) {
        this.message.setText(message);
        Layouts.centerXInParent(this.message, this);
        this.setVisible(true);
        state = DisplayState.MOVING_TO_SCREEN;

        // Each slide takes half a second with exponential easing; the initial snap back to y 340
        // takes a tenth of a second.
        final float movementDuration = .5f;
        final Interpolation.Exp interpolation = Interpolation.exp5;

        // Dropping a sequence still in progress lets a new message interrupt the current one,
        // restarting the animation with the new text.
        clearActions();
        addAction(Actions.sequence(
            Actions.moveTo(getX(), 340, 0.1f),
            Actions.moveBy(0, -40, movementDuration, interpolation),
            Actions.run(() -> state = DisplayState.VISIBLE),
            Actions.delay(duration),
            Actions.run(() -> state = DisplayState.MOVING_OFF_SCREEN),
            Actions.moveBy(0, 40, movementDuration, interpolation),
            Actions.run(() -> {
                state = DisplayState.HIDDEN;
                setVisible(false);
                // Runs only after the full sequence completes, and never for a sequence cleared by
                // a newer display call.
                observer.notifyViewIdle();
            })
        ));
    }

    public void resize(float width) {
        setWidth(width);
        background.setWidth(width);
        Layouts.centerXInParent(message, this);
        Layouts.centerXInParent(background, this);
    }

    enum DisplayState {HIDDEN, MOVING_TO_SCREEN, VISIBLE, MOVING_OFF_SCREEN};
}

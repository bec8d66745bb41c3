package com.galrovel.hairdash.game.main.entities.toasts;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * This Group contains the Toast view of the HUD. A displayed message stays on screen
 * as long as the given duration dictates.
 */
public class ToastLayer extends Group {

    private final ToastView toastView;

    ToastLayer(Skin skin, ToastViewObserver observer) {
        // The layer takes no input, so toasts do not block touches on the HUD below.
        this.setTouchable(Touchable.disabled);
        this.setTransform(false);

        toastView = new ToastView(skin, observer);

        this.addActor(toastView);
    }

    boolean isIdle() {
        return toastView.isIdle();
    }

    public void display(String message, float duration) {
        toastView.display(message, duration);
    }

    public void resize(float width, float height) {
        this.setBounds(0, 0, width, height);

        toastView.resize(width);

        // Centers the layer in a 480-wide space. A width of 400 gives x = 40, replacing the 0 set
        // by setBounds.
        this.setX((480 - this.getWidth()) / 2);
    }
}

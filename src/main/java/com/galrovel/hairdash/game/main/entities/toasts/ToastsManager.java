package com.galrovel.hairdash.game.main.entities.toasts;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Queue;

/**
 * This class is the model of the Toaster. It keeps track of any new Toast request,
 * and delegates each new Toast to a ToastLayer.
 */
public class ToastsManager implements ToastViewObserver {
    /**
     * Once this many toasts are waiting, the oldest one is shown at once, cutting off the current
     * toast.
     */
    private static final int MAXIMUM_NB_OF_TOASTS_IN_QUEUE = 2;

    /**
     * Durations are in seconds, because they feed Actions.delay.
     */
    public static final float SHORT_TOAST = 2, MEDIUM_TOAST = 3, LONG_TOAST = 4;
    private TextureRegion defaultIcon;

    private final Queue<ToastData> messages;
    private final ToastLayer toastLayer;

    public ToastsManager(Skin skin) {
        messages = new Queue<>();
        // A missing icon region is only logged, so construction still succeeds.
        try {
            defaultIcon = skin.getRegion("UI/Toasts/test_icon");
        } catch (Exception e) {
            System.err.println("EXCEPTION! " + e.toString());
        }

        toastLayer = new ToastLayer(skin, this);
    }

    public void displayToast(String message, float duration) {
        // Skips a message equal to the last queued one. The toast currently shown is not compared.
        if(messages.size > 0 && messages.get(messages.size-1).message.equals(message)) {
            return;
        }
        // If the queue of messages is full, show the oldest one right away
        if (messages.size == MAXIMUM_NB_OF_TOASTS_IN_QUEUE) {
            notifyViewIdle();
        }
        messages.addLast(new ToastData(message, duration));
        // If nothing is being displayed right now
        if (toastLayer.isIdle()) {
            notifyViewIdle();
        }
    }

    public ToastLayer getLayer() {
        return toastLayer;
    }

    @Override
    public void notifyViewIdle() {
        // An empty queue leaves the view idle.
        if (messages.size == 0) {
            return;
        }
        ToastData toastData = messages.removeFirst();
        toastLayer.display(toastData.message, toastData.duration);
    }

    private static class ToastData {
        final String message;
        final float duration;

        ToastData(String message, float duration) {
            this.message = message;
            this.duration = duration;
        }
    }
}

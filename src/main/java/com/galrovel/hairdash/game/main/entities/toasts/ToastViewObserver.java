package com.galrovel.hairdash.game.main.entities.toasts;

/**
 * Told when the toast view has finished its animation and can show another.
 */
public interface ToastViewObserver {
    void notifyViewIdle();
}

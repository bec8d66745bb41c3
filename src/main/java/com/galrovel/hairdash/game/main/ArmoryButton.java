/*
 * Builds a home-screen button with a bobbing notification icon stacked over it. A click passes
 * this button to the launch callback and then unlocks the given lock. The icon's visibility is
 * re-read from canBuyCosmetic on each act.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.galrovel.hairdash.game.main.home.HomeButton;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class ArmoryButton extends Stack {

    private final Supplier<Boolean> canBuyCosmetic;
    private final Actor exclamationMark;

    public ArmoryButton(Consumer<ArmoryButton> launchArmory, Lock lock, Supplier<Boolean> canBuyCosmetic) {
        // Touchable.enabled holds only during construction; the last statement switches to
        // childrenOnly, so the stack itself ignores touches while the button still receives them.
        setTouchable(Touchable.enabled);
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        this.canBuyCosmetic = canBuyCosmetic;
        exclamationMark = createExclamationMark(hdSkin);
        Runnable listener = () -> {
            launchArmory.accept(this);
            // Runs after the launch callback returns, so the lock is released only once launching
            // has finished.
            lock.unlock();
        };
        Actor receipts = Layouts.actor(hdSkin, "Hd/UI/Icons/icon_shield_B");
        receipts = Layouts.scaleSize(receipts, 0.9558824f);
        HomeButton view = new HomeButton(receipts, "ARMORY", lock, listener, false);
        add(view);
        // Added after the button, so it draws on top, anchored top-left with 6 padding.
        add(Layouts.container(exclamationMark).left().top().pad(6));
        setTouchable(Touchable.childrenOnly);
    }

    private Actor createExclamationMark(HDSkin hdSkin) {
        TextureActor exclamationMark = Layouts.actor(hdSkin, "Hd/UI/Icons/notification_alert");
        exclamationMark.setPosition(-5, 39);
        // Up 12 over 0.5 seconds, then down 12 over 0.5 seconds: a one-second loop that returns to
        // the starting position, so it never drifts.
        exclamationMark.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 12, 0.5f, Interpolation.exp5Out),
                Actions.moveBy(0, -12, 0.5f, Interpolation.exp5In))));
        // Wrapped in forever, so the check repeats on each act and the icon appears or hides as
        // soon as the supplier's answer changes.
        exclamationMark.addAction(Actions.forever(Actions.run(() -> exclamationMark.setVisible(canBuyCosmetic.get()))));
        return exclamationMark;
    }

    /**
     * Empty, so calling it has no effect.
     */
    public void onShow() {
    }
}

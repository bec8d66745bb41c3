/*
 * A full-screen waiting overlay: a table with a semi-transparent black background and a spinning
 * circle at its centre. As a VideoAdObserver, it sends both completed callbacks to onAdSuccessful
 * and both cancelled callbacks to onAdCancelled. After running the callback, each callback method
 * hides the overlay through ActionBuilders.hideAction. The two Runnables are final and are run as
 * given, with no null check.
 */
package com.galrovel.hairdash.game.main.entities.ads;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class WaitingAdResizable extends NonOpaqueResizable implements VideoAdObserver {

    private final Runnable onAdSuccessful;
    private final Runnable onAdCancelled;

    public WaitingAdResizable(Runnable onAdSuccessful, Runnable onAdCancelled) {

        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        this.onAdSuccessful = onAdSuccessful;
        this.onAdCancelled = onAdCancelled;

        // Black at 0.8 alpha, so the screen underneath stays faintly visible.
        Drawable blackLayer = Layouts.tableBackground(new Color(0, 0, 0, 0.8f), hdSkin);

        final TextureActor circle = Layouts.actor(hdSkin, "Hd/UI/Common/spinner-circle");
        // Rotation in scene2d turns around the origin, which defaults to the bottom-left corner;
        // centring it makes the circle spin in place.
        circle.setOrigin(Align.center);
        circle.getColor().a = .7f;

        Table root = new Table(hdSkin);
        // The table takes its parent's size, so the dark layer covers the whole overlay.
        root.setFillParent(true);
        root.background(blackLayer);
        root.add(circle);

        addActor(root);

        // A turn of -180 degrees every .5 repeated forever gives one full clockwise turn per
        // second.
        circle.addAction(Actions.forever(
                Actions.rotateBy(-180,
                        .5f)));
    }

    @Override
    public void onVideoCompleted() {
        // The callback runs before the hide, so if it throws the overlay is not hidden.
        onAdSuccessful.run();
        ActionBuilders.hideAction(this);
    }

    @Override
    public void onVideoCancelled() {
        onAdCancelled.run();
        ActionBuilders.hideAction(this);

    }

    @Override
    public void onInterstitialCompleted() {
        onAdSuccessful.run();
        ActionBuilders.hideAction(this);
    }

    @Override
    public void onInterstitialCancelled() {
        onAdCancelled.run();
        ActionBuilders.hideAction(this);
    }
}

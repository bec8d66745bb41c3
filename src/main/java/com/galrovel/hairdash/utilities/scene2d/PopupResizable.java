/*
 * Builds a full-size modal layer: a dark background actor behind a PopupStack that fills the layer
 * and holds the frame and contents. Callers add content, size the frame, and can add headers or a
 * close button before showing it. Without addShowAnimation, show runs onShow at once. With it, the
 * frame starts hidden and bounces in, and the callbacks run once the grow finishes. resize keeps
 * the background covering the whole layer.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModePlayerHUD;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.constants.HdAssetsConstants;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/**
 * Modal popup centred on the layer: a dim background catching touches and a {@link PopupStack} frame.
 */
public class PopupResizable extends NonOpaqueResizable {
    public static final Color BLACK_6 = ColorConstants.W_BLACK_6;

    private final TextureActor background;
    private final PopupStack popup = new PopupStack();
    /**
     * Defaults to a no-op so show can run it without a null check.
     */
    private Runnable onShow = Utility.nullRunnable();
    /**
     * Null means no show animation was requested; only addShowAnimation sets it.
     */
    private Runnable onAppeared;
    private int sparksYOffset;

    public PopupResizable() {
        background = Layouts.whiteSquare(ServiceProvider.get(HDSkin.class), 10, 10, ColorConstants.BACKGROUND_BLACK,
                Utility.nullRunnable());
        // The frame is made visible right away so a popup without an animation appears with the
        // layer; addShowAnimation hides it again.
        popup.setFillParent(true);
        popup.instantShow();
        addActor(background);
        addActor(popup);
    }

    public static void addCloseButton(PopupStack popup, Lock lock, Runnable onClose) {
        TextureActor closeButton = Layouts.actor(ServiceProvider.get(HDSkin.class), HdAssetsConstants.SHOP_CLOSE_BUTTON);
        Layouts.addStrictLockTouchdownListener(closeButton, lock, onClose);
        // Negative pads push the button 40 units past the frame's top-right corner, so it overlaps
        // the frame edge.
        popup.add(Layouts.container(closeButton).top().right().padTop(-40).padRight(-40));
    }

    public void addCloseButton(Lock lock, Runnable onClose) {
        addCloseButton(popup, lock, onClose);
    }

    public void add(Actor content) {
        popup.add(content);
    }

    public void layoutSize(float width, float height) {
        popup.size(width, height);
    }

    public void layoutWidth(float width) {
        popup.width(width);
    }

    public Stack getLayout() {
        return popup.getActor();
    }

    public void addFancyHeader(String title) {
        popup.addFancyHeader(title);
    }

    public void addVictoryHeader(String title) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        NinePatchActor ribbon = UIS.createGreenRibbon();
        Actor text = Layouts.horizontalGroup(30,
                Layouts.actor(hdSkin, HdAssetsConstants.GAME_OVER_LAUREL_LEFT),
                UIS.boldText70(title, UIS.GREEN_BUTTON_LABEL_COLOR),
                Layouts.actor(hdSkin, HdAssetsConstants.GAME_OVER_LAUREL_RIGHT));
        Stack header = new Stack();
        header.add(ribbon);
        header.add(Layouts.container(text).padBottom(50).padLeft(120).padRight(120));
        // A negative top pad of half the ribbon height lifts the header so the ribbon straddles
        // the frame's top edge: a 100-high ribbon sits 50 above it and 50 below.
        add(Layouts.container(header).top().padTop(-ribbon.getHeight() / 2));
    }

    public void addShowAnimation(Runnable onAppeared) {
        addShowAnimation(onAppeared, 0);
    }

    public void addShowAnimation(Runnable onAppeared, int sparksYOffset) {
        this.onAppeared = onAppeared;
        this.sparksYOffset = sparksYOffset;
        // Keeps the frame hidden from now until show, where popup.show makes it visible and grows
        // it. Without this, the frame would appear at full size before the animation.
        getLayout().setVisible(false);
    }

    public void setOnShow(Runnable onShow) {
        this.onShow = onShow;
    }

    @Override
    public void show() {
        super.show();
        // A null onAppeared means no animation: only onShow runs, immediately, and the frame stays
        // as instantShow left it.
        if (onAppeared == null) {
            onShow.run();
        } else {
            popup.show(Utility.wrap(onShow, onAppeared));
        }
    }

    public void hide() {
        // Hides the whole layer, background included, rather than calling PopupStack.hide, which
        // only fades the frame.
        ActionBuilders.hideAction(this);
    }

    public void spawnConfettis() {
        // sparksYOffset is 0 unless it was given to the two-argument addShowAnimation.
        RogueModePlayerHUD.spawnConfettis(this, popup, popup, sparksYOffset);
    }

    @Override
    public void resize(float width, float height) {
        super.resize(width, height);
        // The background is a separate child that super.resize does not size, so it takes this
        // layer's new size to keep covering it.
        Layouts.copySize(background, this);
    }
}

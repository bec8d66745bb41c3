/*
 * Shows a framed message over the popin's dark background, sliding the frame up from below on show
 * and back down on close. Taps close it only once the slide-in has ended. At that point
 * allPopinCloseTheFrameTouchable replaces the background's listener with one on the whole popin
 * that runs onClose.
 */
package com.galrovel.hairdash.game.main.entities.home;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.Frame;
import com.galrovel.hairdash.utilities.scene2d.Layouts;

public class MessagePopinResizable extends Popin {

    private final Stack rootStack;
    private final Runnable onClose;

    public MessagePopinResizable(Table message, Runnable onClose, Skin skin) {
        // The base constructor's background listener gets a no-op callback; onClose is kept here
        // and handed over when the frame finishes showing.
        super(Utility.nullRunnable(), skin);
        this.onClose = onClose;

        rootStack = new Stack();

        rootStack.add(new Container<>(Frame.createFrame(skin)).fill());
        rootStack.add(message);
        // The frame and message take no touches, so a tap on them falls through to the popin
        // itself once it holds the close listener.
        rootStack.setTouchable(Touchable.disabled);

        addActor(rootStack);
    }

    @Override
    protected void hide() {
        setTouchable(Touchable.disabled);
        rootStack.addAction(Actions.moveTo(rootStack.getX(), -300, 0.1f, Interpolation.exp5In));
    }

    @Override
    public void show() {
        super.show();

        // fading in the popin
        getColor().a = 0;
        addAction(Actions.fadeIn(0.1f));
        clearListeners();
        setTouchable(Touchable.enabled);

        // showing frame
        rootStack.addAction(Actions.sequence(
                Actions.moveTo(rootStack.getX(), rootStack.getY(), 0.15f, Interpolation.exp5Out),
                Actions.run(() -> allPopinCloseTheFrameTouchable(onClose))
        ));
        // The slide's target was read before this jump, so the frame moves from y -300 back to
        // where layout put it.
        rootStack.setY(-300);
    }

    @Override
    public void resize(float width, float height) {
        super.resize(width, height);
        // Leaves a margin of 150 in width and 50 in height, e.g. a 1280 by 720 popin gets a 1130
        // by 670 frame, which is then centered.
        rootStack.setSize(width - 150, height - 50);
        rootStack.invalidateHierarchy();
        Layouts.centerInParent(rootStack, this);
    }
}

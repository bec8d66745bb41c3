/*
 * Wraps a Stack whose first child is the frame background, so everything added later draws over
 * it. The stack starts invisible. show makes it visible and plays a bouncy grow before running a
 * callback, instantShow jumps straight to full scale and opacity, and hide fades it out over 0.1
 * seconds, hides it, then runs its callback. Each of the three clears running actions first, so a
 * late show cancels a pending hide and the reverse.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.constants.HdAssetsConstants;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/**
 * Popup frame: a {@link Stack} with the nine-patch frame at the bottom and the added contents on top.
 * Hidden until {@link #show(Runnable)} or {@link #instantShow()}.
 */
public class PopupStack extends Container<Stack> {

    public PopupStack() {
        super(new Stack());
        getActor().add(UIS.frameBkg());
        getActor().setVisible(false);
    }

    public void add(Actor actor) {
        getActor().add(actor);
    }

    public void addFancyHeader(String title) {
        NinePatchActor background = new NinePatchActor(
                ServiceProvider.get(HDSkin.class).getRegion(HdAssetsConstants.POPUP_HEADER), 74, 86, 26, 44);
        Stack header = new Stack();
        header.add(background);
        header.add(Layouts.container(UIS.popupTitle(title)).padLeft(120).padRight(120).padBottom(10));
        add(Layouts.container(header).top().padTop(-background.getHeight() / 2));
    }

    public void show(Runnable onShown) {
        Stack layout = getActor();
        layout.clearActions();
        layout.setVisible(true);
        // The starting state is set before the grow action is queued, and the origin set in layout
        // makes the grow scale about the centre.
        ActionBuilders.prepareBouncyGrow(layout);
        layout.addAction(Actions.sequence(ActionBuilders.bouncyGrowApparition(), Actions.run(onShown)));
    }

    public void instantShow() {
        Stack layout = getActor();
        layout.clearActions();
        layout.setVisible(true);
        layout.setScale(1);
        // Alpha and scale are reset because an interrupted show or hide may have left them
        // partway.
        layout.getColor().a = 1;
    }

    public void hide(Runnable onHidden) {
        Stack layout = getActor();
        layout.clearActions();
        layout.addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.visible(false), Actions.run(onHidden)));
    }

    @Override
    public void layout() {
        super.layout();
        // Re-centred after each layout because the stack's size may change, so scaling in show and
        // instantShow happens about the frame's middle rather than its bottom-left corner.
        getActor().setOrigin(Align.center);
    }
}

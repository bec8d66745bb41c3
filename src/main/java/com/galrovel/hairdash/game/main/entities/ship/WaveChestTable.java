/*
 * Builds a reward panel: a bobbing chest over rotating god rays, under a "TAP ON THE REWARD!"
 * header, all stacked in one Group sized to the given width and height. A fully transparent square
 * of that same size is added last, so it sits above the others and receives a tap anywhere on the
 * panel. The tap goes through a LockListener bound to internalLock, whose handler runs openChest,
 * releases the lock it was handed, then passes Utility.nullRunnable() to hideAction.
 */
package com.galrovel.hairdash.game.main.entities.ship;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;

/** Displays a one action wave reward including a chest.*/
class WaveChestTable extends WaveInfoContent {

    WaveChestTable(float width, float height, Lock internalLock, Runnable openChest, Consumer<Runnable> hideAction, Skin skin) {
        TextureActor chest = Layouts.actor(skin, "UI/Rogue/GameOver/Chest/chest_falling_12");
        TextureActor godray = Layouts.actor(skin, "UI/GameOver/Resizables/Loot/champs_god_rays");
        godray.setScale(2);
        TextureActor touchable = Layouts.whiteSquare(skin, width, height, Color.CLEAR);
        touchable.setTouchable(Touchable.enabled);

        touchable.addListener(new LockListener(internalLock) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                openChest.run();
                lock.unlock();
                hideAction.accept(Utility.nullRunnable());
            }
        });
        ScalableLabel header = Layouts.text("TAP ON THE REWARD!", 30, Color.WHITE);

        Group group = new Group();
        group.addActor(godray);
        group.addActor(chest);
        group.addActor(header);
        group.addActor(touchable);

        // Size is set before the centering calls so they position children against the final panel
        // size.
        group.setSize(width, height);
        Layouts.centerInParent(godray, group);
        Layouts.centerInParent(chest, group);
        Layouts.centerXInParent(header, group);
        // Puts the header's top edge 20 units below the panel's top, since scene2d y grows upward.
        header.setY(group.getHeight()-header.getHeight()-20);
        // Raises the chest 100 units above the panel's center.
        chest.moveBy(0,100);
        // Endless bob: every 1.1 s the chest waits 0.7 s, rises 5 units in 0.2 s and falls back 5
        // in 0.2 s, so it never drifts.
        chest.addAction(Actions.forever(Actions.sequence(Actions.delay(0.7f), Actions.moveBy(0, 5, 0.2f, Interpolation.exp5Out), Actions.moveBy(0, -5, 0.2f, Interpolation.exp5In))));
        // The rays turn 180 degrees every 10 seconds, without end.
        godray.addAction(Actions.forever(Actions.rotateBy(180,10)));
        add(group).center();
    }

    /**
     * Nothing to start on show; the actions were attached at construction.
     */
    @Override
    void onShow() {}
}

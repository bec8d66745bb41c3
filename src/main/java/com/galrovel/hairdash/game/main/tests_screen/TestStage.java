/*
 * Wraps a stage on an extended viewport, optionally seeded with one actor, whose act overload
 * recentres the camera on a focus point before the usual update.
 */
package com.galrovel.hairdash.game.main.tests_screen;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.utilities.graphics.Viewports;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;

class TestStage extends AbstractStage {
    TestStage() {
        super(Viewports.createExtendedViewport());
    }

    TestStage(Actor ground) {
        super(Viewports.createExtendedViewport());
        addActor(ground);
    }

    public void act(float delta, float xFocus, float yFocus) {
        Camera camera = getCamera();
        // The z value is zeroed, and update recomputes the camera matrices so the new position
        // takes effect when drawing.
        camera.position.set(xFocus, yFocus, 0);
        camera.update();

        super.act(delta);
    }
}

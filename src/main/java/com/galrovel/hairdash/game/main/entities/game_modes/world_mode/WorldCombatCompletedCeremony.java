/*
 * Shows a "VICTORY!" label for one second, then runs the supplied callback and detaches itself
 * from its parent. The label is centered again on each resize and then lifted upward.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.world_mode;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

public class WorldCombatCompletedCeremony extends NonOpaqueResizable {

    private final Runnable animationCompleted;
    private final ScalableLabel text;

    public WorldCombatCompletedCeremony(Runnable animationCompleted) {
        this.animationCompleted = animationCompleted;
        this.text = Layouts.text("VICTORY!", "data/fonts/awesome_16_style9_complete.fnt", 80);
        addActor(text);
    }

    @Override
    public void resize(float width, float height) {
        super.resize(width, height);

        Layouts.centerInParent(text, this);
        // This runs after centering, so the 60-unit lift is applied on top of the fresh centered
        // position rather than being overwritten by it.
        text.moveBy(0, 60);
    }

    @Override
    public void show() {
        // The callback runs before remove(), so the ceremony is still attached when it executes.
        // Nothing fires until show() is called.
        addAction(Actions.delay(1 /* seconds */, Actions.run(() -> {
            animationCompleted.run();
            remove();
        })));
    }

}

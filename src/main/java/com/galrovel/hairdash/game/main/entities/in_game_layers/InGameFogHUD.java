/*
 * Fog layer that stays hidden until its first unpaused act and freezes while paused, because act
 * returns before updating children or actions.
 */
package com.galrovel.hairdash.game.main.entities.in_game_layers;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.graphics.BaseGroup;

public class InGameFogHUD extends BaseGroup {

    private boolean isPaused;

    public InGameFogHUD() {
        super(0, 0, 0, 0, Touchable.disabled, false);
        setVisible(false);
    }

    @Override
    public void act(float delta) {
        // Paused frames leave visibility unchanged, so fog already shown stays on screen but
        // still.
        if (isPaused) return;

        super.act(delta);
        setVisible(true);
    }

    public void onResumeAfterPause() {
        isPaused = false;
    }

    public void pause() {
        isPaused = true;
    }

}

/*
 * Container for effect actors that stays hidden until its first unpaused act and freezes while
 * paused. addUniqueFX keeps one live effect per id: adding under an existing id fades out the
 * previous actor and removes it.
 */
package com.galrovel.hairdash.game.main.entities.in_game_layers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.graphics.BaseGroup;

import java.util.HashMap;

public class InGameEntitiesFXsHUD extends BaseGroup {

    private boolean isPaused;

    private HashMap<String, Actor> previousUniqueFX = new HashMap<>();

    public InGameEntitiesFXsHUD() {
        super(0, 0, 0, 0, Touchable.disabled, false);
        setVisible(false);
    }

    @Override
    public void act(float delta) {
        // Returning before super.act stops every child action, so effects freeze in place rather
        // than disappearing.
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

    public void addUniqueFX(String id, Actor fx) {
        Actor previousActor = previousUniqueFX.get(id);
        if (previousActor != null) {
            // Pending actions are cleared first so they cannot outlast the 0.05 s fade-out and
            // removal queued next.
            previousActor.clearActions();
            previousActor.addAction(Actions.sequence(Actions.fadeOut(0.05f), Actions.removeActor()));
        }

        addActor(fx);
        previousUniqueFX.put(id, fx);
    }
}

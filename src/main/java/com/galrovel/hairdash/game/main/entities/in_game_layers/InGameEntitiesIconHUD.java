/*
 * Icon layer whose visibility follows the player: it shows only while the player is neither dying
 * nor dead and no pause or game-over hide is active. It starts hidden. Point actors are placed in
 * a child group.
 */
package com.galrovel.hairdash.game.main.entities.in_game_layers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;

public class InGameEntitiesIconHUD extends BaseGroup {

    private final Player player;

    private final Group pointsLayer;
    private boolean hide;

    public InGameEntitiesIconHUD(Player player) {
        super(0, 0, 0, 0, Touchable.disabled, false);

        this.player = Utility.requireNonNull(player);

        pointsLayer = new Group();
        addActor(pointsLayer);

        setVisible(false);
    }

    public void firstAppearAction() {
        setVisible(true);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Recomputed on every act, so a visibility set elsewhere lasts only until the next frame
        // unless the hide flag is set.
        if (player.isDying() || player.isDead() || hide)
            setVisible(false);
        else
            setVisible(true);
    }

    public void onResumeAfterPause() {
        // Clearing the flag is what lets act show the layer again on later frames.
        hide = false;
        setVisible(true);
    }

    public void hideForGameOver() {
        hide();
    }

    public void pause() {
        hide();
    }

    /**
     * The flag keeps the layer hidden across frames, while setVisible hides it immediately.
     */
    private void hide() {
        hide = true;
        setVisible(false);
    }

    public void addToPointsLayer(Actor actor) {
        pointsLayer.addActor(actor);
    }
}

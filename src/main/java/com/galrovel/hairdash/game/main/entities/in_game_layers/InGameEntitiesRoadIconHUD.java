/*
 * Holds the player range actor and shows it only while the player is neither dying nor dead. The
 * layer starts hidden. firstAppearAction plays the range actor's appear animation and shows the
 * layer.
 */
package com.galrovel.hairdash.game.main.entities.in_game_layers;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.game.main.entities.PlayerRangeActor;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;

public class InGameEntitiesRoadIconHUD extends BaseGroup {

    private final PlayerRangeActor playerRangeActor;
    private final Player player;

    public InGameEntitiesRoadIconHUD(PlayerRangeActor playerRangeActor, Player player) {
        super(0, 0, 0, 0, Touchable.disabled, false);

        this.player = Utility.requireNonNull(player);

        this.playerRangeActor = playerRangeActor;
        addActor(playerRangeActor);

        setVisible(false);
    }

    public void firstAppearAction() {
        playerRangeActor.appearAction();
        setVisible(true);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Recomputed on every act from the player's state alone, overriding any earlier setVisible
        // call.
        if (player.isDying() || player.isDead())
            setVisible(false);
        else
            setVisible(true);
    }

    public void onResumeAfterPause() {
        setVisible(true);
    }

    public void hideForGameOver() {
        hide();
    }

    public void pause() {
        hide();
    }

    private void hide() {
        setVisible(false);
    }
}

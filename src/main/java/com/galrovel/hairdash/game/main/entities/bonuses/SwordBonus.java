/*
 * Sword bonus that hands the tracked position to the player's sword activation after checking the
 * player is not null.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.utilities.Utility;

public class SwordBonus implements Bonuses.Bonus {

    @Override
    public void perform(Player player, PlayerViewActor.Tracked pos) {
        Utility.requireNonNull(player);
        player.onSwordActivated(pos);
    }
}

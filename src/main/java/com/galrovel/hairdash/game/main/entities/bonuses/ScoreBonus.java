/*
 * Score bonus that activates the score multiplier on the player's bonus component.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.utilities.Utility;

public class ScoreBonus implements Bonuses.Bonus {

    @Override
    public void perform(Player player, PlayerViewActor.Tracked pos) {
        Utility.requireNonNull(player);
        perform(false, player.getBonusComponent(), 0f);
    }

    /**
     * Shared entry point, also used by banner powers with fromBanner set to true.
     */
    static void perform(boolean fromBanner, BonusComponent bonusComponent, float totalTime) {
        bonusComponent.onScoreActivated(fromBanner, totalTime);
    }
}

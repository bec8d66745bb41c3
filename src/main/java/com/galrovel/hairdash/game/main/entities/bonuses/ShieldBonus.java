/*
 * Shield bonus that activates the shield on the player's bonus component.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;

public class ShieldBonus implements Bonuses.Bonus {

    @Override
    public void perform(Player player, PlayerViewActor.Tracked pos) {
        perform(false, player.getBonusComponent(), 0f);
    }

    /**
     * Shared with the banner shield power, which passes fromBanner as true.
     */
    static void perform(boolean fromBanner, BonusComponent bonusComponent, float totalTime) {
        bonusComponent.onShieldActivated(fromBanner, totalTime);
    }
}

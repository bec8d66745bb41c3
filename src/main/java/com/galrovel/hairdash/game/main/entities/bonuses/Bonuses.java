/*
 * Shared contracts for bonuses applied to a player at a tracked position, with a factory for the
 * sword bonus.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;

public class Bonuses {
    public interface Bonus {
        void perform(Player player, PlayerViewActor.Tracked pos);
    }

    public interface BonusCreator {
        Bonus create();
    }

    public enum BonusMessage {
        NONE, SWORD
    }

    /**
     * Each call to create on the returned creator makes a new SwordBonus.
     */
    public static BonusCreator createSwordBonus() {
        return SwordBonus::new;
    }
}

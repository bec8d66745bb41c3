/*
 * Slow-motion bonus that slows enemies through the speed manager and starts the matching timed
 * component.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.Utility;

public class SlowMotionBonus implements Bonuses.Bonus {

    private final EntitiesSpeedManager speedManager;

    /**
     * Keeps a speed manager so that a pickup can trigger the slowdown without banner involvement.
     */
    SlowMotionBonus(EntitiesSpeedManager speedManager) {
        this.speedManager = Utility.requireNonNull(speedManager);
    }

    @Override
    public void perform(Player player, PlayerViewActor.Tracked pos) {
        perform(player.getBonusComponent(), false, speedManager, 0f);
    }

    /**
     * Triggers enemy slow motion before activating the component. The component then pauses or
     * resumes the slowdown depending on enemy range.
     */
    static void perform(BonusComponent bonusComponent, boolean fromBanner, EntitiesSpeedManager speedManager, float totalTime) {
        speedManager.triggerEnemiesSlowMotionForBonus();
        bonusComponent.onSlowMotionActivated(fromBanner, totalTime);
    }
}

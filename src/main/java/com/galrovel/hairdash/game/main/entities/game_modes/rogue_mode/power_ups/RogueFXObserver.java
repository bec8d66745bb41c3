/*
 * Combines the PlayerViewActor.Tracked contract with a way to obtain a scene2d Actor.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;

public interface RogueFXObserver extends PlayerViewActor.Tracked {

    Actor asActor();
}

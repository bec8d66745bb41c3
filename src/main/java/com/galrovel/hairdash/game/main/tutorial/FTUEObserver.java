/*
 * Joins the player-range, enemy-combat, spawner, game-life-cycle and power-up observer interfaces
 * into one package-private type, so one object can receive all five kinds of events.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.galrovel.hairdash.game.main.entities.PlayerRangeObserver;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatObserver;
import com.galrovel.hairdash.game.main.entities.game_modes.PowerUpObserver;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserver;

interface FTUEObserver extends PlayerRangeObserver, EnemyCombatObserver, SpawnerObserver, GameLifeCycleObserver, PowerUpObserver {

}

package com.galrovel.hairdash.game.main.tutorial;

import com.galrovel.hairdash.game.main.entities.PlayerRangeObserver;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatVisitor;
import com.galrovel.hairdash.game.main.entities.game_over.menu.messages.pop_ups.ChestOpeningObserver;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserver;

/**
 * Gathers the spawner, game life cycle, chest opening, player range and enemy combat callbacks
 * into a single tutorial type, adding a scenario query.
 */
public interface TutorialSequencer extends SpawnerObserver, GameLifeCycleObserver, ChestOpeningObserver, PlayerRangeObserver, EnemyCombatVisitor {

    /**
     * Implementations shown here return a fixed league scenario.
     */
    SpawnerScenarii.LeagueScenario getScenario();

    @Override
    void onBarrelBossKilled();
}

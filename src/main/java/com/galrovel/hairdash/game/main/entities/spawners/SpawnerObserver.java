package com.galrovel.hairdash.game.main.entities.spawners;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.utilities.BiConsumer;

/**
 * Receives pattern lifecycle events from the spawner. An observer detaches itself by answering
 * true from removeFromObservedSpawner; the spawner then removes it during its observer cleanup
 * rather than the observer removing itself.
 */
public interface SpawnerObserver {

    /**
     * Notification that the spawner spawned a new batch
     * @param patternGroup pattern group name
     * @param victoryCondition condition to get passing the pattern
     * @param fancyThingRemover remover for the object
     * @param showVictoryScreen if we want to show the victory screen
     * @param nbPatternsPerPool number of patterns per pool
     * @param currentDifficulty difficulty used by the spawner
     */
    void notifyPatternStarted(String patternGroup, VictoryCondition victoryCondition,
                              BiConsumer<RoadObjectManager, Actor> fancyThingRemover,
                              boolean showVictoryScreen, int nbPatternsPerPool, Difficulty currentDifficulty);

    /**
     * Notification that the spawner ended it's batch of pattern
     */
    void notifyPatternEnded();

    /**
     * Called by the spawner to know if it should be removed from the observed spawners
     *
     * @return whether or not to remove the spawner form the observed spawners
     */
    boolean removeFromObservedSpawner();

    /**
     * Called when the spawner notifies its scenario is finished
     */
    void notifySpawnerScenarioEnded();
}

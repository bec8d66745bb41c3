/*
 * Forwards every SpawnerObserver callback to each delegate in array order, so one registration on
 * a spawner can feed several observers. The delegate array is kept as given, so elements added to
 * it later also get notified.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.utilities.BiConsumer;

public class BaseSpawnerObserver implements SpawnerObserver {

    private final Array<? extends SpawnerObserver> delegates;

    public BaseSpawnerObserver(Array<? extends SpawnerObserver> delegates) {
        this.delegates = delegates;
    }

    /**
     * With an empty array every callback does nothing.
     */
    public BaseSpawnerObserver() {
        this.delegates = new Array<>();
    }

    @Override
    public void notifyPatternStarted(String patternName, VictoryCondition victoryCondition, BiConsumer<RoadObjectManager, Actor> spawnCanonBalls, boolean isDay, int number, Difficulty difficulty) {
        for (SpawnerObserver delegate : delegates) {
            delegate.notifyPatternStarted(patternName, victoryCondition, spawnCanonBalls, isDay, number, difficulty);
        }
    }

    @Override
    public void notifyPatternEnded() {
        for (SpawnerObserver delegate : delegates) {
            delegate.notifyPatternEnded();
        }
    }

    /**
     * Forwards the detach query but ignores the delegates' answers and always returns false, so
     * NodeSpawner.cleanRemovedObserver never drops this composite.
     */
    @Override
    public boolean removeFromObservedSpawner() {
        for (SpawnerObserver delegate : delegates) {
            delegate.removeFromObservedSpawner();
        }
        return false;
    }

    @Override
    public void notifySpawnerScenarioEnded() {
        for (SpawnerObserver delegate : delegates) {
            delegate.notifySpawnerScenarioEnded();
        }
    }
}

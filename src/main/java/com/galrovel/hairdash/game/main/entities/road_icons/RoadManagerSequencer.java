/*
 * Decides when a road object may spawn using two countdowns, one of seconds and one of started
 * patterns, and allows a spawn only when both have reached zero.
 */
package com.galrovel.hairdash.game.main.entities.road_icons;

import com.badlogic.gdx.math.MathUtils;

class RoadManagerSequencer implements RoadManagerSequencers.RoadSequencer {
    private float nextSpawnTimeSeconds;
    private int nextSpawnPattern;

    RoadManagerSequencer(boolean isTutorial4) {
        // In tutorial mode both countdowns start at zero, so a spawn is allowed at once. Otherwise
        // it waits 20 seconds and 3 started patterns.
        nextSpawnTimeSeconds = isTutorial4 ? 0 : 20;
        nextSpawnPattern = isTutorial4 ? 0 : 3;
    }

    public void update(float delta) {
        nextSpawnTimeSeconds -= delta;

        // Clamped at zero so a large delta cannot push the time below zero.
        if (nextSpawnTimeSeconds < 0) {
            nextSpawnTimeSeconds = 0;
        }
    }


    public void notifyPatternStarted() {
        nextSpawnPattern--;

        if (nextSpawnPattern <= 0) {
            nextSpawnPattern = 0;
        }
    }

    public boolean canSpawn() {
        return nextSpawnTimeSeconds <= 0 && nextSpawnPattern <= 0;
    }

    public void configureNewSpawn() {
        nextSpawnTimeSeconds = 4;
        // The int form of MathUtils.random includes both ends, so the next spawn waits 4 seconds
        // and 5 or 6 patterns.
        nextSpawnPattern = MathUtils.random(5, 6);
    }
}

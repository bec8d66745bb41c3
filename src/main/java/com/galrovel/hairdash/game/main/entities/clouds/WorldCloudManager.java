/*
 * Keeps a growing list of spawned cloud types. Each spawn picks one type at random, appends it and
 * returns it, and destroyClouds empties the list in one step.
 */
package com.galrovel.hairdash.game.main.entities.clouds;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class WorldCloudManager {

    public enum CloudType {
        NORMAL, RAPID
    }

    private final Array<CloudType> clouds = new Array<>();

    public CloudType spawnCloud() {
        // MathUtils.random(int, int) includes both bounds, so length-1 is the top valid index;
        // with the two types here it yields 0 or 1 with equal odds.
        CloudType newCloud = CloudType.values()[MathUtils.random(0, CloudType.values().length-1)];
        clouds.add(newCloud);
        return newCloud;
    }

    public boolean hasClouds() {return !clouds.isEmpty();}

    public void destroyClouds() {
        clouds.clear();
    }

    /**
     * Returns the live list rather than a snapshot, so it reflects later spawns and clears.
     */
    public Array<CloudType> getClouds() {return clouds;}
}

/*
 * Picks a horizontal spawn offset, normally between 50 and 100 in size with a random sign, so it
 * never falls strictly between -50 and 50.
 */
package com.galrovel.hairdash.game.main.entities.road_icons;

import com.badlogic.gdx.math.MathUtils;

public class RoadObjectRangePicker {
    private static final int MIN_RANGE_SPAWN_X = 50;
    private static final int MAX_RANGE_SPAWN_X = 100;
    private boolean nextSpawnForTutorial2 = false;

    RoadObjectRangePicker() {
    }

    int pick() {

        if (nextSpawnForTutorial2) {
            return 70;
        }

        // For example, 73 with a false coin gives 73, and with a true coin gives -73.
        return MathUtils.random(MIN_RANGE_SPAWN_X, MAX_RANGE_SPAWN_X) * (MathUtils.randomBoolean() ? -1 : 1);
    }
}

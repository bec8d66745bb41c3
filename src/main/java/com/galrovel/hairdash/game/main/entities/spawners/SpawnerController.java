package com.galrovel.hairdash.game.main.entities.spawners;

import com.galrovel.hairdash.utilities.security.RunnableBarrier;

/**
 * Default controller that never delays. Subclasses override onPreSpawnPattern and call
 * done.completed() only when the pattern may start.
 */
public class SpawnerController {

    /**
     * Called before spawning each patterns
     * Allows to delay the spawn of the pattern
     *
     * @param done call completed to start the pattern
     * @param spawnedPattern the pattern configuration that will be spawned
     */
    protected void onPreSpawnPattern(RunnableBarrier done,
                                     PatternPoolsSequencer.PatternPoolConfiguration spawnedPattern) {
        // Completing at once lets the pattern start with no wait.
        done.completed();
    }

}

package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.galrovel.hairdash.utilities.BiConsumer;

/**
 * Bundles callbacks supplied at construction so victory conditions can act on the running game.
 * Each is set once and never replaced.
 */
public class GameFlowController {
    /**
     * Kill all enemies on the map
     */
    public final Runnable killAll;
    /**
     * Kill all projectiles
     */
    public final Runnable killProjectiles;
    /**
     * Do a slow mo / acceleration move
     */
    public final BiConsumer<Float, Float> slowMoInGame;

    public GameFlowController(Runnable killAll, Runnable killProjectiles, BiConsumer<Float, Float> slowMoInGame) {
        this.killAll = killAll;
        this.killProjectiles = killProjectiles;
        this.slowMoInGame = slowMoInGame;
    }
}

package com.galrovel.hairdash.game.main.entities;

/**
 * Interface describing all actors which move in the game view
 */
public interface Entity {
    /**
     * Only the view coordinate is exposed for x.
     */
    float getViewX();

    float getY();

    Direction getDir();
}

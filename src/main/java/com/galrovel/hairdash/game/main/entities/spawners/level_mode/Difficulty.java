package com.galrovel.hairdash.game.main.entities.spawners.level_mode;

/**
 * Costs rise with difficulty: 40, 90, 200, 500.
 */
public enum Difficulty {
    /**
     * Easiest of patterns, for very bad run.
     */
    DUMMY(40),
    /**
     * Easy and a little challenging pattern
     */
    SMALL_TRAPS(90),
    /**
     * Intermediate level traps
     */
    GOOD_PLAYER(200),
    /**
     * the hardest patterns for the hardest player
     */
    PIXEL_PERFECT(500);

    /**
     * Game pattern cost value
     */
    public final int cost;

    Difficulty(int cost) {
        this.cost = cost;
    }
}

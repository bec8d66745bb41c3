/*
 * Two horizontal facings, each holding a sign v of -1 or +1 for mirroring and offsets.
 */
package com.galrovel.hairdash.game.main.entities;

public enum Direction {
    LEFT(-1), RIGHT(1);

    public final int v;

    Direction(int v) {
        this.v = v;
    }

    public Direction opposite() {
        return this == LEFT ? RIGHT : LEFT;
    }
}

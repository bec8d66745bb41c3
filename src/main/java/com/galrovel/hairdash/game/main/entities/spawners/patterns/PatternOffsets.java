package com.galrovel.hairdash.game.main.entities.spawners.patterns;

/**
 * A bunch of constant offsets added to the pattern, per enemy type.
 */

public class PatternOffsets {

    /**
     * Tank and bomb use 50; all other enemy types use 45.
     */
    public static final int STANDARD_OFFSET = 45;
    public static final int MAGE_OFFSET = 45;
    public static final int ARCHER_OFFSET = 45;
    public static final int SHIELD_OFFSET = 45;
    public static final int TANK_OFFSET = 50;
    public static final int BOMB_OFFSET = 50;
}

/*
 * Holds five fixed banner identifier strings, one for each banner kind, including an empty banner.
 * Each value is a ten-character token.
 */
package com.galrovel.hairdash.utilities.constants;

public class ObfuscatedSkins {

    //ids dos banners

    public static final String BANNER_EMPTY = "4167qYWox9";
    public static final String BANNER_SLOW_MOTION = "q0OL7IDO9A";
    public static final String BANNER_SCORE = "wrUTrtv7GB";
    public static final String BANNER_SHIELD = "EMcL54ynTb";
    public static final String BANNER_KILL_ALL = "6593qYWox9";

}

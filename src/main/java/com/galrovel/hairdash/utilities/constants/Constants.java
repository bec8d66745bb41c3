/*
 * Gathers fixed game settings as static fields: virtual screen size, ground layout, asset and
 * pattern paths, spawn timing and shop prices. The private constructor stops the class from being
 * instantiated.
 */
package com.galrovel.hairdash.utilities.constants;

public class Constants {

    private Constants() {
    }

    public static final int VIRTUAL_WIDTH = 480;
    public static final int VIRTUAL_HEIGHT = 320;
    public static final int GROUND_HEIGHT = 120;
    /**
     * GROUND_HEIGHT + 100 is evaluated as the int 220 and then widened to 220f.
     */
    public static final float SPAWN_Y = GROUND_HEIGHT + 100;
    public static final float INITIAL_SHAKE_RADIUS_LOW = 3f;
    public static final float INITIAL_SHAKE_RADIUS_MEDIUM = 10f;
	public static final String CHALLENGE_FILE = "data/files/challenges.txt";
	public static final String VERSION = "alpha 1.0.0";
	public static final String SAVE_FILE_NAME = "save_000.log";
	public static final int REVISION_NUMBER = 1;
	public static final int ANDROID_VERSION = 1;
	public static final int IOS_VERSION = 1;
	public static final String FACEBOOK_PAGE ="https://social.example/game-studio/";
	/**
	 * Negative, so the player starts to the left of the x = 0 origin.
	 */
	public static final float START_PLAYER_X = -400f;

    public static final String PRODUCTION_PATTERN_LOCATION = "data/";
    /**
     * These folder paths are built by appending subpaths to PRODUCTION_PATTERN_LOCATION, e.g.
     * SHIP_FOLDER becomes data/files/ships/, so changing the base moves every one of them.
     */
    public static final String SHIP_FOLDER = PRODUCTION_PATTERN_LOCATION +"files/ships/";
    public static final String DESKTOP_PATTERN_LOCATION = PRODUCTION_PATTERN_LOCATION+"files/";
    public static final String LEVEL_MODE_DESKTOP_PATTERN_FOLDER = PRODUCTION_PATTERN_LOCATION+"files/LevelPatterns/";
    public static final String INFINITE_MODE_DESKTOP_PATTERN_FOLDER = PRODUCTION_PATTERN_LOCATION+"files/InfinitePatterns/";
    public static final String JEFF_DESKTOP_PATTERN_LOCATION = PRODUCTION_PATTERN_LOCATION+"files/LevelPatterns/";
    public static final String INFINITE_MODE_DESKTOP_PATTERN_LOCATION = PRODUCTION_PATTERN_LOCATION+"files/InfiniteMode/";
    public static final String MAX_DESKTOP_PATTERN_LOCATION = PRODUCTION_PATTERN_LOCATION+"files/DEBUG_MAX/";
    public static final String PATTERN_TEMPLATES_LOCATION = PRODUCTION_PATTERN_LOCATION+"files/templates/";

    public static final String PATTERN_SUFFIXES = "_p.json";

    public static final String PLAYER_LADDER_ID = "local_player";
    /**
     * Format template for String.format, where a stage number of 3 yields
     * stage3Configuration.json.
     */
    public static final String LEVEL_MODE_DATA_FILENAME = "stage%dConfiguration.json";
    public static final String LEVEL_MODE_DATA_FOLDER = "DATA/";

    public static final int HIGH_RES = 4;


    /**
     * Neither SPAWN field is final, so any code may reassign it at runtime and every reader then
     * sees the new value.
     */
    public static float SPAWN_DURATION = 0.4f; // control the rate of spawn
    public static float SPAWN_SPEED_STOP_DURATION = 0f;   // seconds

    public static final int RARE_POTION_PRICE = 50;
    public static final int REGULAR_POTION_PRICE = 30;
    public static final int CHEST_GOLD_PRICE = 300;

}

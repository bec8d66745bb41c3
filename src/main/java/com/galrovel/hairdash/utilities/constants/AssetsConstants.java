/*
 * Holds string keys for assets, grouped by screen or feature. Most keys are extensionless
 * slash-separated paths, a few are full paths under data/ with extensions, and some are stems or
 * folders meant to be completed by appending to them. Keys built by joining other constants are
 * still compile-time constants. Their values are therefore inlined into the classes that use them,
 * and changing one needs those classes recompiled. The class cannot be instantiated.
 */
package com.galrovel.hairdash.utilities.constants;

/**
 * Constants for before-loaded assets.
 *
 */

public final class AssetsConstants
{

	/**
	 * Throwing here, and not only hiding the constructor, also stops instantiation through
	 * reflection.
	 */
	private AssetsConstants()
	{
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}

	// #####################  HOME UI  #####################

	// Buttons
	public static final String HOME_SMALL_BUTTON_BACKGROUND = "UI/Home/NewHome/small_button_background";
	/**
	 * Every Home key spells out the UI/Home/NewHome/ folder in its own value rather than through a
	 * prefix constant, so moving that folder means editing each line.
	 */
	public static final String HOME_BIG_BUTTON_BACKGROUND = "UI/Home/NewHome/big_button_background";
	public static final String HOME_SHOP_ICON = "UI/Home/NewHome/shop_icon";
	public static final String HOME_ARMORY_ICON = "UI/Home/NewHome/armory_icon";
	public static final String HOME_STAGES_ICON = "UI/Home/NewHome/stages_icon";
	public static final String HOME_INFINITE_ICON = "UI/Home/NewHome/infinite_icon";

	// #####################  EDITOR  #####################

	// Buttons
	public static final String EDITOR_RIGHT_ARROW = "UI/Editor/right_arrow";
	/**
	 * The Editor arrows live under UI/Editor/; LEFT_ARROW further down is a different key,
	 * UI/left_arrow.
	 */
	public static final String EDITOR_LEFT_ARROW = "UI/Editor/left_arrow";
	public static final String EDITOR_DOWN_ARROW = "UI/Editor/down_arrow";
	public static final String EDITOR_UP_ARROW = "UI/Editor/up_arrow";
	public static final String EDITOR_EDIT_BUTTON = "UI/Editor/edit_button";
	public static final String EDITOR_PLUS_BUTTON = "UI/Editor/plus_button";


	// Home icons
	public static final String LEFT_ARROW = "UI/left_arrow";
	/**
	 * These entries sit under the Home icons heading but point into several folders (UI/,
	 * UI/Home/ArmySteps/, UI/Rogue/Victory/, UI/Rogue/InGame/, UI/Rogue/Shop/), so the heading
	 * does not describe where they live.
	 */
	public static final String BLACK_PIXEL = "UI/black_pixel";
	public static final String BLACK_PIXEL_DARKER = "UI/black_pixel_darker";
	public static final String LEVEL_STEPS_SELECTION_MARKER = "UI/Home/ArmySteps/selection_marker";
	public static final String LEVEL_STEPS_COMPLETION_MARKER = "UI/Home/ArmySteps/completed_marker";
	public static final String STAGE_VICTORY_STAR = "UI/Rogue/Victory/star";
	/**
	 * ROGUE_IN_GAME_GOLD holds the same string as GOLD_ICON below, so both keys reach one asset;
	 * changing only one of the two values splits them.
	 */
	public static final String ROGUE_IN_GAME_GOLD = "UI/Rogue/InGame/in_game_gold";
	public static final String ROGUE_GEM = "UI/Rogue/Shop/rogue_gems_large_icon";
	public static final String ROGUE_PURPLE_IN_GAME_GOLD = "UI/Rogue/InGame/purple_in_game_gold";
	public static final String ROGUE_IN_GAME_HIT = "UI/Rogue/InGame/hit_icon";

	// #####################  GLOBAL UI  #####################

	// Green Buttons
	public static final String GAME_OVER_GREEN_BUTTON_FLATTER = "UI/GameOver_new/green_button_flatter";

	// Pixels
	public static final String ROGUE_WHITE_PIXEL = "UI/Rogue/GameOver/white_pixel";

	// #####################  ROGUE UI  #####################

	// Pixels
	public static final String ROGUE_WHITE_VERTICAL_BAND = "UI/Rogue/GameOver/white_vertical_band";

	// Frames
	public static final String ROGUE_WHITE_FRAME = "UI/Rogue/GameOver/white_frame";

	// All chests
	public static final String ROGUE_CHAIN = "UI/Armory/chain";
	/**
	 * ROGUE_CHAIN and ROGUE_LOCK_BANNER carry Rogue names, but their values point into UI/Armory/,
	 * so they follow that folder.
	 */
	public static final String ROGUE_LOCK_BANNER = "UI/Armory/lock_banner";

	// Chests
	public static final String ROGUE_CHEST_PREFIX = "UI/Rogue/GameOver/Chest/";
	/**
	 * Each chest key here is ROGUE_CHEST_PREFIX plus a file name; for example, ROGUE_CHEST_CLOSED
	 * becomes UI/Rogue/GameOver/Chest/chest_closed. The prefix keeps its trailing slash, so
	 * changing the prefix moves all thirteen keys at once, while dropping the slash would fuse the
	 * folder and file names.
	 */
	public static final String ROGUE_CHEST_CLOSED = ROGUE_CHEST_PREFIX + "chest_closed";
	public static final String ROGUE_CHEST_OPEN = ROGUE_CHEST_PREFIX + "chest_opened";
	public static final String ROGUE_CHEST_GODRAY = ROGUE_CHEST_PREFIX + "chest_godray";
	public static final String ROGUE_ROULETTE_DOWN_ARROW = ROGUE_CHEST_PREFIX + "arrow_down";
	/**
	 * The name ornament comes in a left set and a right set. Each set has a start, a slice and two
	 * finals (normal and special), and one background key is shared by both.
	 */
	public static final String ROGUE_NAME_ORNEMENT_LEFT_START = ROGUE_CHEST_PREFIX + "ornement_left_start";
	public static final String ROGUE_NAME_ORNEMENT_LEFT_SLICE = ROGUE_CHEST_PREFIX + "ornement_left_slice";
	public static final String ROGUE_NAME_ORNEMENT_LEFT_FINAL_NORMAL = ROGUE_CHEST_PREFIX + "ornement_left_final_normal";
	public static final String ROGUE_NAME_ORNEMENT_LEFT_FINAL_SPECIAL = ROGUE_CHEST_PREFIX + "ornement_left_final_special";
	public static final String ROGUE_NAME_ORNEMENT_RIGHT_START = ROGUE_CHEST_PREFIX + "ornement_right_start";
	public static final String ROGUE_NAME_ORNEMENT_RIGHT_SLICE = ROGUE_CHEST_PREFIX + "ornement_right_slice";
	public static final String ROGUE_NAME_ORNEMENT_RIGHT_FINAL_NORMAL = ROGUE_CHEST_PREFIX + "ornement_right_final_normal";
	public static final String ROGUE_NAME_ORNEMENT_RIGHT_FINAL_SPECIAL = ROGUE_CHEST_PREFIX + "ornement_right_final_special";
	public static final String ROGUE_NAME_ORNEMENT_BACKGROUND = ROGUE_CHEST_PREFIX + "ornement_background";

	// Shop
	public static final String ROGUE_SHOP_SILVER_BACKGROUND_LARGE_ICON = "UI/Rogue/Shop/rogue_silver_background";
	/**
	 * In this group only the sky-clearer has a small icon as well, kept in the Miniicons
	 * subfolder.
	 */
	public static final String ROGUE_SHOP_SKY_CLEANER_LARGE_ICON = "UI/Rogue/Shop/rogue_sky_clearer_large_icon";
	public static final String ROGUE_SHOP_SKY_CLEANER_SMALL_ICON = "UI/Rogue/Shop/Miniicons/rogue_sky_clearer_small_icon";
	/**
	 * The string value, not the constant name, is what selects the file, and the two can differ;
	 * renaming a constant leaves the loaded asset unchanged.
	 */
	public static final String ROGUE_SHOP_ARROW_KILLER_LARGE_ICON = "UI/Rogue/Shop/rogue_knife_clearer_large_icon";
	public static final String ROGUE_SHOP_SLOW_MOTION_LARGE_ICON = "UI/Rogue/Shop/rogue_hourglass_large_icon";
	public static final String ROGUE_SHOP_MEGA_JUMP_LARGE_ICON = "UI/Rogue/Shop/rogue_mega_jump_large_icon";
	public static final String ROGUE_SHOP_LIGHTNING_ROD_LARGE_ICON = "UI/Rogue/Shop/rogue_paratonner_large_icon";


	/**
	 * The mini icons share UI/Rogue/Shop/Miniicons/ with the sky-clearer small icon above,
	 * together with a common background key.
	 */
	public static final String ROGUE_POWER_UP_BACKGROUND = "UI/Rogue/Shop/Miniicons/background";
	public static final String ROGUE_KNIFE_KILLER_MINIICON = "UI/Rogue/Shop/Miniicons/knife_killer";
	public static final String ROGUE_LIGHTNING_ROD_MINIICON = "UI/Rogue/Shop/Miniicons/lightning_rod";
	public static final String ROGUE_MEGA_JUMP_MINIICON = "UI/Rogue/Shop/Miniicons/mega_jump";
	public static final String ROGUE_SLOWMOTION_MINIICON = "UI/Rogue/Shop/Miniicons/slowmotion";

	// FX
	public static final String ROGUE_POWER_JUMP_DUST = "Entities/FX/Powers/Jump/dust_FX_";
	/**
	 * Each FX value ends in an underscore, making it a stem to be completed by appending, not a
	 * full asset name. ROGUE_POWER_JUMP_WAVE and ROGUE_POWER_ARROW_KILLER_WAVE share the onde_FX_
	 * stem but differ by folder, Jump/ versus Onde/.
	 */
	public static final String ROGUE_POWER_JUMP_IMPACT = "Entities/FX/Powers/Jump/impact_FX_";
	public static final String ROGUE_POWER_JUMP_WAVE = "Entities/FX/Powers/Jump/onde_FX_";
	public static final String ROGUE_POWER_JUMP_WAVE2 = "Entities/FX/Powers/Jump/onde2_FX_";
	public static final String ROGUE_POWER_ARROW_KILLER_WAVE = "Entities/FX/Powers/Onde/onde_FX_";
	public static final String ROGUE_POWER_LIGHTNING_ROD_HIT = "Entities/FX/Powers/Paratoner/FX_paraHit_";

	// #####################  GAME UI  #####################

	// Currency
	public static final String GOLD_ICON = "UI/Rogue/InGame/in_game_gold";
	public static final String GEM_ICON = "UI/GameUI/GlobalLayer/icon_gem";
	public static final String GEM_ICON_MINI = "UI/GameUI/GlobalLayer/icon_gem_mini";
	public static final String CURRENCY_BACKGROUND = "UI/GameUI/GlobalLayer/frame_currency";
	/**
	 * PLUS_BUTTON, in UI/GameUI/GlobalLayer/, and EDITOR_PLUS_BUTTON, in UI/Editor/, are different
	 * files despite their similar names.
	 */
	public static final String PLUS_BUTTON = "UI/GameUI/GlobalLayer/plus_button";

    // Bonus
	public static final String BONUS_SHIELD = "UI/GameUI/Bonus/shield";

    // Health heart
	public static final String HEART = "UI/Potions/heart";


	// Timer Potion
	public static final String TIMER_BAR = "UI/Potions/timer_bar";
	public static final String TIMER_FRAME = "UI/Potions/timer_frame";

	// Community
	public static final String DISCORD_BUTTON = "UI/Community/discord_button";
	public static final String TWITTER_BUTTON = "UI/Community/twitter_button";
	public static final String FACEBOOK_BUTTON2 = "UI/Community/facebook_button";
	public static final String WEBSITE_BUTTON = "UI/Community/website_button";

	// Range gauge
	public static final String RANGE_ARROW = "UI/GameUI/range_road_arrow";
	/**
	 * The range arrow, circle and cross share the range_road_ name start in UI/GameUI/;
	 * RANGE_GAUGE further down is a separate key in the same folder.
	 */
	public static final String RANGE_CIRCLE = "UI/GameUI/range_road_circle";
	public static final String RANGE_CROSS = "UI/GameUI/range_road_cross";

	// Enemy HP
	public static final String HP_BACKGROUND = "UI/GameUI/Hps/enemy_health_background";
	/**
	 * The enemy HP pieces live in UI/GameUI/Hps/. The Large HP keys below sit one folder up and
	 * end in _slim, so the two sets never resolve to the same file.
	 */
	public static final String HP_GREY_BLOCK = "UI/GameUI/Hps/enemy_health_grey_bar";
	public static final String HP_FLASH_BLOCK = "UI/GameUI/Hps/enemy_health_flash_bar";
	public static final String HP_BLUE_BLOCK = "UI/GameUI/Hps/enemy_health_blue_bar";
	public static final String HP_RED_BLOCK = "UI/GameUI/Hps/enemy_health_red_bar";
	public static final String HP_FRAME = "UI/GameUI/Hps/enemy_health_frame";

	// Large HP
	public static final String BLUE_HP = "UI/GameUI/enemy_health_blue_slim";
	public static final String RED_HP = "UI/GameUI/enemy_health_red_slim";
	public static final String WHITE_HP = "UI/GameUI/enemy_health_white_slim";
	public static final String COMPLETE_WHITE_HP = "UI/GameUI/enemy_health_complete_white_slim";

	// Sword
	public static final String IN_GAME_SWORD = "UI/GameUI/Bonus/Sword/sword";
	public static final String SWORD_ICON_BIG = "UI/GameUI/icon_large_Sword_001";

	// Pause
	public static final String PAUSE_BUTTON = "UI/GameUI/pause_button";

	// Range
	public static final String RANGE_GAUGE = "UI/GameUI/range_gauge";

	// Tutorial
	public static final String TUTORIAL_FRAME = "UI/GameUI/tutorial/frame";
	/**
	 * TUTORIAL_WHITE_PIXEL is one of several white-pixel keys, alongside ROGUE_WHITE_PIXEL,
	 * ARMORY_WHITE_PIXEL and WHITE_PIXEL, and each points to a different path, so any one can be
	 * swapped without touching the others.
	 */
	public static final String TUTORIAL_WHITE_PIXEL = "UI/GameUI/tutorial/white_pixel";

	// #####################  SOCIAL UI  #####################

	// Social
	public static final String SOCIAL_FACEBOOK_BUTTON = "UI/Social/fb_button";

	// #####################  ARMORY UI  #####################

	// Buttons
	public static final String ARMORY_EXIT = "UI/Armory/exit";
	public static final String ARMORY_WHITE_PIXEL = "UI/Armory/white_pixel";
	public static final String ARMORY_PLAY_BUTTON = "UI/Armory/play";
	public static final String ARMORY_WOODEN_BUTTON = "UI/Armory/wooden_button";
	public static final String ARMORY_LARGE_BUTTON = "UI/Armory/large_button";

	// Gems counter
	public static final String ARMORY_GEMS_COUNTER = "UI/Armory/resources";

	// Category Buttons
	public static final String ARMORY_CATEGORY_BUTTON_UP = "UI/Armory/categorie_buttonUp";
	/**
	 * The category and item buttons each have an Up key and a Down key, spelled buttonUp and
	 * buttonDown in the file names.
	 */
	public static final String ARMORY_CATEGORY_BUTTON_DOWN = "UI/Armory/categorie_buttonDown";
	public static final String ARMORY_ITEMS_BUTTON_UP = "UI/Armory/items_buttonUp";
	public static final String ARMORY_ITEMS_BUTTON_DOWN = "UI/Armory/items_buttonDown";

	// Backgrounds
	public static final String ARMORY_BACKGROUND = "UI/Armory/bg_highlight";

	// Icons
	public static final String ARMORY_CATEGORY_ICONS_PREFIX = "UI/Armory/Icons/icon_";

	// #####################  GAME OVER UI  #####################

	// Game Over Icons
	public static final String GAME_OVER_VIDEO_ICON_BIG = "UI/GameOver/Icons/Video/big";

	// Golden star
	public static final String ENEMY_STAR_GOLDEN = "UI/GameUI/star_golden";

	// Resizables
	public static final String GAME_OVER_RESIZABLE_CROSS = "UI/GameOver/Resizables/cross";
	public static final String GAME_OVER_RESIZABLE_LOOT_CHAMP_GOD_RAYS = "UI/GameOver/Resizables/Loot/champs_god_rays";

	// #####################  TOASTS  #####################
	public static final String TOAST_ICON_TEST = "UI/Toasts/test_icon";

	// #####################  MAIN MENU UI  #####################
	public static final String GOLD_BAG = "UI/MainMenuUI/gold_bag"; // goldicon
	/**
	 * The main menu keys sit directly in UI/MainMenuUI/, and the barracks button has its normal
	 * and golden frames as two separate keys.
	 */
	public static final String HIGH_SCORE_TROPHEE_ICON = "UI/MainMenuUI/highScore_icon";
	public static final String GAME_TITLE = "UI/MainMenuUI/title";
	public static final String HOME_GODRAY = "UI/MainMenuUI/godray_normal";
	public static final String BARRACKS_BUTTON_NORMAL = "UI/MainMenuUI/barracks_normal_frame";
	public static final String BARRACKS_BUTTON_GOLDEN = "UI/MainMenuUI/barracks_golden_frame";
	public static final String TRAINING_BUTTON = "UI/MainMenuUI/training";
	public static final String SETTINGS_BUTTON = "UI/MainMenuUI/options_button";

	// #####################  PAUSE MENU UI  #####################
	public static final String BUTTON_FRAME = "UI/PauseUI/button";
	public static final String HOME_ICON = "UI/PauseUI/home_icon";
	public static final String PLAY_ICON = "UI/PauseUI/play_icon";

	// #####################  QUESTS UI  #####################
	public static final String CHECKBOX_NEW = "UI/Quests/checkbox";
	public static final String CHECKSIGN = "UI/Quests/checksign";
	// #####################  BACKGROUNDS  #####################

	// Normal Backgrounds
	private static final String BACKGROUND_NORMAL_PREFIX = "Backgrounds/BackgroundSunny/";
	/**
	 * Every background key below is built from the private BACKGROUND_NORMAL_PREFIX. The prefix is
	 * hidden outside this class, but its value is baked into each public result; for example,
	 * BACKGROUND_CLOSE_WALL becomes Backgrounds/BackgroundSunny/bg_close_wall. Changing the prefix
	 * moves them all together.
	 */
	public static final String SHARE_SCENE = BACKGROUND_NORMAL_PREFIX + "share_scene";
	public static final String BACKGROUND_SCORE_PANCARTE = BACKGROUND_NORMAL_PREFIX + "score_pancarte";
	public static final String BACKGROUND_CLOSE_WALL = BACKGROUND_NORMAL_PREFIX + "bg_close_wall";
	public static final String BACKGROUND_CLOSE_TREE1 = BACKGROUND_NORMAL_PREFIX + "bg_close_tree_1";
	/**
	 * BACKGROUND_FIGHT ends in an underscore, so it is a stem completed by appending to it, not a
	 * full name.
	 */
	public static final String BACKGROUND_FIGHT = BACKGROUND_NORMAL_PREFIX + "fight_";
	public static final String BACKGROUND_CLOSE_TOWER = BACKGROUND_NORMAL_PREFIX + "bg_close_tower";
	public static final String BACKGROUND_CLOSE_BUSH = BACKGROUND_NORMAL_PREFIX + "bg_close_bush";
	public static final String BACKGROUND_MID_TREE = BACKGROUND_NORMAL_PREFIX + "bg_mid_tree";
	public static final String BACKGROUND_MID_BRIDGE = BACKGROUND_NORMAL_PREFIX + "bg_mid_bridge";
	public static final String BACKGROUND_MID_TOWER = BACKGROUND_NORMAL_PREFIX + "bg_mid_tower";
	public static final String BACKGROUND_FAR_TOWER = BACKGROUND_NORMAL_PREFIX + "bg_far_tower";
	public static final String BACKGROUND_FAR_SEA = BACKGROUND_NORMAL_PREFIX + "bg_far_sea";
	public static final String BACKGROUND_FAR_SEA_FG = BACKGROUND_NORMAL_PREFIX + "bg_far_sea_bot";
	public static final String BACKGROUND_FAR_TREE = BACKGROUND_NORMAL_PREFIX + "bg_far_tree";
	public static final String BACKGROUND_FAR_BUSH = BACKGROUND_NORMAL_PREFIX + "bg_far_bush";
	/**
	 * The ship entries add a Ship/ subfolder on top of the prefix. BACKGROUND_FAR_SHIP_FLAG_PREFIX
	 * ends with no separator, so any text appended to it joins the ship_flag name directly.
	 */
	public static final String BACKGROUND_FAR_SHIP = BACKGROUND_NORMAL_PREFIX + "Ship/ship";
	public static final String BACKGROUND_FAR_SHIP_FLAG_PREFIX = BACKGROUND_NORMAL_PREFIX + "Ship/ship_flag";
	public static final String BACKGROUND_FAR_SHIP_CANNONBALL = BACKGROUND_NORMAL_PREFIX + "Ship/cannonball";
	public static final String BACKGROUND_FAR_HILLS = BACKGROUND_NORMAL_PREFIX + "bg_far_hills";
	/**
	 * The flag, bird and canon keys end in a slash and name folders, for example
	 * Backgrounds/BackgroundSunny/Flags/Big/, with file names appended to them.
	 */
	public static final String BACKGROUND_BIG_FLAG = BACKGROUND_NORMAL_PREFIX + "Flags/Big/";
	public static final String BACKGROUND_SMALL_FLAG = BACKGROUND_NORMAL_PREFIX + "Flags/Small/";
	public static final String BACKGROUND_BIG_BIRD = BACKGROUND_NORMAL_PREFIX + "Birds/Big/";
	public static final String BACKGROUND_SMALL_BIRD = BACKGROUND_NORMAL_PREFIX + "Birds/Small/";
	public static final String BACKGROUND_CANONS_FIRE = BACKGROUND_NORMAL_PREFIX + "Canons/Fire/";
	public static final String BACKGROUND_CANONS_SMOKE1 = BACKGROUND_NORMAL_PREFIX + "Canons/Smoke1/";
	public static final String BACKGROUND_CANONS_SMOKE2 = BACKGROUND_NORMAL_PREFIX + "Canons/Smoke2/";

	/**
	 * These three keys end in neither a slash nor an underscore, so appended text joins the last
	 * name directly, as after ko_sides in the first.
	 */
	public static final String BACKGROUND_KO_LOOKING_SIDES_PREFIX = BACKGROUND_NORMAL_PREFIX + "KingOctopus/LookingSides/ko_sides";
	public static final String BACKGROUND_KO_CHARGE_PREFIX = BACKGROUND_NORMAL_PREFIX + "KingOctopus/Charge/ko_charge";
	public static final String BACKGROUND_KO_FAT_PREFIX = BACKGROUND_NORMAL_PREFIX + "KingOctopus/Far/far";

	// #####################  ENTITIES  #####################

	// Shadows
	public static final String LORD_SHADOW_NORMAL = "Entities/Shadows/shadow_normal";
	public static final String SHADOW_BIG = "Entities/Shadows/shadow_big";

	// Enemies
	public static final String ARCHER_ENEMY_ARROW = "Entities/Arrow_001/weapon_BIG";
	/**
	 * The arrow keys share the weapon_BIG stem in Entities/Arrow_001/, with _in_ground and _flash
	 * suffixes marking the variants.
	 */
	public static final String ARCHER_ENEMY_ARROW_IN_GROUND = "Entities/Arrow_001/weapon_BIG_in_ground";
	public static final String ARCHER_ENEMY_ARROW_FLASH = "Entities/Arrow_001/weapon_BIG_flash";
	/**
	 * The bomb keys are spelled out one constant each, and they use two numbering schemes. The
	 * explosion number comes after the name (explosion_1 to explosion_8), while the dust number
	 * comes before it (1_bomb_dust to 5_bomb_dust). Code that builds these names by pattern must
	 * follow the right scheme for each.
	 */
	public static final String BOMB_ENEMY_BLANK_BOMB = "Entities/Enemies/Bomb/run_bomb_1_blank";
	public static final String BOMB_ENEMY_EXPLOSION_1 = "Entities/Enemies/Bomb/explosion_1";
	public static final String BOMB_ENEMY_EXPLOSION_2 = "Entities/Enemies/Bomb/explosion_2";
	public static final String BOMB_ENEMY_EXPLOSION_3 = "Entities/Enemies/Bomb/explosion_3";
	public static final String BOMB_ENEMY_EXPLOSION_4 = "Entities/Enemies/Bomb/explosion_4";
	public static final String BOMB_ENEMY_EXPLOSION_5 = "Entities/Enemies/Bomb/explosion_5";
	public static final String BOMB_ENEMY_EXPLOSION_6 = "Entities/Enemies/Bomb/explosion_6";
	public static final String BOMB_ENEMY_EXPLOSION_7 = "Entities/Enemies/Bomb/explosion_7";
	public static final String BOMB_ENEMY_EXPLOSION_8 = "Entities/Enemies/Bomb/explosion_8";
	public static final String BOMB_ENEMY_DUST_1 = "Entities/Enemies/Bomb/1_bomb_dust";
	public static final String BOMB_ENEMY_DUST_2 = "Entities/Enemies/Bomb/2_bomb_dust";
	public static final String BOMB_ENEMY_DUST_3 = "Entities/Enemies/Bomb/3_bomb_dust";
	public static final String BOMB_ENEMY_DUST_4 = "Entities/Enemies/Bomb/4_bomb_dust";
	public static final String BOMB_ENEMY_DUST_5 = "Entities/Enemies/Bomb/5_bomb_dust";

	/**
	 * The shield dust follows the number-first pattern of the bomb dust, but it lives in the
	 * Barrel/ folder and runs from 1 to 3.
	 */
	public static final String SHIELD_ENEMY_DUST_1 = "Entities/Enemies/Barrel/1_shield_dust";
	public static final String SHIELD_ENEMY_DUST_2 = "Entities/Enemies/Barrel/2_shield_dust";
	public static final String SHIELD_ENEMY_DUST_3 = "Entities/Enemies/Barrel/3_shield_dust";


	// Flying enemies
	public static final String FLYING_ENEMY_ANGRY_CLOUD_FOLDER = "Entities/Flying/angry_cloud/";
	/**
	 * The flying cloud keys are folders ending in a slash under Entities/Flying/, and the wind FX
	 * folder sits beside them rather than under Entities/FX/.
	 */
	public static final String FLYING_ENEMY_RAPID_FIRING_CLOUD_FOLDER = "Entities/Flying/rapid_firing_cloud/";
	public static final String FLYING_ENEMY_WHITE_CLOUD_FOLDER = "Entities/Flying/white_cloud/";
	public static final String WIND_FX_CLOUD_FOLDER = "Entities/Flying/wind_FX/";


	// #####################  SKINS  #####################

	// Pixel
	public static final String WHITE_PIXEL = "UI/Transitions/white_background";

	// #####################  ASSETMANAGER  #####################

	// Logos
	public static final String ASSET_MANAGER_LOGO = "data/UI/Transitions/logo.png";

	// Transition
	public static final String ASSET_MANAGER_WHITE_TEXTURE = "data/UI/Transitions/white_background.png";
	/**
	 * These asset-manager keys are file paths rooted at data/ with a .png extension, unlike the
	 * extensionless keys elsewhere. Each of the four transition files in this group has a SKIN_
	 * twin below that names the same path without data/ and .png; the logo has no twin.
	 */
	public static final String ASSET_MANAGER_SPLASH_SCREEN_GAME_TITLE = "data/UI/Transitions/title.png";
	public static final String ASSET_MANAGER_SPLASH_SCREEN_CURTAIN_TILE = "data/UI/Transitions/transition_curtain_tile.png";
	public static final String ASSET_MANAGER_SPLASH_SCREEN_CURTAIN_BOTTOM = "data/UI/Transitions/transition_curtain_bottom.png";

	// #####################  SKIN  #####################

	// Transitions
	public static final String SKIN_WHITE_TEXTURE = "UI/Transitions/white_background";
	/**
	 * SKIN_WHITE_TEXTURE holds the same string as WHITE_PIXEL above, so both keys reach one asset.
	 */
	public static final String SKIN_SPLASH_SCREEN_GAME_TITLE = "UI/Transitions/title";
	public static final String SKIN_SPLASH_SCREEN_CURTAIN_TILE = "UI/Transitions/transition_curtain_tile";
	public static final String SKIN_SPLASH_SCREEN_CURTAIN_BOTTOM = "UI/Transitions/transition_curtain_bottom";

	/**
	 * FX_PREFIX is public and ends in a slash. Only the two keys below extend it; the Rogue power
	 * FX above spell out Entities/FX/ in full and would not move if the prefix changed.
	 */
	public static final String FX_PREFIX = "Entities/FX/";

	public static final String DUST_FOOT_LONG_TRAIN = FX_PREFIX + "FX_Dash_Smoke/FX_Dash_Smoke";
	public static final String ANGRY_TRAITS = FX_PREFIX + "angry";

	// #####################  RESOURCES  #####################

	// Sprite resources
	public static final String SPRITE_RESOURCES_SKIN= "data/sprite_resources.json";
	/**
	 * The skin definitions are JSON files under data/, one for each resource set: sprite, hd and
	 * font.
	 */
	public static final String HD_RESOURCES_SKIN= "data/hd_resources.json";
	public static final String FONT_RESOURCES_SKIN= "data/font_resources.json";

	/**
	 * Each atlas shares its base name with one skin JSON above (sprite_resources, hd_resources,
	 * font_resources), so renaming only one file of a pair breaks that name match.
	 */
	public static final String SPRITE_RESOURCES_ATLAS= "data/sprite_resources.atlas";
	public static final String HD_RESOURCES_ATLAS= "data/hd_resources.atlas";
	public static final String FONT_RESOURCES_ATLAS= "data/font_resources.atlas";
}

/*
 * Holds the texture paths for the user interface as string constants. Each path is built by
 * joining a root folder, a subfolder and a file name. Private prefix constants (HD_FOLDER,
 * UI_FOLDER, BROKEN_HEART_FOLDER, BROKEN_LOCK_FOLDER) hold shared folders, so moving a folder
 * means editing one line. Every value is a compile-time constant expression, so the compiler
 * inlines it wherever it is read, and classes that read these constants must be recompiled after a
 * value changes. The class is final and cannot be instantiated; it exists only to hold these
 * values.
 */
package com.galrovel.hairdash.utilities.constants;

public final class HdAssetsConstants {
    /**
     * Root of every path in this class. The trailing slash is required because the next prefix
     * appends its subfolder with no separator of its own.
     */
    private static final String HD_FOLDER = "Hd/";
    /**
     * Resolves to "Hd/UI/", and every public constant below starts with it. For example,
     * DUG_BACKGROUND becomes "Hd/UI/Shop/shop_img_bg".
     */
    private static final String UI_FOLDER = HD_FOLDER + "UI/";

    /**
     * Each value is the whole lookup key as written, and none of them includes a file extension.
     */
    public static final String DUG_BACKGROUND = UI_FOLDER + "Shop/shop_img_bg";

    /**
     * Here "Common/" is joined as a separate literal, but the result is the same as writing it
     * inline: "Hd/UI/Common/popup_bg".
     */
    public static final String POPUP_BACKGROUND = UI_FOLDER + "Common/" + "popup_bg";
    public static final String DARK_BACKGROUND = UI_FOLDER + "Common/" + "complete_get_bg";
    public static final String ORANGE_BACKGROUND = UI_FOLDER + "Common/" + "complete_get_bg_orange";
    /**
     * The stage_frame_* constants come in _bg and _border pairs, one pair each for the locked,
     * complete and highlighted frames.
     */
    public static final String SMALL_BACKGROUND_LOCKED_BG = UI_FOLDER + "Common/stage_frame_lock_bg";
    public static final String SMALL_BACKGROUND_LOCKED_BORDER = UI_FOLDER + "Common/stage_frame_lock_border";
    /**
     * These constants are named GOLDEN but point at the stage_frame_complete images, so search by
     * file name, not constant name, when tracing an asset.
     */
    public static final String SMALL_BACKGROUND_GOLDEN_BG = UI_FOLDER + "Common/stage_frame_complete_bg";
    public static final String SMALL_BACKGROUND_GOLDEN_BORDER = UI_FOLDER + "Common/stage_frame_complete_border";
    public static final String SMALL_BACKGROUND_HIGHLIGHTED_BG = UI_FOLDER + "Common/stage_frame_highlighted_bg";
    public static final String SMALL_BACKGROUND_HIGHLIGHTED_BORDER = UI_FOLDER + "Common/stage_frame_highlighted_border";

    /**
     * The thin variants use the equipment_frame_* files instead of stage_frame_*. The thin set has
     * a golden border with no matching golden background.
     */
    public static final String SMALL_BACKGROUND_THIN_BG = UI_FOLDER + "Common/equipment_frame_bg";
    public static final String SMALL_BACKGROUND_THIN_BORDER = UI_FOLDER + "Common/equipment_frame_border";
    public static final String SMALL_BACKGROUND_THIN_BORDER_GOLDEN = UI_FOLDER + "Common/equipment_frame_border_golden";
    public static final String SMALL_BACKGROUND_LOCKED_THIN_BG = UI_FOLDER + "Common/equipment_frame_locked_bg";
    public static final String SMALL_BACKGROUND_LOCKED_THIN_BORDER = UI_FOLDER + "Common/equipment_frame_locked_border";
    public static final String SMALL_BACKGROUND_HIGHLIGHTED_THIN_BG = UI_FOLDER + "Common/equipment_frame_highlighted_bg";
    public static final String SMALL_BACKGROUND_HIGHLIGHTED_THIN_BORDER = UI_FOLDER + "Common/equipment_frame_highlighted_border";
    /**
     * The plain and golden icon backgrounds differ only by the _golden suffix on the file name.
     */
    public static final String ROGUE_SHOP_ICON_BACKGROUND = UI_FOLDER + "Common/icon_background";
    public static final String ROGUE_SHOP_ICON_BACKGROUND_GOLDEN = UI_FOLDER + "Common/icon_background_golden";
    public static final String LABEL_ORANGE = UI_FOLDER + "Common/" + "label_orange";
    public static final String LABEL_RED = UI_FOLDER + "Common/" + "label_red";
    public static final String LABEL_GREEN = UI_FOLDER + "Common/" + "label_green";
    public static final String WHITE_BACKGROUND = UI_FOLDER + "Common/" + "white_background";

    public static final String POPUP_HEADER = UI_FOLDER + "Common/header2";
    public static final String POPUP_CHEST = UI_FOLDER + "Chest/luckybox_diamond";

    public static final String POPUP_CHEST_CHEST_ICON = UI_FOLDER + "Chest/icon_treasure";
    public static final String POPUP_CHEST_AD_ICON = UI_FOLDER + "Chest/icon_video_ad";
    /**
     * The trimmed ad icon is a separate key from POPUP_CHEST_AD_ICON; the two paths differ only by
     * the _trimmed suffix.
     */
    public static final String POPUP_CHEST_AD_ICON_TRIMMED = UI_FOLDER + "Chest/icon_video_ad_trimmed";

    public static final String POPUP_GODRAY = UI_FOLDER + "Chest/godray";
    public static final String POPUP_WHITE_GLOW = UI_FOLDER + "Chest/white_glow";

    /**
     * This is the only file name here with a hyphen, and a lookup must match it exactly.
     */
    public static final String SPINNER_CIRCLE = UI_FOLDER + "Common/spinner-circle";
    //backgrounds dos botoes
    static final String BUTTON_GREEN_BACKGROUND = UI_FOLDER + "Common/common_btn_color_green";
    /**
     * The button backgrounds from BUTTON_GREEN_BACKGROUND through the purple pair have no access
     * modifier, so only classes in this constants package can read them. The green and brown
     * pressed names are derived by appending "_pressed", giving
     * "Hd/UI/Common/common_btn_color_green_pressed", so renaming the base also renames the pressed
     * texture.
     */
    static final String BUTTON_GREEN_PRESSED_BACKGROUND = BUTTON_GREEN_BACKGROUND + "_pressed";
    static final String BUTTON_BROWN_BACKGROUND =  UI_FOLDER + "Common/common_btn_color_brown";
    static final String BUTTON_BROWN_PRESSED_BACKGROUND =  BUTTON_BROWN_BACKGROUND + "_pressed";
    //backgrounds dos botoes
    static final String BUTTON_BLUE_BACKGROUND = UI_FOLDER + "Common/common_btn_color_blue";
    /**
     * Blue and purple spell out the full pressed path instead of deriving it from the base
     * constant. The strings still follow the same base + "_pressed" pattern, but a rename of the
     * base has to be repeated on the pressed line.
     */
    static final String BUTTON_BLUE_PRESSED_BACKGROUND = UI_FOLDER + "Common/common_btn_color_blue_pressed";
    static final String BUTTON_PURPLE_BACKGROUND = UI_FOLDER + "Common/common_btn_color_purple";
    static final String BUTTON_PURPLE_PRESSED_BACKGROUND = UI_FOLDER + "Common/common_btn_color_purple_pressed";
    //backgrounds dos botoes
    public static final String BUTTON_GREY_BACKGROUND = UI_FOLDER + "Common/common_btn_color_grey";
    /**
     * Unlike the other button colours, the grey pair is public and can be read from any package.
     */
    public static final String BUTTON_GREY_PRESSED_BACKGROUND = UI_FOLDER + "Common/common_btn_color_grey_pressed";

    //icone do botão plus
    public static final String SHOP_GOLD_ICON = UI_FOLDER + "Shop/status_icon_coin";
    /**
     * BUTTON_PLUS lives in Common, while SHOP_GOLD_ICON just above lives in Shop.
     */
    public static final String BUTTON_PLUS = UI_FOLDER + "Common/btn_add";

    public static final String ROCK_BACKGROUND = UI_FOLDER + "Common/common_background";
    /**
     * The gem pack files use zero-padded numbers 01 to 04, while the constant names use 1 to 4.
     */
    public static final String SHOP_GEMS_1 = UI_FOLDER + "Shop/shop_img_gem_01";
    public static final String SHOP_GEMS_2 = UI_FOLDER + "Shop/shop_img_gem_02";
    public static final String SHOP_GEMS_3 = UI_FOLDER + "Shop/shop_img_gem_03";
    public static final String SHOP_GEMS_4 = UI_FOLDER + "Shop/shop_img_gem_04";
    public static final String SHOP_GOLDS_X2 = UI_FOLDER + "Shop/gold_x2";
    public static final String SHOP_NO_ADS = UI_FOLDER + "Shop/no_ads";
    public static final String SHOP_LABEL_RED = UI_FOLDER + "Shop/shop_label_red";
    public static final String SHOP_LABEL_PURPLE = UI_FOLDER + "Shop/shop_label_purple";
    public static final String SHOP_SHADOW_LEFT = UI_FOLDER + "Shop/common_shadow_left";
    public static final String SHOP_SHADOW_RIGHT = UI_FOLDER + "Shop/common_shadow_right";
    public static final String SHOP_CLOSE_BUTTON = UI_FOLDER + "Shop/popup_btn_close";
    public static final String SHOP_SELECTED_TAB = UI_FOLDER + "Shop/shop_tab_s";
    public static final String SHOP_UNSELECTED_TAB = UI_FOLDER + "Shop/shop_tab_n";

    public static final String COMMON_LOCK_ICON = UI_FOLDER + "Common/icon_lock";
    /**
     * This uses the same file name, status_icon_coin, as SHOP_GOLD_ICON but in Common instead of
     * Shop. The two are therefore separate keys and can point at different images.
     */
    public static final String COMMON_GOLD_ICON_SMALL = UI_FOLDER + "Common/status_icon_coin";
    public static final String COMMON_GEM_ICON_SMALL = UI_FOLDER + "Common/status_icon_gem";
    public static final String COMMON_BUTTON_BG = UI_FOLDER + "Common/menu_bg";
    public static final String COMMON_BUTTON_BG_PRESSED = UI_FOLDER + "Common/menu_bg_pressed";
    public static final String COMMON_DIVIDER = UI_FOLDER + "Common/divider";

    public static final String CURRENCY_BAR_HOME_BUTTON = UI_FOLDER + "CurrencyBar/stage_btn_home";
    public static final String CURRENCY_BAR_TOP_BACKGROUND = UI_FOLDER + "CurrencyBar/stage_top_bg";
    public static final String CURRENCY_BAR_SUB_CURRENCY_BACKGROUND = UI_FOLDER + "CurrencyBar/status_bg_color";
    /**
     * All six currency bar entries share the CurrencyBar subfolder, so "Hd/UI/CurrencyBar/" begins
     * each of their paths.
     */
    public static final String CURRENCY_BAR_USER_INFO_PROFILE_BG = UI_FOLDER + "CurrencyBar/user_info_profile_bg";
    public static final String CURRENCY_BAR_USER_PROFILE_CHARMING = UI_FOLDER + "CurrencyBar/charming_id";
    public static final String CURRENCY_BAR_USER_PROFILE_DEFAULT = UI_FOLDER + "CurrencyBar/user_info_profile_empty_bg";


    // Broken objects
    public static final String BROKEN_HAMMER = UI_FOLDER + "Icons/Broken/hammer";
    /**
     * The broken icons sit in an Icons/Broken/ subfolder with plain names such as hammer and
     * sandglass. The whole icons, such as ICON_HAMMER, use icon_-prefixed names directly in
     * Icons/.
     */
    public static final String BROKEN_SANDGLASS = UI_FOLDER + "Icons/Broken/sandglass";
    public static final String BROKEN_SKULL = UI_FOLDER + "Icons/Broken/skull";
    public static final String BROKEN_SWORD = UI_FOLDER + "Icons/Broken/sword";

    /**
     * Private prefix for the heart pieces, resolving to "Hd/UI/Energy/HeartBreaking/". For
     * example, BROKEN_HEART_TOP becomes "Hd/UI/Energy/HeartBreaking/heart_broken_top".
     */
    private static final String BROKEN_HEART_FOLDER = UI_FOLDER + "Energy/HeartBreaking/";
    public static final String BROKEN_HEART_GOLD = BROKEN_HEART_FOLDER + "heart_gold";
    /**
     * Apart from heart_gold, each heart image has a _blank counterpart: whole, top half and bottom
     * half, giving three pairs.
     */
    public static final String BROKEN_HEART = BROKEN_HEART_FOLDER + "heart";
    public static final String BROKEN_HEART_BLANK = BROKEN_HEART_FOLDER + "heart_blank";
    public static final String BROKEN_HEART_TOP = BROKEN_HEART_FOLDER + "heart_broken_top";
    public static final String BROKEN_HEART_TOP_BLANK = BROKEN_HEART_FOLDER + "heart_broken_top_blank";
    public static final String BROKEN_HEART_BOT = BROKEN_HEART_FOLDER + "heart_broken_bot";
    public static final String BROKEN_HEART_BOT_BLANK = BROKEN_HEART_FOLDER + "heart_broken_bot_blank";

    /**
     * The lock pieces use the same naming as the heart set without a gold entry: lock,
     * lock_broken_top and lock_broken_bot, each with a _blank twin, under
     * "Hd/UI/Common/LockBreak/".
     */
    private static final String BROKEN_LOCK_FOLDER = UI_FOLDER + "Common/LockBreak/";
    public static final String BROKEN_LOCK = BROKEN_LOCK_FOLDER + "lock";
    public static final String BROKEN_LOCK_BLANK = BROKEN_LOCK_FOLDER + "lock_blank";
    public static final String BROKEN_LOCK_TOP = BROKEN_LOCK_FOLDER + "lock_broken_top";
    public static final String BROKEN_LOCK_TOP_BLANK = BROKEN_LOCK_FOLDER + "lock_broken_top_blank";
    public static final String BROKEN_LOCK_BOT = BROKEN_LOCK_FOLDER + "lock_broken_bot";
    public static final String BROKEN_LOCK_BOT_BLANK = BROKEN_LOCK_FOLDER + "lock_broken_bot_blank";

    /**
     * The set has two full-size backgrounds, a regular and a gold gauge, and three knobs (regular,
     * gold, disabled). The gold pieces insert "gold_" into the middle of the file name instead of
     * adding a suffix.
     */
    public static final String PROGRESS_BAR_BACKGROUND = UI_FOLDER + "ProgressBar/common_loading_bg";
    public static final String PROGRESS_BAR_BACKGROUND2 = UI_FOLDER + "ProgressBar/common_loading_bg_2";
    public static final String PROGRESS_BAR_GAUGE = UI_FOLDER + "ProgressBar/common_loading_bar";
    public static final String PROGRESS_BAR_GAUGE_GOLD = UI_FOLDER + "ProgressBar/common_loading_gold_bar";
    public static final String PROGRESS_BAR_GAUGE_KNOB = UI_FOLDER + "ProgressBar/common_loading_bar_knob";
    public static final String PROGRESS_BAR_GAUGE_KNOB_GOLD = UI_FOLDER + "ProgressBar/common_loading_gold_bar_knob";
    public static final String PROGRESS_BAR_GAUGE_KNOB_DISABLED = UI_FOLDER + "ProgressBar/common_loading_bar_knob_disabled";

    /**
     * The thin bar files use the common_gage_* names. The disabled constant is named as a knob,
     * but its file is common_gage_disabled.
     */
    public static final String THIN_PROGRESS_BAR_BACKGROUND = UI_FOLDER + "ProgressBar/common_gage_bg";
    public static final String THIN_PROGRESS_BAR_GAUGE = UI_FOLDER + "ProgressBar/common_gage_orange";
    public static final String THIN_PROGRESS_BAR_GAUGE_KNOB_DISABLED = UI_FOLDER + "ProgressBar/common_gage_disabled";

    public static final String GAME_OVER_RESTART_ICON = UI_FOLDER + "GameOver/bottom_icon_restart";

    /**
     * These two are declared final static instead of static final; the order of the modifiers
     * makes no difference in Java.
     */
    public final static String ITEM_CHECK_SIGN = UI_FOLDER + "Common/item_select_check";
    public final static String COMMON_SUB_BACKGROUND = UI_FOLDER + "Common/sub_bg";

    //energy icons
    public static final String ENERGY_5_LIVES_ICON = UI_FOLDER + "Energy/shop_img_soulgem_01";
    /**
     * The life icons come as a plain and a _gold status icon, while the pack images are numbered
     * 01 and 04 in the same Energy folder.
     */
    public static final String ENERGY_LIFE_ICON = UI_FOLDER + "Energy/status_icon_soul_gem";
    public static final String ENERGY_INFINITE_LIFE_ICON = UI_FOLDER + "Energy/status_icon_soul_gem_gold";
    public static final String ENERGY_INFINITE_LIVES_ICON = UI_FOLDER + "Energy/shop_img_soulgem_04";

    public static final String LEVEL_FRAME_COMPLETE = UI_FOLDER + "Levels/stage_frame_complete";
    /**
     * The locked level frame points at a file with a _cleaned suffix, which differs from the
     * SMALL_BACKGROUND_LOCKED_* frames in Common.
     */
    public static final String LEVEL_FRAME_LOCK = UI_FOLDER + "Levels/stage_frame_lock_cleaned";
    public static final String SMALL_STAR = UI_FOLDER + "Levels/icon_count_star";
    public static final String LEVEL_NAVI_BG_1 = UI_FOLDER + "Levels/page_navi_bg_01";
    public static final String LEVEL_NAVI_BG_2 = UI_FOLDER + "Levels/page_navi_bg_02";
    public static final String LEVEL_NAVI_FG = UI_FOLDER + "Levels/page_navi";

    /**
     * Icons/ mixes two naming styles: lower_snake (notification_alert, icon_*, menu_*) and
     * camelCase (btnIcon*). File names must be matched with their exact case.
     */
    public static final String ICON_EXCLAMATION_MARK = UI_FOLDER + "Icons/notification_alert";
    public static final String ICON_HOME = UI_FOLDER + "Icons/bottom_icon_home";
    public static final String ICON_RESUME = UI_FOLDER + "Icons/bottom_icon_resume";
    public static final String ICON_HELMET = UI_FOLDER + "Icons/btnIconHelmet";
    public static final String ICON_ARROW_DOWN = UI_FOLDER + "Icons/btnIconArrowDown";

    public static final String ICON_CANCEL = UI_FOLDER + "Icons/btnIconCancel";
    public static final String ICON_BUTTON_DOWN = UI_FOLDER + "Icons/btnIconDown";
    public static final String ICON_BUTTON_UP = UI_FOLDER + "Icons/btnIconUp";
    public static final String ICON_BUTTON_NEXT = UI_FOLDER + "Icons/btnIconNext";
    public static final String ICON_BUTTON_PREV = UI_FOLDER + "Icons/btnIconPrev";

    /**
     * Several constants name a different word than their file: ICON_REFRESH points at btnIconReset
     * and ICON_RANKING_CUP at menu_ranking.
     */
    public static final String ICON_REFRESH = UI_FOLDER + "Icons/btnIconReset";
    public static final String ICON_RANKING_CUP = UI_FOLDER + "Icons/menu_ranking";
    public static final String ICON_SCORE_MULTIPLIER = UI_FOLDER + "Icons/score_multiplier";
    public static final String ICON_SHOP = UI_FOLDER + "Icons/menu_shop";
    public static final String ICON_MISSIONS = UI_FOLDER + "Icons/menu_mission";
    public static final String ICON_ARMORY = UI_FOLDER + "Icons/icon_shield_B";
    public static final String ICON_UNLOCK = UI_FOLDER + "Icons/btnIconUnlock";
    public static final String ICON_CLOCK = UI_FOLDER + "Icons/icon_timer";
    public static final String ICON_TROPHY = UI_FOLDER + "Icons/btnIconTrophy";
    public static final String ICON_SKULL = UI_FOLDER + "Icons/icon_skull";
    public static final String ICON_BOMB = UI_FOLDER + "Icons/icon_bomb";
    public static final String ICON_SANDGLASS = UI_FOLDER + "Icons/icon_sandglass";
    public static final String ICON_CRITICAL_HITS = UI_FOLDER + "Icons/icon_critical_hit";
    /**
     * ICON_KNIFE_KILLER and ICON_ARMORY (above) point at files named for a sword and a shield with
     * a _B suffix, not at files named after the constants.
     */
    public static final String ICON_KNIFE_KILLER = UI_FOLDER + "Icons/icon_sword_B";
    public static final String ICON_HAMMER = UI_FOLDER + "Icons/icon_hammer";
    public static final String ICON_GOLDS_1 = UI_FOLDER + "Icons/icon_img_coin_01";
    public static final String ICON_CLOVER = UI_FOLDER + "Icons/icon_clover";
    public static final String ICON_SECOND_CHANCE = UI_FOLDER + "Icons/icon_second_chance";
    public static final String ICON_WINGED_BOOTS = UI_FOLDER + "Icons/icon_winged_boots";
    public static final String ICON_BONUS_RANGE = UI_FOLDER + "Icons/icon_bonus_range";
    public static final String ICON_INFINITE_RANGE = UI_FOLDER + "Icons/icon_infinite_range";
    public static final String ICON_GOLD_CRITS = UI_FOLDER + "Icons/icon_gold_crits";
    public static final String ICON_DOUBLE_GOLD = UI_FOLDER + "Icons/icon_double_gold";

    //Textures da tela de game over

    public static final String GAME_OVER_VICTORY_HEADER = UI_FOLDER + "GameOver/common_ribbon_green";
    /**
     * Victory and defeat each pair a ribbon with a matching back shadow: green for the victory
     * header and brown for the defeat header.
     */
    public static final String GAME_OVER_DEFEAT_HEADER = UI_FOLDER + "GameOver/common_ribbon_brown";
    public static final String GAME_OVER_GREEN_GLOW = UI_FOLDER + "GameOver/ribbon_back_shadow_green";
    public static final String GAME_OVER_BROWN_GLOW = UI_FOLDER + "GameOver/ribbon_back_shadow_brown";
    public static final String GAME_OVER_CONFETTIS = UI_FOLDER + "GameOver/confettis";
    public static final String GAME_OVER_CROWN = UI_FOLDER + "GameOver/complete_crown";
    public static final String GAME_OVER_SKULLS = UI_FOLDER + "GameOver/defeat_ic_skull";
    public static final String GAME_OVER_STAR_WHITE = UI_FOLDER + "GameOver/complete_star_bg_white";
    public static final String GAME_OVER_STAR_BACKGROUND = UI_FOLDER + "GameOver/complete_star_bg";
    public static final String GAME_OVER_STAR = UI_FOLDER + "GameOver/complete_star";
    public static final String GAME_OVER_LABEL_BROWN = UI_FOLDER + "GameOver/label_brown";
    public static final String GAME_OVER_LAUREL_LEFT = UI_FOLDER + "GameOver/ribbon_deco_laurel_l";
    public static final String GAME_OVER_LAUREL_RIGHT = UI_FOLDER + "GameOver/ribbon_deco_laurel_r";
    /**
     * Three numbered defeat decorations, zero-padded 01 to 03 in the file names.
     */
    public static final String GAME_OVER_ARROW_1 = UI_FOLDER + "GameOver/defeat_deco_01";
    public static final String GAME_OVER_ARROW_2 = UI_FOLDER + "GameOver/defeat_deco_02";
    public static final String GAME_OVER_ARROW_3 = UI_FOLDER + "GameOver/defeat_deco_03";

    //misc
    public static final String GOLD_ICON = UI_FOLDER + "Common/icon_gold";
    /**
     * The two gold icons differ only by the _no_shadow suffix, so both must exist in Common.
     */
    public static final String GOLD_ICON_NO_SHADOW = UI_FOLDER + "Common/icon_gold_no_shadow";
    public static final String GEM_ICON = UI_FOLDER + "Common/icon_gem";
    public static final String XP_ICON = UI_FOLDER + "Common/xp_token";
    public static final String LAUREL_ICON = UI_FOLDER + "Common/icon_laurel";

    //menu principal
    public static final String HOME_MENU_SETTING = UI_FOLDER + "Home/menu_setting";
    /**
     * The home play button uses _n and _f suffixes for the normal and pressed images, not the
     * _pressed suffix used by the button backgrounds.
     */
    public static final String HOME_MENU_PLAY_INFINITE = UI_FOLDER + "Home/btn_start_n";
    public static final String HOME_MENU_PLAY_INFINITE_PRESSED = UI_FOLDER + "Home/btn_start_f";

    //challenge
    public static final String CHALLENGE_SKULL_ICON = UI_FOLDER + "Challenge/mission_img_kill";
    public static final String CHALLENGE_KEY_ICON = UI_FOLDER + "Challenge/mission_img_key";
    public static final String CHALLENGE_GOAL_ICON = UI_FOLDER + "Challenge/mission_img_goal";
    public static final String CHALLENGE_CROWN_ICON = UI_FOLDER + "Challenge/mission_img_crown";

    //texturas stylizadas
    public static final String STYLIZED_PERFECT = UI_FOLDER + "StylizedText/perfect";
    public static final String STYLIZED_BEST_TIME = UI_FOLDER + "StylizedText/best_time";
    public static final String STYLIZED_GAME_OVER = UI_FOLDER + "StylizedText/game_over";
    public static final String STYLIZED_NEW_RECORD = UI_FOLDER + "StylizedText/new_record";
    /**
     * The stylized text images share the StylizedText subfolder, so "Hd/UI/StylizedText/" begins
     * each path.
     */
    public static final String STYLIZED_GO = UI_FOLDER + "StylizedText/go";
    public static final String STYLIZED_X2 = UI_FOLDER + "StylizedText/x2";

    /**
     * These two are folder prefixes, not full paths. Each ends in "/" so a caller can append a
     * file name directly, for example "Hd/UI/Controller/Keyboard_Mouse/" followed by the name.
     */
    public final static String CONTROLLER_UI_PREFIX = UI_FOLDER + "Controller/Xbox/";
    public final static String KEYBOARD_MOUSE_UI_PREFIX = UI_FOLDER + "Controller/Keyboard_Mouse/";

    /**
     * Each text field state has its own image (error, hint, normal and typing), plus a separate
     * cursor image.
     */
    public static final String TEXTFIELD_ERROR = UI_FOLDER + "Login/txt_field_error";
    public static final String TEXTFIELD_HINT = UI_FOLDER + "Login/txt_field_hint";
    public static final String TEXTFIELD_NORMAL = UI_FOLDER + "Login/txt_field_normal";
    public static final String TEXTFIELD_TYPING = UI_FOLDER + "Login/txt_field_typing";
    public static final String TEXTFIELD_CURSOR = UI_FOLDER + "Login/text_cursor";

    /**
     * Private access already blocks ordinary construction. The throw also stops construction
     * through reflection, so the class never has an instance.
     */
    private HdAssetsConstants() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}

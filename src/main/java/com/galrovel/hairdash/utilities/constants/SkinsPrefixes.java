/*
 * Lists folder prefixes for entity skins. Each ends in "/" so a file name can be appended
 * directly. Most enemies live under Entities/Enemies/, two bosses live under Entities/Boss/, and a
 * few entries sit directly under Entities/.
 */
package com.galrovel.hairdash.utilities.constants;

public class SkinsPrefixes {
    public static final String CHARMING_1 = "Entities/Lord_001/";
    public static final String ACCENT_TEST_PREFIX = "Entities/Banners/Accents/";

    //skins de enemies
    public static final String STANDARD_ENEMY = "Entities/Enemies/Standard/";
    /**
     * Variants such as _hard, _gold and _fast are sibling folders named from the base folder plus
     * a suffix, not subfolders inside it.
     */
    public static final String STANDARD_HARD_ENEMY = "Entities/Enemies/Standard_hard/";
    public static final String TANK_ENEMY = "Entities/Enemies/Tank/";
    public static final String TANK_GOLD_ENEMY = "Entities/Enemies/Tank_gold/";
    public static final String SWIFT_ENEMY = "Entities/Enemies/Swift/";
    public static final String SWIFT_FAST_ENEMY = "Entities/Enemies/Swift_fast/";
    public static final String SWIFT_HARD_ENEMY = "Entities/Enemies/Swift_hard/";

    //bosses
    public static final String SWIFT_BOSS_ENEMY = "Entities/Boss/Swift_Boss/";
    public static final String RUNNING_CHEST_BOSS_ENEMY = "Entities/Boss/Running_Chest_Boss/";
    /**
     * Unlike the other two bosses, the barrel boss folder is under Entities/Enemies/, not
     * Entities/Boss/.
     */
    public static final String BARREL_BOSS_ENEMY = "Entities/Enemies/Barrel_boss/";

    /**
     * Constant names and folder names differ here: MAGE maps to Parrot_thrower. Further down,
     * ARCHER maps to Knives_thrower, DWARF_GUNNER to Gunner and SHIELD to Barrel.
     */
    public static final String MAGE_ENEMY = "Entities/Enemies/Parrot_thrower/";
    public static final String MAGE_HARD_ENEMY = "Entities/Enemies/Parrot_thrower_hard/";

    /**
     * The projectile folders sit directly under Entities/ instead of Entities/Enemies/, with _gold
     * added after the numbered name.
     */
    public static final String PROJECTILE_ENEMY = "Entities/Projectile_001/";
    public static final String PROJECTILE_GOLD_ENEMY = "Entities/Projectile_001_gold/";
    public static final String ARCHER_ENEMY = "Entities/Enemies/Knives_thrower/";
    public static final String ARCHER_HARD_ENEMY = "Entities/Enemies/Knives_thrower_hard/";
    public static final String TRIPLE_ARCHER_ENEMY = "Entities/Enemies/Triple_knives_thrower/";
    public static final String TRIPLE_ARCHER_HARD_ENEMY = "Entities/Enemies/Triple_knives_thrower_hard/";
    public static final String FOG_ENEMY = "Entities/Enemies/Fog/";
    public static final String CLOUD_SUMMONER_ENEMY = "Entities/Enemies/Cloud_summoner/";
    public static final String DWARF_GUNNER_ENEMY = "Entities/Enemies/Gunner/";
    public static final String SHIELD_ENEMY = "Entities/Enemies/Barrel/";
    public static final String BOMB_ENEMY = "Entities/Enemies/Bomb/";
    public static final String SWIFT_GOLD_ENEMY = "Entities/Enemies/Swift_gold/";
    public static final String SWIFT_HARD_GOLD_ENEMY = "Entities/Enemies/Swift_hard_gold/";
    public static final String MAGE_GOLD_ENEMY = "Entities/Enemies/Parrot_thrower_gold/";

}

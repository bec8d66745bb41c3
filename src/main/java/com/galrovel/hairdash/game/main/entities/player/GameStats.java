/*
 * Holds fixed tuning numbers for energy, experience, gold rewards and shop prices as static
 * constants that other code reads directly. Customisation set prices are also exposed by rarity: a
 * static initialiser fills an EnumMap from the private day-based price constants, and a lookup
 * function over that map is published. The class cannot be instantiated.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.SetRarity;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Supplier;

import java.util.EnumMap;
import java.util.Map;

/**
 * Utility class for various game stats and pricing values.
 */
public final class GameStats {

    public static final int ENERGY_PER_AD = 2;
    public static final int INFINITE_ENERGY_MINUTES = 15;

    public static final int LAURELS_FULL_QUESTS_COMPLETION = 5;
    static final int PLAYER_MAX_LEVEL = 3;
    static final int PLAYER_LEVEL_2_XP = 185;
    static final int PLAYER_LEVEL_3_XP = 355;

    /**
     * Seven XP rewards, indexed by level stage.
     */
    public static final int[] XP_PER_LEVEL_STAGE = {
              5,5,10,10,
        10,15,15
    };

    public static final int GOLD_PER_STAGE_LEVEL = 5;
    private static final int GOLD_GIFT_MIN = 5;
    private static final int GOLD_GIFT_MAX = 10;
    /**
     * MathUtils.random(int, int) includes both bounds, so each call yields a whole number from 5
     * to 10.
     */
    public static final Supplier<Integer> RANDOM_GOLD_GIFT = () -> MathUtils.random(GOLD_GIFT_MIN, GOLD_GIFT_MAX);
    public static final int GOLD_PACK_TIER_1 = 110;
    public static final int GOLD_PACK_TIER_2 = 290;
    public static final int GOLD_PACK_TIER_3 = 940;
    public static final int GOLD_PACK_TIER_4 = 1720;


    public static final int REFRESH_SHOP_PRICE = 5;
    public static final int CUSTOMISATION_CHEST_PRICE = 20;
    private static final int CUSTOMISATION_SET_PRICE_2_DAYS = 100;
    private static final int CUSTOMISATION_SET_PRICE_6_DAYS = 270;
    private static final int CUSTOMISATION_SET_PRICE_20_DAYS = 675;
    private static final int CUSTOMISATION_SET_PRICE_35_DAYS = 1350;
    /**
     * Must be declared before SET_PRICES_SUPPLIER, because the method reference evaluates this
     * field when it is created and would fail on a null map.
     */
    private static final Map<SetRarity, Integer> SET_PRICES = generateSetsPrices();
    /**
     * A rarity that generateSetsPrices never puts returns null.
     */
    public static final Function<SetRarity, Integer> SET_PRICES_SUPPLIER = SET_PRICES::get;
    public static final int INFINITE_ENERGY_PRICE = 100;

    public static final int COST_TO_UNLOCK_1_STAR_CHALLENGE = 40;
    public static final int COST_TO_UNLOCK_2_STAR_CHALLENGE = 80;
    public static final int COST_TO_UNLOCK_3_STAR_CHALLENGE = 160;

    /**
     * Maps each of four rarities to its set price, for example RARE to 270.
     */
    private static EnumMap<SetRarity, Integer> generateSetsPrices(){
        EnumMap<SetRarity, Integer> prices = new EnumMap<>(SetRarity.class);
        prices.put(SetRarity.NORMAL, CUSTOMISATION_SET_PRICE_2_DAYS);
        prices.put(SetRarity.RARE, CUSTOMISATION_SET_PRICE_6_DAYS);
        prices.put(SetRarity.EPIC, CUSTOMISATION_SET_PRICE_20_DAYS);
        prices.put(SetRarity.LEGENDARY, CUSTOMISATION_SET_PRICE_35_DAYS);
        return prices;
    }

    /**
     * Throwing here also stops reflective instantiation.
     */
    private GameStats() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}

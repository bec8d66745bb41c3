/*
 * Holds one float price for each rarity tier, rising from 0.99 for regular to 6.99 for legendary.
 */
package com.galrovel.hairdash.utilities.constants;

public class RarityConstants {

    public static final float REGULAR_PRICE = 0.99f;
    public static final float RARE_PRICE = 1.99f;
    public static final float EPIC_PRICE = 3.99f;
    public static final float LEGENDARY_PRICE = 6.99f;
}

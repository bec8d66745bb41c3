/*
 * Mutable holder for one sale offer: an identifier, a level, an end time, category and skin name
 * lists, an image string, and counts of currencies and consumables that default to zero.
 */
package com.galrovel.hairdash.utilities.manager.iap;

import java.util.ArrayList;
import java.util.List;

public class SaleData {
    public int level;
    public String identifier;
    public long endTime;
    /**
     * The list is final, so callers fill it in place rather than replacing it.
     */
    public final List<String> categories = new ArrayList<>();
    public String imageBase64;
    public int gems = 0;
    public int gold = 0;
    public int laurels = 0;
    public int shieldScrolls = 0;
    public int slowmoScrolls = 0;
    public int scoreScrolls = 0;
    public int killallScrolls = 0;
    public int revivePotions = 0;
    public int chargeBoosters = 0;
    public int durationBoosters = 0;

    public int shieldPotions = 0;
    public int critsPotions = 0;

    public final List<String> skins = new ArrayList<>();

    /**
     * Reports only the gold and gems counts.
     */
    @Override
    public String toString() {
        return "gold: " + gold + ", gems: " + gems;
    }
}

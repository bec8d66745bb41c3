/*
 * Holds one banner skin's identifier, display name, arcane kind and availability flag. Only
 * availability can change after construction, through setAvailable.
 */
package com.galrovel.hairdash.game.main.entities.banners;

import com.galrovel.hairdash.game.quests.LootObtentionObserver;
import com.galrovel.hairdash.utilities.Utility;

public class BannerSkin {
    private final String skinID;
    private boolean isAvailable;
    private final BannerPowerFactory.ArcaneEnum arcaneEnum;
    private final String name;

    public BannerSkin(String skinID, String name, boolean isAvailable, int nbScrolls, BannerPowerFactory.ArcaneEnum arcaneEnum, LootObtentionObserver lootObtentionObserver) {
        this.skinID = skinID;
        this.isAvailable = isAvailable;
        this.arcaneEnum = arcaneEnum;
        // Only the name is passed through Utility.requireNonNull; the identifier and arcane kind
        // are stored as given.
        this.name = Utility.requireNonNull(name);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality looks at the identifier alone, so two skins with the same skinID are equal even
        // when their name, arcane kind or availability differ.
        return obj instanceof  BannerSkin && skinID.equals(((BannerSkin)obj).skinID);
    }

    public BannerPowerFactory.ArcaneEnum getArcaneEnum() {
        return arcaneEnum;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public String getName() {
        return name;
    }

}

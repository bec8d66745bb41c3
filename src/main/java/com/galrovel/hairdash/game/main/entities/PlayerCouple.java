/*
 * Holds one male and one female PlayerSkin as a fixed pair; the package-private constructor means
 * only classes in this package create pairs.
 */
package com.galrovel.hairdash.game.main.entities;

public class PlayerCouple {

    public enum SkinRarity {
        REGULAR, RARE, EPIC, LEGENDARY, SPECIAL, EXCLUSIVE
    }

    private final PlayerSkin maleSkin;
    private final PlayerSkin femaleSkin;

    PlayerCouple(PlayerSkin maleSkin, PlayerSkin femaleSkin) {
        this.maleSkin = maleSkin;
        this.femaleSkin = femaleSkin;
    }

    public PlayerSkin getMaleSkin() {
        return maleSkin;
    }

    public PlayerSkin getFemaleSkin() {
        return femaleSkin;
    }
}

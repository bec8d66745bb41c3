/*
 * Lists star styles, each pairing a skin region name for the star image with the font file used to
 * draw its count.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

public enum StarType {
    GOLDEN("UI/GameUI/star_golden", "data/fonts/awesome_16_style11_complete.fnt");

    private final String texture;
    private final String font;

    StarType(String texture, String font) {
        this.texture = texture;
        this.font = font;
    }

    String getTexture() {
        return texture;
    }

    String getFont() {
        return font;
    }
}

package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureRegionSanitizer {
    /**
     * This sanitizes any TextureRegion, and replaces it with a given fallback if the TextureRegion is null
     * or has a null texture
     *
     * @param regionToSanitize the region that may be faulty
     * @param fallbackTextureRegion the fallback texture region, to be used in case regionToSanitize is bad
     * @return the sanitized texture
     */
    public static TextureRegion sanitizeTextureRegion(TextureRegion regionToSanitize, TextureRegion fallbackTextureRegion){
        // Only regionToSanitize is checked. The fallback is returned as given, even if it is null.
        return regionToSanitize == null || regionToSanitize.getTexture() == null ? fallbackTextureRegion : regionToSanitize;
    }
}

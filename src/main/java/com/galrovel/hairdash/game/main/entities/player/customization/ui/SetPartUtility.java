/*
 * Holds a fixed table of preview placement per part type, filled once into an EnumMap when the
 * class loads. SetPartFrame reads it to replace its default scale and shift the preview so the
 * part in question fills the small frame.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.ui;

import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.CharmingParts;
import lombok.Data;
import lombok.val;

import java.util.EnumMap;
import java.util.Map;

import static com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.CharmingParts.*;

public final class SetPartUtility {
    /**
     * Built in the static initializer and never changed afterwards.
     */
    private static final Map<CharmingParts, PreviewData> previewTransformData = createPreviewTransformData();
    private SetPartUtility() {
        // Throwing here also stops instantiation through reflection.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Returns null for a part type with no entry, so callers must check before use.
     */
    public static PreviewData getDataFor(CharmingParts part) {
        return previewTransformData.get(part);
    }

    private static Map<CharmingParts, PreviewData> createPreviewTransformData() {
        val data = new EnumMap<CharmingParts, PreviewData>(CharmingParts.class);
        data.put(BOOTS, new PreviewData(-10f, 100f, 6f));
        data.put(CHEST, new PreviewData(20f, 20f, 4f));
        data.put(SKIN, new PreviewData(50f, -45f, 6f));
        // WEAPON, FX and ATTACK_FX use identical placement.
        data.put(WEAPON, new PreviewData(70f, -10, 2.7f));
        data.put(FX, new PreviewData(70f, -10, 2.7f));
        data.put(BELT, new PreviewData(60f, 70f, 6f));
        data.put(ELBOWS, new PreviewData(-45f, 5f, 6f));
        data.put(GLOVES, new PreviewData(-40f, -55f, 6f));
        data.put(HAIR, new PreviewData(30f, -55f, 4f));
        data.put(CLOTH, new PreviewData(60f, 90f, 6f));
        data.put(SHOULDERS, new PreviewData(100f, 5f, 6f));

        data.put(HAT, new PreviewData(0f, -75f, 4f));

        data.put(ATTACK_FX, new PreviewData(70f, -10, 2.7f));
        return data;
    }

    @Data
    public static class PreviewData {
        private final float xOffset;
        private final float yOffset;
        private final float scale;

        public PreviewData(float xOffset, float yOffset, float scale) {
            this.xOffset = xOffset;
            this.yOffset = yOffset;
            this.scale = scale;
        }
    }
}

/*
 * Describes a cosmetic set: its names, rarity, character, parts keyed by part type, and counts of
 * owned and total parts. NULL_INSTANCE gives a placeholder set with no parts.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import java.util.HashMap;
import java.util.Map;

public interface SetData {
    String getName();

    /**
     * Each call builds a new object, so two placeholders are never the same reference; its
     * getCharacter returns null, which callers must handle.
     */
    static SetData NULL_INSTANCE() {
        return new SetData() {
            @Override
            public String getName() {
                return "null instance";
            }

            @Override
            public Map<CharacterCustomizationData.CharacterPartType, BaseCustomizationElement> getParts() {
                return new HashMap<>();
            }

            @Override
            public String getFormattedName() {
                return "null instance";
            }

            @Override
            public CharacterCustomizationData.SetRarity getRarity() {
                return CharacterCustomizationData.SetRarity.NORMAL;
            }

            @Override
            public CharacterCustomizationData.PlayerCharacter getCharacter() {
                return null;
            }

            @Override
            public int nbOwned() {
                return 0;
            }

            // Returns 1 rather than 0 while nbOwned returns 0, so dividing owned by total gives 0
            // instead of an integer division by zero.
            @Override
            public int nbParts() {
                return 1;
            }
        };
    }

    Map<CharacterCustomizationData.CharacterPartType, BaseCustomizationElement> getParts();

    CharacterCustomizationData.SetRarity getRarity();

    CharacterCustomizationData.PlayerCharacter getCharacter();

    String getFormattedName();

    int nbOwned();

    int nbParts();
}

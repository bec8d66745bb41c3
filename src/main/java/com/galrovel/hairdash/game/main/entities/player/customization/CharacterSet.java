/*
 * Holds at most one part per part type, keyed by each part's getPartType. It counts total and
 * owned parts and formats the set name for display.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.ToString;

/**
 * Represents a set of a specific character. A set is a collection of parts. Each set has a {@link
 * CharacterCustomizationData.SetRarity}.
 */
@ToString
public class CharacterSet implements SetData {

    @Getter private final String name;
    @Getter private final CharacterCustomizationData.SetRarity rarity;
    @Getter private final CharacterCustomizationData.PlayerCharacter character;
    @Getter private final Map<CharacterCustomizationData.CharacterPartType, BaseCustomizationElement> parts;

    CharacterSet(CharacterCustomizationData.PlayerCharacter character, String name, CharacterCustomizationData.SetRarity rarity) {
        this.character = character;
        this.name = name;
        this.rarity = rarity;
        this.parts = new HashMap<>();
    }

    public void addPart(BaseCustomizationElement part) {
        // A second part of the same type replaces the first one.
        parts.put(part.getPartType(), part);
    }

    public BaseCustomizationElement getPart(CharacterCustomizationData.CharacterPartType type) {
        if (!parts.containsKey(type)) {
            // Returns null for a type the set lacks instead of throwing.
            return null;
        }
        return parts.get(type);
    }

    public int nbParts() {
        return parts.values().size();
    }

    public int nbOwned() {
        int owned = 0;
        for (BaseCustomizationElement part : parts.values()) {
            if (part.isOwned()) {
                owned++;
            }
        }
        return owned;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public String getFormattedName() {
      // Underscores become spaces and each word is capitalized, so "dark_knight" becomes "Dark
      // Knight", and setLength then trims the trailing space. An empty name or consecutive
      // separators yield an empty word, and charAt(0) throws.
      String string = name.replace("_", " ");
      String[] words = string.split(" ");
      StringBuilder sb = new StringBuilder();
      for (String word : words) {
        sb.append(Character.toUpperCase(word.charAt(0)))
          .append(word.substring(1))
          .append(" ");
      }
      sb.setLength(sb.length() - 1);

      return sb.toString();
    }
}

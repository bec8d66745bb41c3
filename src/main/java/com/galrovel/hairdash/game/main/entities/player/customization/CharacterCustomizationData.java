/*
 * Groups enums that map JSON keys to customization parts, playable characters and set rarities,
 * each with a static lookup by key. Each rarity also carries a display color built from a hex
 * string.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import com.badlogic.gdx.graphics.Color;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;

import lombok.Getter;
import lombok.ToString;

public class CharacterCustomizationData {

    public interface CharacterPartType {

        int getIndex();

        String getTypeAsName();
    }

    @ToString public enum CharmingParts implements CharacterPartType {
        CHEST("chest"),
        HAT("hat"),
        SKIN("skin"),
        HAIR("hair"),
        GLOVES("gloves"),
        ELBOWS("elbows"),
        SHOULDERS("shoulders"),
        BOOTS("boots"),
        CLOTH("cloth"),
        BELT("belt"),
        WEAPON("weapon"),
        FX("fx"),
        ATTACK_FX("attack_fx");

        @Getter private String jsonKey;

        @Override
        public int getIndex() { return ordinal(); }

        @Override
        public String getTypeAsName() { return jsonKey.substring(0, 1).toUpperCase() + jsonKey.substring(1); }

        /**
         * Linear, case-sensitive scan over all constants; an unknown key, including null, ends in
         * IllegalArgumentException rather than a null return.
         */
        public static CharmingParts of(String key) {
          for (CharmingParts charmingPart : values()) {
            if (charmingPart.jsonKey.equals(key)) {
              return charmingPart;
            }
          }
          throw new IllegalArgumentException("The CharmingPart with key " + key + " does not exist.");
        }

        CharmingParts(String jsonKey) {
            this.jsonKey = jsonKey;
        }
    }

    @ToString public enum PlayerCharacter {
        CHARMING("charming");

        @Getter private String jsonKey;

        /**
         * Follows the same lookup rules as CharmingParts.of, with a single constant to match.
         */
        public static PlayerCharacter of(String key) {
          for (PlayerCharacter playerCharacter : values()) {
            if (playerCharacter.jsonKey.equals(key)) {
              return playerCharacter;
            }
          }
          throw new IllegalArgumentException("The PlayerCharacter with key " + key + " does not " +
                                                     "exist.");
        }

        PlayerCharacter(String jsonKey) {
            this.jsonKey = jsonKey;
        }
    }

    @ToString public enum SetRarity {
        NORMAL("normal", ColorUtils.genColor("eaeaea")),
        RARE("rare", ColorUtils.genColor("5c64dc")),
        EPIC("epic", ColorUtils.genColor("a544dd")),
        LEGENDARY("legendary", ColorUtils.genColor("ff9130")),
        DEVELOPER("developer", ColorUtils.genColor("000000"));

        @Getter private String jsonKey;
        /**
         * Built once for each constant when the enum initializes, and the same instance is
         * returned on every call.
         */
        @Getter private Color color;

        /**
         * Follows the same lookup rules as CharmingParts.of, so a key with different letter case
         * is rejected.
         */
        public static SetRarity of(String key) {
          for (SetRarity setRarity : values()) {
            if (setRarity.jsonKey.equals(key)) {
              return setRarity;
            }
          }
          throw new IllegalArgumentException("The SetRarity with key " + key + " does not exist.");
        }

        SetRarity(String jsonKey, Color color) {
          this.jsonKey = jsonKey;
          this.color = color;
        }
    }
}

/*
 * Shared base for character customization parts. It stores the part type, the owning set and
 * mutable owned and seen flags, and derives name, rarity, ID and display name from the set data
 * plus a suffix that each subclass supplies.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import lombok.Getter;

public abstract class BaseCustomizationElement implements CustomizationElement {

  public static String generateID(CharacterCustomizationData.PlayerCharacter playerCharacter, String setName,
                                  CharacterCustomizationData.CharmingParts partType) {
    // Builds a dotted key of character, set and part; for example CHARMING, set "dark_knight" and
    // HAT give "charming.dark_knight.hat".
    return playerCharacter.getJsonKey() + "." + setName + "." + partType.getJsonKey();
  }

  @Getter
  private final CharacterCustomizationData.CharmingParts partType;
  @Getter
  private final SetData setData;

  private boolean owned;
  private boolean seen;

  public String getFullDisplayName() {
    // Each underscore-separated token gets its first letter upper-cased and the subclass suffix
    // follows, so "dark_knight" with suffix "FX" gives "Dark Knight FX". An empty token, as in an
    // empty name or a doubled underscore, makes substring throw.
    String[] setTokens =  getName().split("_");

    StringBuilder fullname = new StringBuilder();
    for (String setToken : setTokens) {
      setToken = setToken.substring(0, 1).toUpperCase() + setToken.substring(1);
      fullname.append(setToken).append(" ");
    }

    fullname.append(getNameSuffix());

    return fullname.toString();
  }

  public String getID() {
    // Uses the same format as generateID, built from the set's character and name.
    return generateID(setData.getCharacter(), getName(), partType);
  }

  abstract String getNameSuffix();

  public String getName() { return setData.getName(); }

  public CharacterCustomizationData.SetRarity getRarity() { return setData.getRarity(); }

  public BaseCustomizationElement(CharacterCustomizationData.CharmingParts partType, SetData setData,
                                  boolean owned, boolean seen) {

    this.partType = partType;
    this.setData = setData;
    this.owned = owned;
    this.seen = seen;
  }

  @Override
  public boolean isOwned() { return this.owned; }

  @Override
  public void setOwned(boolean owned) { this.owned = owned; }

  @Override
  public boolean isSeen() { return this.seen; }

  @Override
  public void setSeen(boolean seen) { this.seen = seen; }
}

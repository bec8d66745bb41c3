/*
 * Chooses which cosmetic part a chest awards. The constructor reads the rarity-keyed part map from
 * the skins manager, removes the charming set's parts from its normal pool, and builds two fixed
 * pools: two neon series of hair plus effect, and four early showcase parts. pickAccessory routes
 * on how many chests were opened before: the first three chests get scripted picks, and later
 * chests get a weighted random roll over the shared map, which the scripted picks also fall back
 * to.
 */
package com.galrovel.hairdash.game.main.entities.loots;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.CharmingParts;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.PlayerCharacter;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.SetRarity;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.utilities.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import static com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement.generateID;

public class ChestLootGenerator implements RandomLootGenerationAlgorithm {
  /**
   * These are cumulative percent thresholds on a 0 to 100 roll. Up to 2.5 gives legendary and
   * above that up to 20 gives epic, so epic gets about 17.5 percent and the rest about 80 percent.
   */
  private static final float EPIC_ODDS = 20;
  private static final float LEGENDARY_ODDS = 2.5f;
  private static final String CHARMING_SET_NAME = "charming";
  private final Map<SetRarity, Array<BaseCustomizationElement>> parts;
  /**
   * Each inner array is one series ordered hair then effect. The second-time pick reads indexes 0
   * and 1, so every series needs at least two entries.
   */
  private final Array<Array<BaseCustomizationElement>> firstTimeAccessories;
  private final Array<BaseCustomizationElement> earlyCoolAccessories;

  public ChestLootGenerator(SkinsManager skinsManager) {
    parts = skinsManager.getAllParts();
    Array<BaseCustomizationElement> normalParts = parts.get(SetRarity.NORMAL);
    Iterator<BaseCustomizationElement> it = normalParts.iterator();
    ArrayList<String> excludedAccessories = new ArrayList<>();
    excludedAccessories.add(generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, CharmingParts.HAT));
    excludedAccessories.add(generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, CharmingParts.CHEST));
    excludedAccessories.add(generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, CharmingParts.SKIN));
    excludedAccessories.add(generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, CharmingParts.HAIR));
    excludedAccessories.add(generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, CharmingParts.GLOVES));
    excludedAccessories.add(generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, CharmingParts.BOOTS));
    excludedAccessories.add(generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, CharmingParts.ELBOWS));
    excludedAccessories.add(generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, CharmingParts.BELT));
    excludedAccessories.add(generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, CharmingParts.WEAPON));
    excludedAccessories.add(generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, CharmingParts.FX));
    excludedAccessories.add(generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, CharmingParts.ATTACK_FX));
    // Any normal part whose ID matches a charming set ID is removed through the iterator, so those
    // parts cannot come out of the normal pool.
    while (it.hasNext()) {
      BaseCustomizationElement part = it.next();
      if (excludedAccessories.contains(part.getID())) {
        it.remove();
      }
    }
    firstTimeAccessories = new Array<>();
    Array<BaseCustomizationElement> neonBlueArray = new Array<>();
    neonBlueArray.add(skinsManager.getPart(PlayerCharacter.CHARMING, "neon_blue", CharmingParts.HAIR));
    neonBlueArray.add(skinsManager.getPart(PlayerCharacter.CHARMING, "neon_blue", CharmingParts.FX));
    Array<BaseCustomizationElement> neonGreenArray = new Array<>();
    neonGreenArray.add(skinsManager.getPart(PlayerCharacter.CHARMING, "neon_green", CharmingParts.HAIR));
    neonGreenArray.add(skinsManager.getPart(PlayerCharacter.CHARMING, "neon_green", CharmingParts.FX));
    firstTimeAccessories.add(neonBlueArray);
    firstTimeAccessories.add(neonGreenArray);
    earlyCoolAccessories = new Array<>();
    earlyCoolAccessories.add(skinsManager.getPart(PlayerCharacter.CHARMING, "templar", CharmingParts.CHEST));
    earlyCoolAccessories.add(skinsManager.getPart(PlayerCharacter.CHARMING, "paladin_gold", CharmingParts.WEAPON));
    earlyCoolAccessories.add(skinsManager.getPart(PlayerCharacter.CHARMING, "charming_pale", CharmingParts.CLOTH));
    earlyCoolAccessories.add(skinsManager.getPart(PlayerCharacter.CHARMING, "paladin_steel", CharmingParts.SHOULDERS));
  }

  /**
   * Copies the rare pool, appends the normal pool and picks uniformly, so each pool weighs in by
   * its size. With 10 rare and 30 normal parts, a rare one comes up a quarter of the time.
   */
  private static BaseCustomizationElement pickRareCustomizationElement(Map<SetRarity, Array<BaseCustomizationElement>> parts) {
    Array<BaseCustomizationElement> partsToPick = new Array<>(parts.get(SetRarity.RARE));
    partsToPick.addAll(parts.get(SetRarity.NORMAL));
    return partsToPick.get(MathUtils.random(0, partsToPick.size - 1));
  }

  /**
   * Prefers parts not yet owned and uses the full list only when that list is empty.
   */
  private static BaseCustomizationElement getRandomCustomizationElement(Array<BaseCustomizationElement> unavailableElements,
                                                                        Array<BaseCustomizationElement> allElements) {
    if (unavailableElements.isEmpty()) {
      return allElements.get(MathUtils.random(0, allElements.size - 1));
    }
    return unavailableElements.get(MathUtils.random(0, unavailableElements.size - 1));
  }

  /**
   * Appends to the given list instead of replacing it, so repeated calls accumulate.
   */
  private static void fillUnavailableCustomizationElements(Array<BaseCustomizationElement> unavailableElements,
                                                           Array<BaseCustomizationElement> elementsFromWhichToPick) {
    for (BaseCustomizationElement element : elementsFromWhichToPick) {
      if (!element.isOwned()) unavailableElements.add(element);
    }
  }

  /**
   * Uniform pick from the four showcase parts, with no ownership check.
   */
  private BaseCustomizationElement pickEarlyCoolAccessory() {
    return earlyCoolAccessories.random();
  }

  /**
   * Returns the second part of the first series whose first part is unlocked and whose second is
   * still locked, completing the pair the first chest began. Series order is whatever the
   * first-time pick last left in the shared array.
   */
  private BaseCustomizationElement pickSecondTimeAccessory(Function<BaseCustomizationElement, Boolean> cosmeticUnlocked) {
    for (Array<BaseCustomizationElement> firstTimeAccessorySerie : firstTimeAccessories) {
      BaseCustomizationElement firstElement = firstTimeAccessorySerie.get(0);
      BaseCustomizationElement secondElement = firstTimeAccessorySerie.get(1);
      if (cosmeticUnlocked.apply(firstElement) && !cosmeticUnlocked.apply(secondElement))
        return secondElement;
    }
    //Default, when no series has its first accessory unlocked and its second one still locked
    return pickTrulyRandomAccessory();
  }

  /**
   * Randomly reverses the shared series order in place, and the reversal persists into later
   * calls. It then returns the first locked part in series order, hair before effect.
   */
  private BaseCustomizationElement pickFirstTimeAccessory(Function<BaseCustomizationElement, Boolean> cosmeticUnlocked) {
    if (MathUtils.randomBoolean()) firstTimeAccessories.reverse();
    for (Array<BaseCustomizationElement> firstTimeAccessorySerie : firstTimeAccessories) {
      for (BaseCustomizationElement firstTimeAccessory : firstTimeAccessorySerie) {
        if (!cosmeticUnlocked.apply(firstTimeAccessory))
          return firstTimeAccessory;
      }
    }
    //Default, should happen after all possible setup accessories unlocked
    return pickTrulyRandomAccessory();
  }

  /**
   * Counts other than 0, 1 and 2, negatives included, go to the weighted random roll.
   */
  public BaseCustomizationElement pickAccessory(int nbChestsUnlocked, Function<BaseCustomizationElement, Boolean> cosmeticUnlocked) {
    if (nbChestsUnlocked == 0) {
      return pickFirstTimeAccessory(cosmeticUnlocked);
    } else if (nbChestsUnlocked == 1) {
      return pickSecondTimeAccessory(cosmeticUnlocked);
    } else if (nbChestsUnlocked == 2) {
      return pickEarlyCoolAccessory();
    } else {
      return pickTrulyRandomAccessory();
    }
  }

  private BaseCustomizationElement pickTrulyRandomAccessory() {
    // For example, a roll of 12.3 is above 2.5 but within 20, so it yields an epic part.
    float dice = MathUtils.random(0, 100f);
    if (dice <= LEGENDARY_ODDS)
      return pickLegendarySkin();
    else if (dice <= EPIC_ODDS)
      return pickEpicSkin();
    else
      return pickRareCustomizationElement(parts);
  }

  /**
   * Uniform pick over epic parts, with no ownership check.
   */
  private BaseCustomizationElement pickEpicSkin() {
    Array<BaseCustomizationElement> epicParts = parts.get(SetRarity.EPIC);
    return epicParts.get(MathUtils.random(0, epicParts.size - 1));
  }

  /**
   * Starts the pool with unowned legendary parts. If there are none, the loop walks rarity
   * ordinals downward and fills from the first rarity that still has unowned parts, and the
   * emptiness check skips the rest. If every part is owned, any legendary part is returned.
   */
  private BaseCustomizationElement pickLegendarySkin() {
    Array<BaseCustomizationElement> unavailableSkins = new Array<>();
    Array<BaseCustomizationElement> legendaryParts = new Array<>(parts.get(SetRarity.LEGENDARY));
    fillUnavailableCustomizationElements(unavailableSkins, legendaryParts);

    for (int i = SetRarity.LEGENDARY.ordinal(); i >= 0; i--) {
      if (unavailableSkins.isEmpty()) {
        fillUnavailableCustomizationElements(unavailableSkins, new Array<>(parts.get(CharacterCustomizationData.SetRarity
            .values()[i])));
      }
    }
    return getRandomCustomizationElement(unavailableSkins, legendaryParts);
  }
}

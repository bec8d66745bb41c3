/*
 * Save data listing customization element IDs: the ones owned, the ones equipped, and the ones not
 * yet seen. Lombok's @Data generates the accessors. @EqualsAndHashCode with callSuper also
 * compares the SerializableSaveData fields, so two instances with different versions are not
 * equal. Defaults give the charming character all eleven parts, both owned and equipped, and
 * nothing unseen.
 */
package com.galrovel.hairdash.game.main.entities.saves;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.CharmingParts;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.PlayerCharacter;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class CustomizationData extends SerializableSaveData {
    /**
     * Stamped into version when the defaults are filled, so it can be compared with the version of
     * loaded data.
     */
    public static final int CURRENT_VERSION = 1;

    //We store the ID of the customization elements
    private Array<String> availableAccessories;
    /**
     * Holds the same kind of IDs as availableAccessories, but only the equipped ones.
     */
    private Array<String> currentAccessories;
    /**
     * Starts empty, so a fresh save flags no element as unseen.
     */
    private Array<String> unseenCustomizationElements;

    @Override
    public void initializeDefaultValues() {
        version = CURRENT_VERSION;
        fillDefaultCustomization();
    }

    private void fillDefaultCustomization() {
        // Each ID is built from the character, the name "charming" and one part, giving eleven IDs
        // that differ only by part.
        String charmingChest = BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.CHEST);
        String charmingSkin = BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.SKIN);
        String charmingGloves = BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.GLOVES);
        String charmingBoots = BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.BOOTS);
        String charmingElbows = BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.ELBOWS);
        String charmingBelt = BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.BELT);
        String charmingHat = BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.HAT);
        String charmingHair = BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.HAIR);
        String charmingWeapon = BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.WEAPON);
        String charmingFX = BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.FX);
        String charmingAttackFX = BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.ATTACK_FX);

        // Added in the order chest, gloves, skin and so on, which is not the order the IDs were
        // declared in.
        availableAccessories = new Array<>();
        availableAccessories.add(charmingChest);
        availableAccessories.add(charmingGloves);
        availableAccessories.add(charmingSkin);
        availableAccessories.add(charmingBoots);
        availableAccessories.add(charmingElbows);
        availableAccessories.add(charmingBelt);
        availableAccessories.add(charmingHat);
        availableAccessories.add(charmingHair);
        availableAccessories.add(charmingWeapon);
        availableAccessories.add(charmingFX);
        availableAccessories.add(charmingAttackFX);

        // A separate Array holding the same eleven IDs, so changing the equipped list does not
        // change the owned list.
        currentAccessories = new Array<>();
        currentAccessories.add(charmingChest);
        currentAccessories.add(charmingGloves);
        currentAccessories.add(charmingSkin);
        currentAccessories.add(charmingBoots);
        currentAccessories.add(charmingElbows);
        currentAccessories.add(charmingBelt);
        currentAccessories.add(charmingHat);
        currentAccessories.add(charmingHair);
        currentAccessories.add(charmingWeapon);
        currentAccessories.add(charmingFX);
        currentAccessories.add(charmingAttackFX);

        unseenCustomizationElements = new Array<>();
    }
}

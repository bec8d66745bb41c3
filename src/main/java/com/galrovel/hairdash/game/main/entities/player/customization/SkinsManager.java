/*
 * Builds and keeps the in-memory catalogue of cosmetic sets for each player character, and tracks
 * which cosmetics the player owns, has seen and has equipped. On load, the catalogue is built from
 * the accessories JSON, with ownership and seen flags taken from the save data, and the equipped
 * list is rebuilt from saved IDs. The same part objects are then shared by the chest loot picker,
 * the query methods used by menus, and onSave, which writes the owned, unseen and equipped IDs
 * back out. onLoad must run before any lookup or random pick, because the catalogue and the loot
 * generator only exist after it.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.loots.ChestLootGenerator;
import com.galrovel.hairdash.game.main.entities.player.PlayerAnimationsRegionsBuilder;
import com.galrovel.hairdash.game.main.entities.player.PlayerAnimationsRegionsBuilder.AnimationType;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.CharacterPartType;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.CharmingParts;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.PlayerCharacter;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.SetRarity;
import com.galrovel.hairdash.game.main.entities.saves.CustomizationData;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.json.JsonData;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.AbstractMap;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.SetRarity.LEGENDARY;

public class SkinsManager implements SaveDataIOObserver {
    /**
     * When true, every part is marked owned at load time regardless of save data. It is also
     * passed to each part's constructor.
     */
    private static final boolean EVERYTHING_UNLOCKED = false;

    private final Skin skin;
    /**
     * Maps each character to its sets keyed by set name. It is filled only by onLoad, so lookups
     * before then find no character entry.
     */
    private final Map<PlayerCharacter, Map<String, CharacterSet>> accessories;
    /**
     * Created at the end of onLoad with this manager, so random picks need a load first.
     */
    private ChestLootGenerator chestLootGenerator;
    /**
     * Holds one element per part type: addEquippedAccessory and setCurrentAttackFXSpawner both
     * drop the first entry of the same type before appending the new one.
     */
    private Array<BaseCustomizationElement> equippedAccessories = new Array<>();


    public SkinsManager(Skin skin) {
        this.skin = skin;
        accessories = new EnumMap<>(PlayerCharacter.class);
    }

    /**
     * Resolves the character from the JSON key and builds one CharacterSet per (set name, rarity)
     * entry. The result replaces any earlier map stored for that character.
     */
    private static void createCharacterFromData(Array<String> availableAccessories, Array<String> unseenCustomizationElements,
                                                Map.Entry<String, Map<AbstractMap.SimpleImmutableEntry<String, String>,
                                                        List<JsonData>>> characterData,
                                                Skin skin, Map<PlayerCharacter, Map<String, CharacterSet>> accessories) {
        PlayerCharacter playerCharacter = PlayerCharacter.of(characterData.getKey());
        HashMap<String, CharacterSet> characterSets = new HashMap<>();

        for (Map.Entry<AbstractMap.SimpleImmutableEntry<String, String>, List<JsonData>> set : characterData.getValue().entrySet()) {
            createSetFromData(availableAccessories, unseenCustomizationElements, playerCharacter, characterSets, set, skin);
        }

        accessories.put(playerCharacter, characterSets);
    }

    /**
     * The set key pairs the set name with a rarity string, for example (name, rarity). Parts are
     * built and added before the duplicate-name check, so a repeated name still throws after its
     * parts were created, and nothing is stored for it.
     */
    private static void createSetFromData(Array<String> availableAccessories, Array<String> unseenCustomizationElements,
                                          PlayerCharacter playerCharacter, HashMap<String, CharacterSet> characterSets, Map.Entry<AbstractMap.SimpleImmutableEntry<String, String>, List<JsonData>> set, Skin skin) {
        AbstractMap.SimpleImmutableEntry<String, String> setData = set.getKey();
        String setName = setData.getKey();
        SetRarity setRarity = SetRarity.of(setData.getValue());
        CharacterSet characterSet = new CharacterSet(playerCharacter, setName, setRarity);
        for (JsonData partData : set.getValue()) {
            createPartFromData(availableAccessories, unseenCustomizationElements, characterSet, partData, skin);
        }
        if (characterSets.containsKey(setName))
            throw new IllegalStateException("Set " + setName +
                    " has already been added to the character " + playerCharacter +
                    ". Check if the set name is correct in Entities/Character/data.json");
        characterSets.put(setName, characterSet);
    }

    /**
     * Each part JSON needs a "part" type and an asset "path". ATTACK_FX entries additionally need
     * the four attack offset arrays read by createAttackFXFromData.
     */
    private static void createPartFromData(Array<String> availableAccessories, Array<String> unseenCustomizationElements, CharacterSet characterSet, JsonData partData, Skin skin) {
        CharmingParts partType = CharmingParts.of(partData.getString("part"));

        String partAssetsPath = partData.getString("path");

        BaseCustomizationElement part = partType == CharmingParts.ATTACK_FX ?
                createAttackFXFromData(characterSet, partData, partAssetsPath, skin) :
                createSetPartFromData(characterSet, partType, partAssetsPath, skin);

        // Ownership comes only from the saved owned-ID list, matched by equals (the false
        // argument), unless the unlock-all flag is set.
        part.setOwned(EVERYTHING_UNLOCKED || availableAccessories.contains(part.getID(), false));
        // A part counts as unseen only when it is owned and its ID is in the saved unseen list.
        // For example, an owned part listed as unseen gets seen = false, while an unowned part is
        // always seen = true whatever the list says.
        part.setSeen(!part.isOwned() ||
                !unseenCustomizationElements.contains(part.getID(), false));
        characterSet.addPart(part);
    }

    private static BaseCustomizationElement createSetPartFromData(CharacterSet characterSet, CharmingParts partType, String partAssetsPath, Skin skin) {
        // The animations are looked up once here. The SkinComponent then reads them from this map
        // per AnimationType, so a type with no animation in the path yields null.
        Map<AnimationType, CustomDurationAnimation> animations = PlayerAnimationsRegionsBuilder.findAnimationsInPath(partAssetsPath, skin);
        SkinComponent skinComponent = new SkinComponent(animations::get);
        return new SetPart(skinComponent, partType, characterSet, EVERYTHING_UNLOCKED, false);
    }

    private static BaseCustomizationElement createAttackFXFromData(CharacterSet characterSet, JsonData partData, String partAssetsPath, Skin skin) {
        Map<AnimationType, CustomDurationAnimation> fxSuppliers = PlayerAnimationsRegionsBuilder.findFXsInPath(partAssetsPath, skin);
        BaseCustomizationElement part;

        // Offsets are keyed by the attack animation they follow. Only the first two ints of each
        // JSON array are used, as x and y, so an array shorter than two entries throws.
        EnumMap<AnimationType, Vector2> fxOffsets = new EnumMap<>(AnimationType.class);

        int[] fx_1_offsets = partData.getIntArray("attack_1_offset");
        fxOffsets.put(AnimationType.ATTACK_1, new Vector2(fx_1_offsets[0], fx_1_offsets[1]));

        int[] fx_2_offsets = partData.getIntArray("attack_2_offset");
        fxOffsets.put(AnimationType.ATTACK_2, new Vector2(fx_2_offsets[0], fx_2_offsets[1]));

        int[] fx_3_offsets = partData.getIntArray("attack_3_offset");
        fxOffsets.put(AnimationType.ATTACK_3, new Vector2(fx_3_offsets[0], fx_3_offsets[1]));

        // The fourth offset array is stored under HAIR_ATTACK, not under a fourth numbered attack.
        int[] fx_4_offsets = partData.getIntArray("attack_4_offset");
        fxOffsets.put(AnimationType.HAIR_ATTACK, new Vector2(fx_4_offsets[0], fx_4_offsets[1]));

        part = new AttackFXSpawner(fxSuppliers, fxOffsets, characterSet, EVERYTHING_UNLOCKED);
        return part;
    }

    @Override
    public void onLoad(SerializableSaveData serializableSaveData) {
        // The cast assumes this observer is only registered for customization save data. Any other
        // type throws ClassCastException.
        CustomizationData customization = (CustomizationData) serializableSaveData;
        Array<String> availableAccessories = customization.getAvailableAccessories();
        Array<String> unseenCustomizationElements = customization.getUnseenCustomizationElements();
        Map<String, Map<AbstractMap.SimpleImmutableEntry<String, String>, List<JsonData>>> accessoriesData =
                ServiceProvider.get(JsonDataReader.class).getAccessoriesData("Entities/Characters/data.json");
        // The catalogue must be complete before the equipped IDs below are resolved, because
        // getPart looks them up in accessories.
        for (Map.Entry<String, Map<AbstractMap.SimpleImmutableEntry<String, String>, List<JsonData>>> characterData : accessoriesData.entrySet()) {
            createCharacterFromData(availableAccessories, unseenCustomizationElements, characterData, skin, accessories);
        }

        // Each saved ID is resolved to the same part instance held in the catalogue. An ID naming
        // a missing set fails here, because getSet returns null and getPart is then called on it.
        for (String accessoryID : customization.getCurrentAccessories()) {
            equippedAccessories.add(getPart(accessoryID));
        }

        // Built last so the generator sees the fully populated catalogue.
        chestLootGenerator = new ChestLootGenerator(this);
    }

    /**
     * The predicate given to the generator reports whether a candidate is already owned, judged by
     * the catalogue instance with the same ID. The picked part is then marked owned, reported to
     * analytics, and passed to the fx consumer if it is ATTACK_FX or to the set-part consumer
     * otherwise. The return value tells whether the pick was already owned before this call.
     */
    boolean pickRandomCustomizationElement(Consumer<BaseCustomizationElement> setPartPickedConsumer,
                                           Consumer<BaseCustomizationElement> fxPickedConsumer,
                                           int nbChestsUnlocked) {
        BaseCustomizationElement part = chestLootGenerator.pickAccessory(nbChestsUnlocked, accessory -> getPart(accessory.getID()).isOwned());
        boolean wasADuplicate = part.isOwned();
        part.setOwned(true);
        ServiceProvider.get(AnalyticsManager.class).onRandomCosmeticUnlocked(part.getID(), part.getPartType().getTypeAsName(),
                part.getName());
        if (part.getPartType() == CharmingParts.ATTACK_FX)
            fxPickedConsumer.accept(part);
        else setPartPickedConsumer.accept(part);
        return wasADuplicate;
    }

    /**
     * The four colour getters read fixed set names under CHARMING. They need onLoad first, and
     * they rely on the JSON defining those sets with an ATTACK_FX part.
     */
    public BaseCustomizationElement getBlueAttackFX() {
        return getSet(PlayerCharacter.CHARMING, "blue_attack_fx").getPart(CharmingParts.ATTACK_FX);
    }

    public BaseCustomizationElement getRedAttackFX() {
        return getSet(PlayerCharacter.CHARMING, "red_attack_fx").getPart(CharmingParts.ATTACK_FX);
    }

    public BaseCustomizationElement getGreenAttackFX() {
        return getSet(PlayerCharacter.CHARMING, "green_attack_fx").getPart(CharmingParts.ATTACK_FX);
    }

    public BaseCustomizationElement getGoldAttackFX() {
        return getSet(PlayerCharacter.CHARMING, "gold_attack_fx").getPart(CharmingParts.ATTACK_FX);
    }

    /**
     * Marks every part of the set owned. Nothing is equipped, and the seen flags are left as they
     * were.
     */
    public void unlockSet(CharacterSet set) {
        for (BaseCustomizationElement part : set.getParts().values()) {
            part.setOwned(true);
        }
    }

    /**
     * Only the first ATTACK_FX entry is removed before the new one is appended, so the equipped
     * list keeps at most one attack FX when it started with at most one.
     */
    public void setCurrentAttackFXSpawner(BaseCustomizationElement attackFXSpawner) {
        Iterator<BaseCustomizationElement> iterator = equippedAccessories.iterator();
        while (iterator.hasNext()) {
            BaseCustomizationElement equippedAccessory = iterator.next();
            if (equippedAccessory.getPartType() == CharmingParts.ATTACK_FX) {
                iterator.remove();
                break;
            }
        }
        equippedAccessories.add(attackFXSpawner);
    }

    /**
     * The given array is stored as is, so later changes through either reference affect the same
     * equipped list.
     */
    public void setCurrentAccessories(Array<BaseCustomizationElement> currentAccessories) {
        this.equippedAccessories = currentAccessories;
    }

    /**
     * Returns a copy, so callers can change the result without touching the equipped state.
     */
    public Array<BaseCustomizationElement> getEquippedAccessories() {
        return new Array<>(equippedAccessories);
    }

    /**
     * Returns the first ATTACK_FX in equip order. Throwing here treats an empty FX slot as a
     * broken state, not a normal case.
     */
    public BaseCustomizationElement getEquippedAttackFX() {
        for (BaseCustomizationElement equippedAccessory : equippedAccessories) {
            if (equippedAccessory.getPartType() == CharmingParts.ATTACK_FX)
                return equippedAccessory;
        }
        throw new IllegalStateException("There is no attack FX equipped, that shouldn't happen." + equippedAccessories);
    }

    /**
     * Parts are matched by identity (==), not by ID, so the part must be the exact instance held
     * in this catalogue.
     */
    public CharacterSet findSetForPart(PlayerCharacter character, BaseCustomizationElement part) {
        Map<String, CharacterSet> characterAccessories = this.accessories.get(character);
        for (CharacterSet set : characterAccessories.values()) {
            for (BaseCustomizationElement setPart : set.getParts().values()) {
                if (setPart == part)
                    return set;
            }
        }
        throw new IllegalStateException("Couldn't find any set containing part " + part +
                " for character " + character + ". Here are the parts : " + characterAccessories);
    }

    /**
     * Counts only the sets returned by getSets, so rarities above LEGENDARY are ignored. A set
     * with no parts counts as complete, since the inner loop never clears the flag.
     */
    public int getNbSetsCompleted(PlayerCharacter character) {
        Array<CharacterSet> sets = getSets(character);
        int nbCompleted = 0;
        for (CharacterSet set : sets) {
            boolean isComplete = true;
            for (BaseCustomizationElement part : set.getParts().values()) {
                if (!part.isOwned()) {
                    isComplete = false;
                    break;
                }
            }
            if (isComplete)
                nbCompleted++;
        }
        return nbCompleted;
    }

    /**
     * Sets whose rarity ordinal is above LEGENDARY are dropped. The rest are sorted by rarity
     * ordinal, then by name ignoring case, so with equal rarity "alpha" comes before "Beta".
     */
    public Array<CharacterSet> getSets(PlayerCharacter character) {
        Array<CharacterSet> sets = new Array<>();
        for (CharacterSet set : accessories.get(character).values()) {
            if (set.getRarity().ordinal() > LEGENDARY.ordinal()) //only getting sets up to legendary rarity
                continue;
            sets.add(set);
        }

        sets.sort((s1, s2) -> {
            if (s1.getRarity() == s2.getRarity())
                return s1.getName().compareToIgnoreCase(s2.getName());
            // Subtracting ordinals gives a negative value when s1's rarity is declared earlier.
            // This cannot overflow, since ordinals are small and non-negative.
            return s1.getRarity().ordinal() - s2.getRarity().ordinal();
        });
        return sets;
    }

    /**
     * Unlike getSets, this includes every set of the character, with no rarity filter, and each
     * set gets a fresh composite per call.
     */
    public Map<CharacterSet, SkinComposite> createCompositesForSets(PlayerCharacter character) {
        Map<String, CharacterSet> characterSets = accessories.get(character);
        HashMap<CharacterSet, SkinComposite> composites = new HashMap<>(characterSets.size());

        for (CharacterSet set : characterSets.values()) {
            composites.put(set, createCompositeForSet(set));
        }

        return composites;
    }

    private SkinComposite createCompositeForSet(CharacterSet set) {
        // The composite receives all of the set's parts, in the map's value order.
        return SkinComposite.of(PlayerViewActor.NULL_TRACKED, set.getParts().values().toArray(new BaseCustomizationElement[0]));
    }

    /**
     * The ID is split on dots into character, set name and part type, so "a.b.c" becomes character
     * a, set b and part c. An ID with fewer than three tokens throws
     * ArrayIndexOutOfBoundsException.
     */
    private BaseCustomizationElement getPart(String partID) {
        String[] tokens = partID.split("\\.");
        PlayerCharacter character = PlayerCharacter.of(tokens[0]);
        String setName = tokens[1];
        CharmingParts partType = CharmingParts.of(tokens[2]);
        return getPart(character, setName, partType);
    }

    /**
     * Returns null for an unknown set name. It throws NullPointerException for a character that
     * has no loaded entry.
     */
    public CharacterSet getSet(PlayerCharacter character, String setName) {
        return accessories.get(character).get(setName);
    }

    public BaseCustomizationElement getPart(PlayerCharacter character, String setName,
                                            CharacterPartType partType) {
        return getSet(character, setName).getPart(partType);
    }

    /**
     * Every rarity gets an entry up front, so rarities with no parts map to an empty array rather
     * than being absent. Parts are grouped by the part's own rarity across all characters and
     * sets.
     */
    public Map<SetRarity, Array<BaseCustomizationElement>> getAllParts() {
        EnumMap<SetRarity, Array<BaseCustomizationElement>> parts = new EnumMap<>(SetRarity.class);
        for (SetRarity setRarity : SetRarity.values()) {
            parts.put(setRarity, new Array<>());
        }

        for (Map.Entry<PlayerCharacter, Map<String, CharacterSet>> characterEntry : accessories.entrySet()) {
            for (Map.Entry<String, CharacterSet> setEntry : characterEntry.getValue().entrySet()) {
                for (Map.Entry<CharacterPartType, BaseCustomizationElement> partEntry : setEntry.getValue().getParts().entrySet()) {
                    BaseCustomizationElement part = partEntry.getValue();
                    parts.get(part.getRarity()).add(part);
                }
            }
        }
        return parts;
    }

    /**
     * Does a full scan of every character and set, and keeps the parts whose rarity matches
     * exactly.
     */
    public Array<BaseCustomizationElement> getAllPartsWithRarity(SetRarity rarity) {
        Array<BaseCustomizationElement> parts = new Array<>();

        for (Map.Entry<PlayerCharacter, Map<String, CharacterSet>> characterEntry : accessories.entrySet()) {
            for (Map.Entry<String, CharacterSet> setEntry : characterEntry.getValue().entrySet()) {
                for (Map.Entry<CharacterPartType, BaseCustomizationElement> partEntry : setEntry.getValue().getParts().entrySet()) {
                    BaseCustomizationElement part = partEntry.getValue();
                    if (part.getRarity() != rarity)
                        continue;
                    parts.add(part);
                }
            }
        }
        return parts;
    }

    /**
     * Collects this part type from every set of the character, skipping sets that lack it. The
     * result is ordered owned first, then by rarity ordinal, then by name ignoring case.
     */
    public Array<BaseCustomizationElement> getParts(PlayerCharacter character, CharmingParts partType) {
        Array<BaseCustomizationElement> parts = new Array<>();
        Map<String, CharacterSet> sets = accessories.get(character);
        for (Map.Entry<String, CharacterSet> set : sets.entrySet()) {
            BaseCustomizationElement part = set.getValue().getPart(partType);
            if (part != null)
                parts.add(part);
        }

        parts.sort((p1, p2) -> {
            // Ownership is compared first, so an owned legendary part still sorts before an
            // unowned common one.
            if (p1.isOwned() && !p2.isOwned())
                return -1;
            if (p2.isOwned() && !p1.isOwned())
                return 1;

            if (p1.getRarity() == p2.getRarity())
                return p1.getName().compareToIgnoreCase(p2.getName());
            return p1.getRarity().ordinal() - p2.getRarity().ordinal();
        });
        return parts;
    }

    /**
     * Stops at the first unseen part found in any character's sets.
     */
    public boolean isAnyPartNotSeen() {
        for (Map.Entry<PlayerCharacter, Map<String, CharacterSet>> characterMapEntry : accessories.entrySet()) {
            for (Map.Entry<String, CharacterSet> characterSetEntry : characterMapEntry.getValue().entrySet()) {
                for (BaseCustomizationElement part : characterSetEntry.getValue().getParts().values()) {
                    if (!part.isSeen()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks only the CHARMING character, through getParts, so other characters' unseen parts do
     * not count here.
     */
    public boolean isOneOfPartsNotSeen(CharmingParts partType) {
        for (BaseCustomizationElement part : getParts(PlayerCharacter.CHARMING, partType)) {
            if (!part.isSeen()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the first equipped element that has the same part type, keeping one element per
     * slot, then appends the new one at the end.
     */
    void addEquippedAccessory(BaseCustomizationElement unlockedPart) {
        for (int i = 0; i < equippedAccessories.size; i++) {
            if (equippedAccessories.get(i).getPartType() == unlockedPart.getPartType()) {
                equippedAccessories.removeIndex(i);
                break;
            }
        }

        equippedAccessories.add(unlockedPart);
    }

    @Override
    public void onSave(SerializableSaveData serializableSaveData) {
        // Both ID lists are rebuilt from scratch out of the current part flags, so the saved state
        // mirrors the catalogue exactly.
        CustomizationData customizationData = (CustomizationData) serializableSaveData;
        Array<String> ownedParts = new Array<>();
        Array<String> unseenCustomizationAccessories = new Array<>();
        for (Map.Entry<PlayerCharacter, Map<String, CharacterSet>> characterEntry : accessories.entrySet()) {
            for (Map.Entry<String, CharacterSet> characterSetEntry : characterEntry.getValue().entrySet()) {
                for (Map.Entry<CharacterPartType, BaseCustomizationElement> partEntry : characterSetEntry.getValue().getParts().entrySet()) {
                    BaseCustomizationElement part = partEntry.getValue();
                    // The unseen check runs before the ownership skip, so an unowned part that is
                    // flagged unseen is still written out.
                    if (!part.isSeen()) {
                        unseenCustomizationAccessories.add(part.getID());
                    }
                    if (!part.isOwned())
                        continue;
                    ownedParts.add(part.getID());
                }
            }
        }
        customizationData.setAvailableAccessories(ownedParts);

        Array<String> equippedAccessoriesIDs = new Array<>();
        // IDs are saved in equip order. onLoad rebuilds the list in that same order.
        for (BaseCustomizationElement equippedAccessory : equippedAccessories) {
            equippedAccessoriesIDs.add(equippedAccessory.getID());
        }
        customizationData.setCurrentAccessories(equippedAccessoriesIDs);
        customizationData.setUnseenCustomizationElements(unseenCustomizationAccessories);
    }

    /**
     * Counts owned parts across all rarities through getAllParts, including rarities above
     * LEGENDARY.
     */
    public int getUnlockedPartsNb() {
        int counter = 0;
        for (Array<BaseCustomizationElement> raritySet : getAllParts().values()) {
            for (BaseCustomizationElement part : raritySet) {
                if (part.isOwned())
                    counter++;
            }
        }
        return counter;
    }

    /**
     * Sums every rarity bucket from getAllParts, so it equals the number of parts in the
     * catalogue, again including rarities that getSets filters out.
     */
    public int getTotalPartsNb() {
        int counter = 0;
        for (Array<BaseCustomizationElement> raritySet : getAllParts().values()) {
            counter += raritySet.size;
        }
        return counter;
    }
}

/*
 * Static factories for PlayerViewActor, whose constructor is package-private. One factory takes a
 * ready composite and fx spawner. The other assembles a fixed set of CHARMING parts from a
 * SkinsManager, binds them to the given tracked source, and uses that character's ATTACK_FX part
 * as the spawner.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.utilities.Consumer;

public class PlayerViewActorBuilder {

    /**
     * Forwards the arguments in the constructor's order, where shadow moves from last to third. A
     * null tracked makes the actor track itself, and fxSpawner must be an AttackFXSpawner at
     * runtime.
     */
    public static PlayerViewActor createPlayerViewActor(Skin skin,
                                                        PlayerViewActor.Tracked tracked,
                                                        Consumer<Actor> fxConsumer,
                                                        SkinComposite skinComposite,
                                                        BaseCustomizationElement fxSpawner,
                                                        Actor shadow
    ) {
        return new PlayerViewActor(skin, tracked, shadow, fxConsumer, skinComposite, fxSpawner);
    }

    public static PlayerViewActor createTestPlayerViewActor(Skin skin,
                                                            PlayerViewActor.Tracked tracked,
                                                            Consumer<Actor> fxConsumer,
                                                            SkinsManager skinsManager,
                                                            Actor shadow) {
        // The composite gets the same tracked source as the actor, and eight parts are fetched
        // under the "charming" id, from chest to belt.
        SkinComposite skinComposite = SkinComposite.of(tracked,
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming",
                        CharacterCustomizationData.CharmingParts.CHEST),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming",
                        CharacterCustomizationData.CharmingParts.GLOVES),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming",
                        CharacterCustomizationData.CharmingParts.BOOTS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming",
                        CharacterCustomizationData.CharmingParts.CLOTH),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming",
                        CharacterCustomizationData.CharmingParts.ELBOWS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming",
                        CharacterCustomizationData.CharmingParts.SHOULDERS),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming",
                        CharacterCustomizationData.CharmingParts.WEAPON),
                skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming",
                        CharacterCustomizationData.CharmingParts.BELT)
        );

        // The ATTACK_FX part must be an AttackFXSpawner at runtime, because the constructor casts
        // it.
        BaseCustomizationElement fxSpawner = skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING,
                "charming", CharacterCustomizationData.CharmingParts.ATTACK_FX);
        return new PlayerViewActor(skin, tracked, shadow, fxConsumer, skinComposite, fxSpawner);

    }
}

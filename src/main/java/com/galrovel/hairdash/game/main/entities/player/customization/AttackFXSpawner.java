/*
 * Customization part of type ATTACK_FX that holds an effect animation and its offset for each
 * player animation type. spawnFX hands both to a caller-supplied consumer, and two spawners
 * compare equal by set name alone.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import com.badlogic.gdx.math.Vector2;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.player.PlayerAnimationsRegionsBuilder;
import com.galrovel.hairdash.utilities.BiConsumer;

import java.util.Map;

public class AttackFXSpawner extends BaseCustomizationElement {

    private final Map<PlayerAnimationsRegionsBuilder.AnimationType, CustomDurationAnimation> fxSuppliers;
    private final Map<PlayerAnimationsRegionsBuilder.AnimationType, Vector2> fxOffsets;

    AttackFXSpawner(Map<PlayerAnimationsRegionsBuilder.AnimationType, CustomDurationAnimation> fxSuppliers,
                           Map<PlayerAnimationsRegionsBuilder.AnimationType, Vector2> fxOffsets,
                           SetData setData, boolean owned) {
        // Always created with seen set to false.
        super(CharacterCustomizationData.CharmingParts.ATTACK_FX, setData, owned, false);
        this.fxSuppliers = fxSuppliers;
        this.fxOffsets = fxOffsets;
    }

    public void spawnFX(PlayerAnimationsRegionsBuilder.AnimationType animationType,
                        final BiConsumer<CustomDurationAnimation, Vector2> fxConsumer) {
        // Both lookups use the same key; a type missing from either map is passed to the consumer
        // as null for that argument.
        fxConsumer.accept(fxSuppliers.get(animationType),
                fxOffsets.get(animationType));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof AttackFXSpawner)) {
            return false;
        }

        AttackFXSpawner fx = (AttackFXSpawner) obj;
        // Equality depends only on the set name, not on the effect maps or the ownership flags.
        return fx.getName().equals(getName());
    }

    @Override
    String getNameSuffix() {
        return "FX";
    }
}

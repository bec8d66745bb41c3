package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;

/**
 *
 * A configuration class for each player skin that contains all player skin configuration registries.
 *
 */
public class PlayerSkinConfiguration {

    /**
     * All offset parameters that will be added to the animation.
     */
    private final HashMap<PlayerAnimationsRegionsBuilder.AnimationType, Vector2> attackFXOffsets;

    /**
     * Returned for every type without a registered offset, so callers must not modify it.
     */
    private final Vector2 nullVector = new Vector2(0,0);


    public PlayerSkinConfiguration() {
        attackFXOffsets = new HashMap<>(6);
    }

    /**
     * Registering the same type again replaces the earlier offset. Returns this so calls can be
     * chained.
     */
    public PlayerSkinConfiguration registerAttackOffset(PlayerAnimationsRegionsBuilder.AnimationType animation, float xOffset, float yOffset) {
        attackFXOffsets.put(animation, new Vector2(xOffset, yOffset));
        return this;
    }

    public Vector2 getAttackOffset(PlayerAnimationsRegionsBuilder.AnimationType animation) {
        if (attackFXOffsets.containsKey(animation)) {
            return attackFXOffsets.get(animation);
        } else {
            return nullVector;
        }
    }

}

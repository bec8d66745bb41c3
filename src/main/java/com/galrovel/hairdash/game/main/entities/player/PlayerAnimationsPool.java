/*
 * Builds one animation for every AnimationType when constructed, using the supplied function, and
 * caches them in a map. getAnimation then returns the same cached instance for a type on every
 * call.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.utilities.Function;

import java.util.HashMap;
import java.util.Map;

public class PlayerAnimationsPool {

    public static final float ATTACK_FRAME_SLOW_DURATION = 0.35f;
    static final float DELAY_BEFORE_CAN_CANCEL_ATTACK = 0.14f;

    public enum WeaponState {
        UNARMED, ARMED, GETTING_SWORD;
    }

    private Map<PlayerAnimationsRegionsBuilder.AnimationType, CustomDurationAnimation> pool;

    PlayerAnimationsPool(Function<PlayerAnimationsRegionsBuilder.AnimationType, CustomDurationAnimation> animationSupplier) {
        pool = new HashMap<>();
        // Eager fill: the supplier runs once per type, never later.
        for (PlayerAnimationsRegionsBuilder.AnimationType type : PlayerAnimationsRegionsBuilder.AnimationType.values()) {
            pool.put(type, animationSupplier.apply(type));

        }

    }

    CustomDurationAnimation getAnimation(PlayerAnimationsRegionsBuilder.AnimationType type) {
        return pool.get(type);
    }

}

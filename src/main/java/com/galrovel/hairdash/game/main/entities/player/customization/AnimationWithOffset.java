/*
 * Pairs an animation with the Vector2 offset to draw it at; Lombok supplies the getters and bases
 * equals, hashCode and toString on both fields.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import com.badlogic.gdx.math.Vector2;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode @ToString
public final class AnimationWithOffset {

    @Getter private final CustomDurationAnimation animation;
    @Getter private final Vector2 offsets;

    public AnimationWithOffset(CustomDurationAnimation animation, Vector2 offsets) {
        this.animation = animation;
        this.offsets = offsets;
    }
}

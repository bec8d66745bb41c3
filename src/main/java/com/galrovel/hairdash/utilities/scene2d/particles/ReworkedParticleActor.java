/*
 * A ParticleActor that sizes itself from its emitters and places the effect at its center instead
 * of its lower-left corner.
 */
package com.galrovel.hairdash.utilities.scene2d.particles;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

public class ReworkedParticleActor extends ParticleActor {
    /**
     * Unlike the base sizing, point emitters go through max, so they never shrink the size set by
     * a larger emitter: a 40x20 emitter followed by a point emitter still gives 40x20.
     */
    ReworkedParticleActor(PoolParticle poolParticle, ParticleEffectPool.PooledEffect effect) {
        super(effect, poolParticle);
        float width = 0;
        float height = 0;
        for (ParticleEmitter e : effect.getEmitters()) {
            if (e.getSpawnShape().getShape() == ParticleEmitter.SpawnShape.point) {
                width = Math.max(width, 1);
                height = Math.max(height, 1);
            } else {
                ParticleEmitter.ScaledNumericValue scaleWidth = e.getSpawnWidth();
                ParticleEmitter.ScaledNumericValue scaleHeight = e.getSpawnHeight();
                float spawnWidth = Math.max(scaleWidth.getHighMax(), scaleWidth.getHighMin());
                float spawnHeight = Math.max(scaleHeight.getHighMax(), scaleHeight.getHighMin());
                width = Math.max(width, spawnWidth);
                height = Math.max(height, spawnHeight);
            }
        }
        setSize(width, height);
    }

    @Override
    void updateActorToParticle() {
        super.updateActorToParticle();
        // Overrides the position that super just set. For example, an actor at (100, 50) with size
        // 40x20 puts the effect at (120, 60), in the same coordinate space super computed.
        effect.setPosition(coords.x + getWidth() / 2, coords.y + getHeight() / 2);
    }
}

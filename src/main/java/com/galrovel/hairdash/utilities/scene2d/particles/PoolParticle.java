/*
 * Holds the effect pool for one particle file and wraps pooled effects in actors that return them
 * here through free.
 */
package com.galrovel.hairdash.utilities.scene2d.particles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class PoolParticle {
    private final ParticleEffectPool pool;

    PoolParticle(Skin skin, String path, String atlasPrefix) {
        ParticleEffect prototypeEffect = new ParticleEffect();
        prototypeEffect.load(Gdx.files.internal(path), skin.getAtlas(), atlasPrefix);
        // The pool starts with capacity 10 and keeps at most 10 freed effects.
        pool = new ParticleEffectPool(prototypeEffect, 10, 10);
    }

    public void free(ParticleEffectPool.PooledEffect effect) {
        pool.free(effect);
    }

    public ParticleActor obtain() {
        return new ParticleActor(this, pool.obtain());
    }

    /**
     * Same as obtain, but the actor centers the effect on itself.
     */
    public ParticleActor obtainReworkedParticle() {
        return new ReworkedParticleActor(this, pool.obtain());
    }
}

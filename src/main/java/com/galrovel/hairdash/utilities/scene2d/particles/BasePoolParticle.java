/*
 * An actor that loads one particle effect file, pools copies of it, and runs every copy handed out
 * by newAllocatedParticle until that copy completes. act then frees the finished copy back to the
 * pool. The size and angle setters edit the prototype effect's emitters and also patch the first
 * running copy. draw renders all running copies at the parent's alpha, and dispose returns every
 * running copy to the pool.
 */
package com.galrovel.hairdash.utilities.scene2d.particles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

public class BasePoolParticle extends Actor {
    /**
     * Prototype the pool copies from; the setters change its emitters.
     */
    private final ParticleEffect hitEffect;
    /**
     * Running effects in the order they were obtained. Loops walk it back to front so that act can
     * remove entries by index.
     */
    private final Array<ParticleEffectPool.PooledEffect> effects = new Array<>();
    /**
     * The pool starts with capacity 5 and keeps at most 15 freed effects.
     */
    private final ParticleEffectPool hitEffectPool;
    /**
     * Own copies of the size, kept so setEffectSizes can apply them to each newly obtained effect.
     * Both are 0 until a setter runs.
     */
    private float width;
    private float height;

    public BasePoolParticle(Skin skin, String particleFile) {
        hitEffect = new ParticleEffect();
        // The file is resolved as an internal asset, and emitter images come from the skin's
        // atlas.
        hitEffect.load(Gdx.files.internal(particleFile), skin.getAtlas());
        hitEffectPool = new ParticleEffectPool(hitEffect, 5, 15);
    }

    /**
     * Returns each running effect to the pool and empties the list. The actor and its pool remain
     * usable afterwards.
     */
    public void dispose() {
        for (int i = effects.size - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = effects.get(i);
            effect.free();
        }
        effects.clear();
    }

    /**
     * Restarts each running effect from the beginning without freeing it.
     */
    public void reset() {
        for (int i = effects.size - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = effects.get(i);
            effect.reset();
        }
    }

    /**
     * Only effects already running are tinted; effects obtained later keep the tint from the file.
     * Each emitter's tint gradient becomes one RGB color, and the alpha of the given color is not
     * used.
     */
    public void setColors(Color color) {
        for (int i = effects.size - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = effects.get(i);
            for (ParticleEmitter emitter : effect.getEmitters()) {
                ParticleEmitter.GradientColorValue colors = emitter.getTint();
                colors.setColors(new float[]{color.r, color.g, color.b});
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The alpha on the color object the batch returns is set to parentAlpha while the effects
        // draw, then restored so that later actors see the old value.
        Color color = batch.getColor();
        float oldAlpha = color.a;
        color.a = parentAlpha;

        for (int i = effects.size - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = effects.get(i);
            effect.draw(batch);
        }

        color.a = oldAlpha;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Walking backwards means removeIndex(i) never shifts an entry that has not been visited
        // yet.
        for (int i = effects.size - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = effects.get(i);
            effect.update(delta);
            if (effect.isComplete()) {
                effect.free();
                effects.removeIndex(i);
            }
        }
    }

    /**
     * The height is stored for future effects and written to the prototype's spawn-height high
     * value. Of the running effects, only the first one gets it; the others keep their old height.
     */
    public void setHeight(float height) {
        super.setHeight(height);
        this.height = height;
        for (ParticleEmitter emitter : hitEffect.getEmitters()) {
            ParticleEmitter.ScaledNumericValue spawnHeight = emitter.getSpawnHeight();
            spawnHeight.setHigh(height);
        }
        if (effects.size > 0) {
            for (ParticleEmitter emitter : effects.first().getEmitters()) {
                ParticleEmitter.ScaledNumericValue spawnHeight = emitter.getSpawnHeight();
                spawnHeight.setHigh(height);
            }
        }
    }

    /**
     * Same pattern as setHeight, applied to the spawn width.
     */
    public void setWidth(float width) {
        super.setWidth(width);
        this.width = width;
        for (ParticleEmitter emitter : hitEffect.getEmitters()) {
            ParticleEmitter.ScaledNumericValue spawnWidth = emitter.getSpawnWidth();
            spawnWidth.setHigh(width);
        }
        if (effects.size > 0) {
            for (ParticleEmitter emitter : effects.first().getEmitters()) {
                ParticleEmitter.ScaledNumericValue spawnWidth = emitter.getSpawnWidth();
                spawnWidth.setHigh(width);
            }
        }
    }

    /**
     * Only the first running effect's emitters are moved. New effects are placed by the x and y
     * passed to newAllocatedParticle instead.
     */
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        if (effects.size > 0) {
            for (ParticleEmitter emitter : effects.first().getEmitters()) {
                emitter.setPosition(x, y);
            }
        }
    }

    /**
     * Applies the stored width and height, which are 0 if neither setter has been called.
     */
    private void setEffectSizes(ParticleEffectPool.PooledEffect effect) {
        for (ParticleEmitter emitter : effect.getEmitters()) {
            emitter.getSpawnWidth().setHigh(width);
            emitter.getSpawnHeight().setHigh(height);
        }
    }

    @Override
    public String toString() {
        return "x : " + getX() + " y : " + getY() + " width : " + getWidth() + " height : " + getHeight();
    }

    /**
     * The effect is placed at the given coordinates, not relative to the actor. It stays in the
     * list until act sees it complete or dispose runs, so the caller must not free it.
     */
    public ParticleEffectPool.PooledEffect newAllocatedParticle(float x, float y) {
        ParticleEffectPool.PooledEffect effect = hitEffectPool.obtain();
        effect.setPosition(x, y);
        setEffectSizes(effect);
        effects.add(effect);
        return effect;
    }

    /**
     * Changes the emission angle ranges on the prototype and on the first running effect only.
     */
    public void setAngles(int highMin, int highMax, int lowMin, int lowMax) {
        for (ParticleEmitter emitter : hitEffect.getEmitters()) {
            ParticleEmitter.ScaledNumericValue angle = emitter.getAngle();
            angle.setHighMin(highMin);
            angle.setHighMax(highMax);
            angle.setLowMin(lowMin);
            angle.setLowMax(lowMax);
        }
        if (effects.size > 0) {
            for (ParticleEmitter emitter : effects.first().getEmitters()) {
                ParticleEmitter.ScaledNumericValue angle = emitter.getAngle();
                angle.setHighMin(highMin);
                angle.setHighMax(highMax);
                angle.setLowMin(lowMin);
                angle.setLowMax(lowMax);
            }
        }
    }
}

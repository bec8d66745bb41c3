/*
 * A scene2d actor that plays one pooled particle effect at its own position and gives the effect
 * back to its PoolParticle when removed. act does nothing until startEmitting or
 * startEmittingWithPossibleRestart sets start. The pause flag stops the actor from removing
 * itself. The completion flag lets it remove itself once every emitter has run its full duration
 * and has no live particles. remove and free both hand the effect back to the pool.
 */
package com.galrovel.hairdash.utilities.scene2d.particles;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galrovel.hairdash.utilities.Utility;

public class ParticleActor extends Actor {

    /**
     * Scratch vector reused on each positioning pass.
     */
    final ParticleEffectPool.PooledEffect effect;
    final Vector2 coords;
    private boolean start;
    private boolean pause;
    private boolean dead;
    private boolean isAllowCompletion;
    /**
     * Pool the effect is returned to in free.
     */
    private PoolParticle poolParticle;


    ParticleActor(ParticleEffectPool.PooledEffect effect,
                  PoolParticle poolParticle) {
        this.poolParticle = poolParticle;
        this.effect = Utility.requireNonNull(effect);

        coords = new Vector2();
    }

    /**
     * Sizes the actor from its emitters. A point emitter sets the size to 1x1 outright, so a 40x20
     * rectangle emitter followed by a point emitter yields 1x1, while the reverse order yields
     * 40x20.
     */
    ParticleActor(PoolParticle poolParticle,
                  ParticleEffectPool.PooledEffect effect) {
        this(effect, poolParticle);
        float width = 0;
        float height = 0;
        for (ParticleEmitter e : effect.getEmitters()) {
            if (e.getSpawnShape().getShape() == ParticleEmitter.SpawnShape.point) {
                width = 1;
                height = 1;
            } else {
                ParticleEmitter.ScaledNumericValue scaleWidth = e.getSpawnWidth();
                ParticleEmitter.ScaledNumericValue scaleHeight = e.getSpawnHeight();
                // Uses the larger of the high range bounds as the emitter's extent.
                float spawnWidth = Math.max(scaleWidth.getHighMax(), scaleWidth.getHighMin());
                float spawnHeight = Math.max(scaleHeight.getHighMax(), scaleHeight.getHighMin());
                width = Math.max(width, spawnWidth);
                height = Math.max(height, spawnHeight);
            }
        }
        setSize(width, height);
    }

    public void flipY() {
        effect.flipY();
    }

    public void setFlip(boolean flipX, boolean flipY) {
        effect.setFlip(flipX, flipY);
    }

    public boolean isDead() {
        return dead;
    }

    /**
     * Positions the effect right away so the first frame does not draw at a stale location.
     */
    public void startEmitting() {
        start = true;
        effect.reset();
        updateActorToParticle();
    }

    /**
     * With both start and pause set, the effect updates every frame, but act never removes the
     * actor; only reset clears pause.
     */
    public void startEmittingWithPossibleRestart() {
        reset();
        start = true;
        pause = true;
    }

    public void reset() {
        start = false;
        pause = false;
        dead = false;
        isAllowCompletion = false;
        effect.reset();
    }

    /**
     * Emitters stop repeating, but pause keeps act from removing the actor after the effect
     * finishes.
     */
    public void pauseWithCompletion() {
        effect.allowCompletion();
        isAllowCompletion = true;
        pause = true;
    }

    /**
     * act removes the actor once every emitter satisfies emitterIsCompletedIgnoringContinuous.
     */
    public void stopWithCompletion() {
        effect.allowCompletion();
        isAllowCompletion = true;
    }

    /**
     * After this call isDead reports true and the effect belongs to the pool again.
     */
    public void free() {
        dead = true;
		poolParticle.free(effect);
		clearActions();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float oldAlpha = batch.getColor().a;
        // The effective alpha is parentAlpha times the actor's own alpha; for example, 0.5 times
        // 0.8 gives 0.4.
        batch.getColor().a = parentAlpha * getColor().a;
        effect.draw(batch);
        batch.getColor().a = oldAlpha;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Before start is set, act only runs the actor's actions.
        if (!start) return;
        updateActorToParticle();
        effect.update(delta);

        // This path is checked first and clears the completion flag before removing the actor.
        if (!pause && isAllowCompletion && isEffectCompleted()) {
            isAllowCompletion = false;
            remove();
            return;
        }

        if (!pause && effect.isComplete()) {
            remove();
        }
    }

	private boolean isEffectCompleted() {
		for (ParticleEmitter emitter : effect.getEmitters()) {
			if (!emitterIsCompletedIgnoringContinuous(emitter)) return false;
		}
		return true;
	}

	/**
	 * An emitter counts as finished only when its percent complete has reached 1, its duration
	 * timer has reached its duration, and it has no active particles.
	 */
	private boolean emitterIsCompletedIgnoringContinuous(ParticleEmitter emitter) {
		if (emitter.getPercentComplete() < 1) {
			return false;
		}
		return emitter.durationTimer >= emitter.duration && emitter.getActiveCount() == 0;
	}

	@Override
    public boolean remove() {
        free();
        return super.remove();
    }

    /**
     * With no parent, the effect keeps its last position. Under a non-transform parent, local
     * coordinates are converted to stage coordinates. Under a transform parent, the local x and y
     * are used as they are, because that parent applies its transform to the batch.
     */
    void updateActorToParticle() {
        Group parent = getParent();
        if (null == parent) return;
        if (!parent.isTransform()) {
            parent.localToStageCoordinates(computeCoords());
        } else {
            computeCoords();
        }
        effect.setPosition(coords.x, coords.y);
    }

    Vector2 computeCoords() {
        return coords.set(getX(), getY());
    }
}

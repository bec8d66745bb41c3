/*
 * Wraps one actor in a group whose x is recomputed from the stage camera on every act, so the
 * content scrolls at a fraction of the camera's speed. worldPositionX holds the layer's logical
 * position. The stage must be set before act or setParralaxedX runs, since both read its camera.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A parallax layer for a simple background that moves at a different speed than the camera.
 */
public class UniqueParallaxLayerActor extends Group {
    private final Actor actor;
    private final float parallaxRatioX;
    private float worldPositionX;


    public static class UniqueParallaxLayerGroup extends UniqueParallaxLayerActor {
        private final Group group;


        public UniqueParallaxLayerGroup(Group group, float parallaxRatioX) {
            super(group, parallaxRatioX);
            this.group = group;
        }

        public void addInnerActor(Actor actor) {
            this.group.addActor(actor);
        }
    }

    public UniqueParallaxLayerActor(TextureRegion actor, float parallaxRatioX) {
        this(new TextureActor(actor), parallaxRatioX);
    }

    public UniqueParallaxLayerActor(Actor actor, float parallaxRatioX) {
        this.actor = actor;
        this.parallaxRatioX = parallaxRatioX;

        this.addActor(this.actor);

        this.setSize(this.actor.getWidth(), this.actor.getHeight());

        // Drawn without a transform, so the group's own scale and rotation are not applied to its
        // child.
        this.setTransform(false);
    }

    public void setWorldPositionX(float worldPositionX) {
        this.worldPositionX = worldPositionX;
    }

    public void setParralaxedX(float screenPositionX) {
        final float cameraX = this.getStage().getCamera().position.x;
        // This is the inverse of computeParallaxPositionX: the layer lands exactly at
        // screenPositionX for the current camera.
        this.worldPositionX = screenPositionX - cameraX + (cameraX * parallaxRatioX);
    }

    public void setWorldPositionY(int worldPositionY) {
        this.setY(worldPositionY);
    }

    public float getWorldPositionX() {
        return worldPositionX;
    }

    @Override
    public void act(float delta) {
        computeParallaxPositionX();
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    private void computeParallaxPositionX() {
        final float cameraX = this.getStage().getCamera().position.x;

        // x = worldPositionX + cameraX*(1 - ratio). For example, ratio 0.5, world 100 and camera
        // 400 give 300. Ratio 1 pins the layer to the world, and ratio 0 makes it follow the
        // camera.
        this.setX((worldPositionX + cameraX) - cameraX * parallaxRatioX);
    }
}

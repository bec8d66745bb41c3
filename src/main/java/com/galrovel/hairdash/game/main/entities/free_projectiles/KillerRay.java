/*
 * Builds the gunner's fire ray: a fixed-height group holding an animation, plus separate startup
 * and end animation actors, each oriented from a start x toward a target x. Frame durations and
 * regions are read from the gunner animation JSON under one key per piece. A player kill just
 * removes the ray.
 */
package com.galrovel.hairdash.game.main.entities.free_projectiles;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.EntitiesContainer;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class KillerRay extends BaseGroup implements EntitiesContainer.FreeProjectile {
    public static final int HEIGHT = 40;

    /**
     * A start x equal to targetX counts as going left. In that case the ray is shifted left by its
     * width so its right edge sits at xStart.
     */
    public static KillerRay createKillerRay(float xStart, float yStart, int width, float targetX, Skin skin) {
        boolean isGoingLeft = xStart >= targetX;
        KillerRay killerRay = new KillerRay(skin, width, isGoingLeft ? 1 : -1);

        killerRay.setY(yStart);
        killerRay.setX(xStart - (isGoingLeft ? killerRay.getWidth() : 0));

        return killerRay;
    }

    /**
     * Places the startup animation like the ray: offset by its width when going left, and mirrored
     * with scale x -1 when going right.
     */
    @SuppressWarnings("unchecked")
    public static Actor createKillerRayStartup(float x, float y, float targetX, Skin skin) {
        boolean isGoingLeft = x >= targetX;
        float[] animationDurations = ServiceProvider.get(JsonDataReader.class).getFloatArrays("Entities/Enemies/Gunner/dwarf_gunner_animation_data.json").get("fire_ray_startup");
        CustomDurationAnimationActor fireRayStartup = new CustomDurationAnimationActor(new CustomDurationAnimation(
                animationDurations,
                TextureUtils.getRegions("Entities/Enemies/Gunner/", "dwarf_gunner_animation_data.json", "fire_ray_startup", skin)
        ));

        fireRayStartup.setPosition(x - (isGoingLeft ? fireRayStartup.getWidth() : 0), y);
        fireRayStartup.setScale(isGoingLeft ? 1 : -1, 1);

        return fireRayStartup;
    }

    /**
     * Same placement and mirroring rules as the startup, using the fire_ray_end frames.
     */
    @SuppressWarnings("unchecked")
    public static Actor createKillerRayEnd(float x, float y, float targetX, Skin skin) {
        boolean isGoingLeft = x >= targetX;
        float[] animationDurations = ServiceProvider.get(JsonDataReader.class).getFloatArrays("Entities/Enemies/Gunner/dwarf_gunner_animation_data.json").get("fire_ray_end");
        CustomDurationAnimationActor fireRayEnd = new CustomDurationAnimationActor(new CustomDurationAnimation(
                animationDurations,
                TextureUtils.getRegions("Entities/Enemies/Gunner/", "dwarf_gunner_animation_data.json", "fire_ray_end", skin)
        ));

        fireRayEnd.setPosition(x - (isGoingLeft ? fireRayEnd.getWidth() : 0), y);
        fireRayEnd.setScale(isGoingLeft ? 1 : -1, 1);

        return fireRayEnd;
    }

    /**
     * Sizes the group to width by 40 and mirrors only the child animation through scaleX, leaving
     * the group itself unscaled.
     */
    @SuppressWarnings("unchecked")
    private KillerRay(Skin skin, int width, int scaleX) {
        setSize(width, HEIGHT);

        float[] animationDurations = ServiceProvider.get(JsonDataReader.class).getFloatArrays("Entities/Enemies/Gunner/dwarf_gunner_animation_data.json").get("fire_ray");
        CustomDurationAnimationActor fireRay = new CustomDurationAnimationActor(new CustomDurationAnimation(
                animationDurations,
                TextureUtils.getRegions("Entities/Enemies/Gunner/", "dwarf_gunner_animation_data.json", "fire_ray", skin)
        ));
        fireRay.setScaleX(scaleX);

        addActor(fireRay);
    }

    /**
     * Removes the ray without awarding points or calling the callback.
     */
    @Override
    public void killByPlayer(BiConsumer<Float, Float> playerGetsPointsForProjectileKilledOnX) {
        remove();
    }
}

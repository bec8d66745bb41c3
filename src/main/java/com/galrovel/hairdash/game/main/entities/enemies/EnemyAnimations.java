/*
 * Builds and stores an enemy's animations from a Skin. Frames are looked up by name as prefix +
 * action + "_" + index, counting from 1. Each frame is paired with its "_blank" variant, and the
 * pair is wrapped into an AnimationCouple stored under one of the string keys. The main
 * constructor registers a standard set of couples, while the Skin-only constructor starts empty so
 * callers can register their own. createWeapon turns the optional weapon region into an actor,
 * mirrored when the enemy faces left.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.graphics.AnimationCouple;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class EnemyAnimations implements EnemyAnimation {

    /**
     * These keys index the animation map. The constructors here register only IDLE, RUNNING,
     * RUN_BUFFER, ATTACKING, STAGGERED, DYING, LANDING and SPAWNING; the others are left to
     * callers.
     */
    public static final String ATTACKING = "ATTACKING";
    public static final String IDLE = "IDLE";
    public static final String RUNNING = "RUNNING";
    public static final String RUN_BUFFER = "RUN_BUFFER";
    public static final String STAGGERED = "STAGGERED";
    public static final String SPAWNING = "SPAWNING";
    public static final String DYING = "DYING";
    public static final String LANDING = "LANDING";
    public static final String DASHING = "DASHING";
    public static final String JUMPING = "JUMPING";
    public static final String JUMP_ENDED = "JUMP_ENDED";
    public static final String FLY_UP = "FLY_UP";
    public static final String FLY_DOWN = "FLY_DOWN";
    public static final String FLY_LAND = "FLY_LAND";
    public static final String FLY_OUT = "FLY_OUT";
    public static final String KNIFE_LAUNCH = "KNIFE_LAUNCH";
    public static final String BALLOON_SWELL = "BALLOON_SWELL";
    public static final String LEAVING = "LEAVING";
    public static final String BACK_TO_IDLE = "BACK_TO_IDLE";
    public static final String APPEARING = "APPEARING";
    public static final String DISAPPEARING = "DISAPPEARING";
    /**
     * Used as the seconds-per-frame value of the single-frame RUN_BUFFER animation.
     */
    public static final float RUNNING_BUFFER_TIME = 0.2f;

    private final Skin skin;
    /**
     * Null when the skin has no "weapon" region for the prefix; createWeapon then returns an empty
     * Actor.
     */
    protected TextureRegion weaponSprite;
    private ObjectMap<String, AnimationCouple> animations;

    public EnemyAnimations(String enemySkinPrefix, Skin skin, float attackAnimationTime){
        this.skin = skin;
        animations = new ObjectMap<>();
        // IDLE reuses only the first run frame, so it holds still; the 10 second frame time
        // matters only to code that reads its duration.
        register(IDLE, createAnimationCouple(10f, skin::getRegion, 1, enemySkinPrefix, "run", true));
        // Eight run frames at 0.07 s each make one loop last 0.56 s.
        register(RUNNING, createAnimationCouple(0.07f, skin::getRegion, 8, enemySkinPrefix, "run", true));
        register(RUN_BUFFER, createAnimationCouple(RUNNING_BUFFER_TIME, skin::getRegion, 1, enemySkinPrefix, "run", true));
        // The attack has 16 frames of attackAnimationTime*3/16 each, so it lasts three times
        // attackAnimationTime in total; for 0.4 that is 0.075 s per frame and 1.2 s overall. When
        // the value is 0, as with the two-argument constructor, no ATTACKING entry is registered
        // and get(ATTACKING) returns null.
        if (attackAnimationTime != 0) register(ATTACKING, createAnimationCouple(attackAnimationTime * 3f / 16f, skin::getRegion, 16, enemySkinPrefix, "attack"));
        register(STAGGERED, createAnimationCouple(10f, skin::getRegion, 1, enemySkinPrefix, "stagger"));
        // DYING uses the same stagger frame as STAGGERED, but it loops while STAGGERED does not.
        register(DYING, createAnimationCouple(10f, skin::getRegion, 1, enemySkinPrefix, "stagger", true));
        register(LANDING, createAnimationCouple(0.04f, skin::getRegion, 7, enemySkinPrefix, "land"));
        register(SPAWNING, createAnimationCouple(10f, skin::getRegion, 1, enemySkinPrefix, "arrival"));
        // Skin.optional returns null instead of throwing when the region is absent, so enemies
        // without a weapon still construct.
        weaponSprite = skin.optional(enemySkinPrefix+"weapon", TextureRegion.class);
    }

    public EnemyAnimations(String enemySkinPrefix, Skin skin) {
        this(enemySkinPrefix, skin, 0f);
    }

    /**
     * Registers nothing and leaves weaponSprite null, so every key read later through get must
     * first be registered by the caller.
     */
    public EnemyAnimations(Skin skin) {
        this.skin = skin;
        animations = new ObjectMap<>();
    }

    @Override
    public void register(String animationName, AnimationCouple animationCouple) {
        // Registering a key that already exists replaces the earlier couple.
        animations.put(animationName, animationCouple);
    }

    @Override
    public AnimationCouple get(String name) {
        // Returns null for a key that was never registered.
        return animations.get(name);
    }

    /**
     * Non-looping shorthand for the overload below that takes an array of durations.
     */
    public static AnimationCouple createAnimationCouple(float[] secondPerFrame, Function<String, TextureRegion> regionGetter, int nb, String enemyName, String actionName) {
        return createAnimationCouple(secondPerFrame, regionGetter, nb, enemyName, actionName, false);
    }

    public static AnimationCouple createAnimationCouple(float secondPerFrame, Function<String, TextureRegion> regionGetter, int nb, String enemyName, String actionName) {
        return createAnimationCouple(secondPerFrame, regionGetter, nb, enemyName, actionName, false);
    }

    /**
     * Single-frame variant with no index suffix: it looks up prefix+action and
     * prefix+action+"_blank". Unlike the indexed overloads there is no fallback, so an exception
     * from the getter for a missing blank region propagates to the caller.
     */
    public static AnimationCouple createAnimationCouple(float secondPerFrame, Function<String, TextureRegion> regionGetter, String enemyName, String actionName) {
        return new AnimationCouple(
                new CustomDurationAnimation(secondPerFrame, new TextureRegion[]{regionGetter.apply(enemyName + actionName)}), new CustomDurationAnimation(secondPerFrame, new TextureRegion[]{regionGetter.apply(enemyName + actionName + "_blank")}));
    }

    public static AnimationCouple createAnimationCouple(float[] secondPerFrame, Function<String, TextureRegion> regionGetter, int nb, String enemyName, String actionName, boolean loop) {
        TextureRegion[] regions = new TextureRegion[nb];
        TextureRegion[] regionsBlank = new TextureRegion[nb];
        // For example, with prefix "e_" and action "run", the frames are e_run_1 to e_run_nb and
        // their blanks are e_run_1_blank and so on.
        String token = enemyName + actionName + "_";
        for (int i = 0; i < nb; i++) {
            // The plain frame lookup is not guarded, so a missing plain frame throws out of the
            // method.
            regions[i] = regionGetter.apply(token + (i + 1));
            // Only GdxRuntimeException is caught, which is what Skin.getRegion throws for an
            // unknown name; a getter must throw that type for the fallback to apply.
            try {
                regionsBlank[i] = regionGetter.apply(token + (i + 1) + "_blank");
            } catch (GdxRuntimeException e){
                // Fall back to the plain frame when the blank one is missing
                regionsBlank[i] = regionGetter.apply(token + (i + 1));
                System.err.println("WARNING, MISSING BLANK FRAME : " + token + (i + 1) + "_blank");
            }
        }

        AnimationCouple animationCouple = new AnimationCouple(
                new CustomDurationAnimation(secondPerFrame, regions), new CustomDurationAnimation(secondPerFrame, regionsBlank));
        // Only looping is set here; otherwise the couple keeps its own default play mode.
        if (loop) animationCouple.setPlayMode(Animation.PlayMode.LOOP);
        return animationCouple;
    }

    /**
     * Same as the array overload, but one duration applies to every frame.
     */
    public static AnimationCouple createAnimationCouple(float secondPerFrame, Function<String, TextureRegion> regionGetter, int nb, String enemyName, String actionName, boolean loop) {
        TextureRegion[] regions = new TextureRegion[nb];
        TextureRegion[] regionsBlank = new TextureRegion[nb];
        String token = enemyName + actionName + "_";
        for (int i = 0; i < nb; i++) {
            regions[i] = regionGetter.apply(token + (i + 1));
            try {
                regionsBlank[i] = regionGetter.apply(token + (i + 1) + "_blank");
            } catch (GdxRuntimeException e){
                // Fall back to the plain frame when the blank one is missing
                regionsBlank[i] = regionGetter.apply(token + (i + 1));
                System.err.println("WARNING, MISSING BLANK FRAME : " + token + (i + 1) + "_blank");
            }
        }

        AnimationCouple animationCouple = new AnimationCouple(
                new CustomDurationAnimation(secondPerFrame, regions), new CustomDurationAnimation(secondPerFrame, regionsBlank));
        if (loop) animationCouple.setPlayMode(Animation.PlayMode.LOOP);
        return animationCouple;
    }

    @Override
    public Actor createWeapon(Direction direction) {
        if (weaponSprite == null) {
            // An empty Actor lets callers add the weapon without checking for null when there is
            // none.
            return new Actor();
        }
        TextureAtlas.AtlasRegion clean = TextureActor.asAtlas(weaponSprite);
        clean.flip(true, false);
        // The horizontally flipped region is used only for LEFT; every other direction gets
        // weaponSprite.
        return new TextureActor(direction == Direction.LEFT ? clean : weaponSprite);
    }

    @Override
    public Skin getSkin() {
        return skin;
    }
}

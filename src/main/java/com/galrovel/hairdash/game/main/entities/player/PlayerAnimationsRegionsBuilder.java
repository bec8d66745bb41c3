/*
 * Builds the player's animations by looking up named frame sequences under a path in a skin,
 * handing each frame list with its AnimationType to
 * PlayerAnimationsSupplier.generateAnimationFromRegions, and storing the result in a map keyed by
 * that type. The supplier chooses frame timings and play mode from the type, so the type given
 * here and the frame name it is paired with must agree. findFXsInPath fills only the four attack
 * keys, while findAnimationsInPath fills one entry for each of the thirteen enum constants. Each
 * call looks up frames again and returns a new map.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The factory class for player animations.
 *
 * Depends on the global skin atlas and the individual player skins.
 *
 */
public class PlayerAnimationsRegionsBuilder {

    /**
     * Keys of the returned maps; PlayerAnimationsSupplier also switches on these to pick frame
     * durations and whether the animation loops.
     */
    public enum AnimationType {
        IDLE, ATTACK_1, ATTACK_2, ATTACK_3, HAIR_ATTACK, BACK_TO_IDLE,
        DASH, BANNER_RAISED, GRAVEBURST, HIT, DEAD, TOMBSTONE, LANDING
    }

    /**
     * Uses the same four attack frame names as findAnimationsInPath, so a second path only needs
     * frames under those names; the capacity of 4 matches the entries put.
     */
    public static Map<AnimationType, CustomDurationAnimation> findFXsInPath(String animationsPath, Skin skin) {
        final Map<AnimationType, CustomDurationAnimation> animationMap = new HashMap<>(4);

        // Attack types must find at least two frames, because the supplier overwrites the
        // durations at indexes 0 and 1 and would throw IndexOutOfBoundsException on a shorter
        // list.
        animationMap.put(AnimationType.ATTACK_1, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.ATTACK_1,
                TextureUtils.findAllAnimationFrames(animationsPath, "attackUnarmed", skin)));
        animationMap.put(AnimationType.ATTACK_2, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.ATTACK_2,
                TextureUtils.findAllAnimationFrames(animationsPath, "attackUnarmed2", skin)));
        animationMap.put(AnimationType.ATTACK_3, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.ATTACK_3,
                TextureUtils.findAllAnimationFrames(animationsPath, "attackUnarmed3", skin)));
        // HAIR_ATTACK is paired with the fourth unarmed attack sequence, "attackUnarmed4", not
        // with a hair-named one.
        animationMap.put(AnimationType.HAIR_ATTACK, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.HAIR_ATTACK,
                TextureUtils.findAllAnimationFrames(animationsPath, "attackUnarmed4", skin)));

        return animationMap;

    }

    /**
     * Builds the full set for one skin: every frame name below is searched under animationsPath
     * except the tombstone's.
     */
    public static Map<AnimationType, CustomDurationAnimation> findAnimationsInPath(String animationsPath, Skin skin) {
        // Capacity 15 leaves room above the 13 entries put here.
        final Map<AnimationType, CustomDurationAnimation> animationMap = new HashMap<>(15);

        animationMap.put(AnimationType.IDLE, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.IDLE,
                TextureUtils.findAllAnimationFrames(animationsPath, "idle", skin)));
        animationMap.put(AnimationType.ATTACK_1, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.ATTACK_1,
                TextureUtils.findAllAnimationFrames(animationsPath, "attackUnarmed", skin)));
        animationMap.put(AnimationType.ATTACK_2, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.ATTACK_2,
                TextureUtils.findAllAnimationFrames(animationsPath, "attackUnarmed2", skin)));
        animationMap.put(AnimationType.ATTACK_3, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.ATTACK_3,
                TextureUtils.findAllAnimationFrames(animationsPath, "attackUnarmed3", skin)));
        animationMap.put(AnimationType.HAIR_ATTACK, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.HAIR_ATTACK,
                TextureUtils.findAllAnimationFrames(animationsPath, "attackUnarmed4", skin)));
        // The return-to-idle frames are named "backToIdle_unarmed"; the supplier plays them once
        // at the default 0.05 s per frame.
        animationMap.put(AnimationType.BACK_TO_IDLE, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.BACK_TO_IDLE,
                TextureUtils.findAllAnimationFrames(animationsPath, "backToIdle_unarmed", skin)));
        animationMap.put(AnimationType.DASH, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.DASH,
                TextureUtils.findAllAnimationFrames(animationsPath, "dash", skin)));
        animationMap.put(AnimationType.BANNER_RAISED, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.BANNER_RAISED,
                TextureUtils.findAllAnimationFrames(animationsPath, "bannerRaise", skin)));
        animationMap.put(AnimationType.GRAVEBURST, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.GRAVEBURST,
                TextureUtils.findAllAnimationFrames(animationsPath, "graveBurst", skin)));
        animationMap.put(AnimationType.HIT, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.HIT,
                TextureUtils.findAllAnimationFrames(animationsPath, "hit", skin)));
        animationMap.put(AnimationType.DEAD, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.DEAD,
                TextureUtils.findAllAnimationFrames(animationsPath, "dead", skin)));
        animationMap.put(AnimationType.LANDING, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.LANDING,
                TextureUtils.findAllAnimationFrames(animationsPath, "landing", skin)));

        // The tombstone frames are shared by all skins and come from the entities folder.
        animationMap.put(AnimationType.TOMBSTONE, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.TOMBSTONE,
                TextureUtils.findAllAnimationFrames("Entities/", "tombstone", skin)));

        // Each type is put once, so no entry is overwritten.
        return animationMap;

    }
}

/*
 * Holds animation sets for two bosses. Each constructor registers named state animations built
 * from skin regions under the boss's atlas prefix, and picks up an optional weapon sprite. The
 * swift boss uses fixed frame durations, while the running chest boss reads its per-frame
 * durations from a JSON file.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.Map;

public class BossEnemies {
    public static class SwiftBossAnimation extends EnemyAnimations {

        public SwiftBossAnimation(Skin skin) {
            super(skin);

            String enemySkinPrefix = "Entities/Boss/Swift_Boss/";

            float attackSpeed = 0.2f;
            // Spreads 26 frames over attackSpeed times 3, so each frame lasts 0.6 / 26, about
            // 0.023 s, and the whole attack takes 0.6 s.
            register("ATTACKING", createAnimationCouple(attackSpeed * 3 / 26, skin::getRegion, 26, enemySkinPrefix, "attack"));
            // A single frame held for 10 s makes a state effectively a still image.
            register("IDLE", createAnimationCouple(10f, skin::getRegion, 1, enemySkinPrefix, "run", true));
            register("RUNNING", createAnimationCouple(0.07f, skin::getRegion, 6, enemySkinPrefix, "run", true));
            register("RUN_BUFFER", createAnimationCouple(0.2f, skin::getRegion, 1, enemySkinPrefix, "run", true));
            register("STAGGERED", createAnimationCouple(10f, skin::getRegion, 1, enemySkinPrefix, "stagger"));
            register("SPAWNING", createAnimationCouple(10f, skin::getRegion, 1, enemySkinPrefix, "arrival"));
            register("STAGGERED", createAnimationCouple(10f, skin::getRegion, 1, enemySkinPrefix, "stagger", true));
            register("LANDING", createAnimationCouple(0.02f, skin::getRegion,11, enemySkinPrefix, "land"));
            register("DASHING", createAnimationCouple(0.1f, skin::getRegion,1, enemySkinPrefix, "dash", true));
            register("DYING", createAnimationCouple(10f, skin::getRegion,1, enemySkinPrefix, "stagger", true)); // for now it's just staggered

            // Skin.optional returns null when the region is absent, so the weapon sprite can be
            // missing.
            weaponSprite = skin.optional(enemySkinPrefix + "weapon", TextureRegion.class);

            register("JUMPING", createAnimationCouple(0.01f, skin::getRegion,1, enemySkinPrefix, "jump"));

            register("FLY_UP", createAnimationCouple(0.07f, skin::getRegion,2, enemySkinPrefix, "fly_up", true));
            register("FLY_DOWN", createAnimationCouple(0.07f, skin::getRegion,1, enemySkinPrefix, "fly_down", true));
            register("FLY_LAND", createAnimationCouple(0.02f, skin::getRegion,5, enemySkinPrefix, "fly_land"));
            // JUMP_ENDED reuses the fly_land frames and timing.
            register("JUMP_ENDED", createAnimationCouple(0.02f, skin::getRegion,5, enemySkinPrefix, "fly_land"));

            // 13 frames at about 0.0346 s each add up to 0.45 s.
            register("KNIFE_LAUNCH", createAnimationCouple(0.034615386f, skin::getRegion,13, enemySkinPrefix, "knifeLaunch", false));
        }
    }

    public static class RunningChestBossAnimation extends EnemyAnimations {

        public RunningChestBossAnimation(Skin skin) {
            super(skin);

            String enemySkinPrefix = "Entities/Boss/Running_Chest_Boss/";

            register("IDLE", createAnimationCouple(10f, skin::getRegion, 1, enemySkinPrefix, "run", true));

            weaponSprite = skin.optional(enemySkinPrefix + "weapon", TextureRegion.class);

            // register other states with custom durations
            JsonDataReader jsonReader = ServiceProvider.get(JsonDataReader.class);
            // Maps an animation name to its per-frame durations; every key read below must be
            // present in the file.
            Map<String, float[]> animationFramesDurations = jsonReader.getFloatArrays("Entities/Boss/Running_Chest_Boss/running_chest_boss_animations.json");

            // The frame count is the array's length, so each frame takes its own duration from the
            // file.
            register("SPAWNING", createAnimationCouple(animationFramesDurations.get("arrival"), skin::getRegion, animationFramesDurations.get("arrival").length, enemySkinPrefix, "arrival"));
            register("LANDING", createAnimationCouple(animationFramesDurations.get("land"), skin::getRegion, animationFramesDurations.get("land").length, enemySkinPrefix, "land"));

            register("RUNNING", createAnimationCouple(animationFramesDurations.get("run"), skin::getRegion, animationFramesDurations.get("run").length, enemySkinPrefix, "run", true));
            register("FLY_UP", createAnimationCouple(animationFramesDurations.get("fly_up"), skin::getRegion, animationFramesDurations.get("fly_up").length, enemySkinPrefix, "fly_up", true));
            // JUMP_ENDED reuses the fly_up frames and durations.
            register("JUMP_ENDED", createAnimationCouple(animationFramesDurations.get("fly_up"), skin::getRegion, animationFramesDurations.get("fly_up").length, enemySkinPrefix, "fly_up", true));
            register("BALLOON_SWELL", createAnimationCouple(animationFramesDurations.get("balloon_swell"), skin::getRegion, animationFramesDurations.get("balloon_swell").length, enemySkinPrefix, "balloon_swell"));
            register("LEAVING", createAnimationCouple(animationFramesDurations.get("leave"), skin::getRegion, animationFramesDurations.get("leave").length, enemySkinPrefix, "leave", true));

        }
    }
}

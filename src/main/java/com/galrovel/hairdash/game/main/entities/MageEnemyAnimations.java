/*
 * Registers the mage's animation couples under the state names the view looks up, all from one
 * skin prefix. Most use a fixed duration per frame and a frame count. ATTACKING and DISAPPEARING
 * take per-frame tables whose lengths, 44 and 20, match their frame counts. FLY_OUT is set to
 * loop.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;

public class MageEnemyAnimations extends EnemyAnimations {

	public MageEnemyAnimations(String enemySkinPrefix, Skin skin, float attackSpeed) {

		super(skin);
		register("DYING", createAnimationCouple(10f, skin::getRegion, 1, enemySkinPrefix, "stagger", true));
		register("STAGGERED", createAnimationCouple(10f, skin::getRegion, 1, enemySkinPrefix, "stagger"));
		register("IDLE", createAnimationCouple(10f, skin::getRegion, 1, enemySkinPrefix, "land", true));
		register("SPAWNING", createAnimationCouple(1f / 10.f, skin::getRegion, 1, enemySkinPrefix, "land", true));
		register("LANDING", createAnimationCouple(1f / 10.f, skin::getRegion, 5, enemySkinPrefix, "fly"));
		register("RUNNING", createAnimationCouple(1f / 10.f, skin::getRegion, 5, enemySkinPrefix, "fly", true));
		register("RUN_BUFFER", createAnimationCouple(1f / 5.f, skin::getRegion, 1, enemySkinPrefix, "fly", true));
		float scale = 1 / 2f;
		// Halved values: d1 = 0.015 s and d2 = d3 = d4 = 0.01 s; the twelve zero entries after
		// index 11 give those frames no duration.
		float d1 = .03f * scale, d2 = .02f * scale, d3 = .02f * scale, d4 = .02f * scale;
		float[] durations = new float[]{d1, d1, d1, d1, d1, d1, d1, d1, d1, d1, d1, d2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, d2, d2, d3, d3, d3, d3, d3, d3, d3, d3, d4, d3, d3, d3, d3, d3, d3, d3, d3, d3};
		register("ATTACKING", createAnimationCouple(durations, skin::getRegion, 44, enemySkinPrefix, "attack"));
		// 0.35 / 40 = 0.00875 s for its one frame.
		register("APPEARING", createAnimationCouple(.35f / 40, skin::getRegion, 1, enemySkinPrefix, "land"));
		float sscale = .75f;
		// Long entries become 0.05 × 0.75 = 0.0375 s; entries 3 to 5 are zero.
		float[] durations2 = new float[]{.05f * sscale, .05f * sscale, .05f * sscale, 0 * sscale, 0 * sscale, 0 * sscale, .05f * sscale, .05f * sscale, .05f * sscale, .05f * sscale, .03f * sscale, .02f * sscale, .02f * sscale, .01f * sscale, .01f * sscale, .01f * sscale, .01f * sscale, .01f * sscale, .01f * sscale, .01f * sscale};
		register("DISAPPEARING", createAnimationCouple(durations2, skin::getRegion, 20, enemySkinPrefix, "flee"));

		// Set to loop right after it is registered, so it repeats for as long as it plays.
		register("FLY_OUT", createAnimationCouple(10f, skin::getRegion, enemySkinPrefix, "flee_dash"));
		get("FLY_OUT").setPlayMode(Animation.PlayMode.LOOP);
	}
}

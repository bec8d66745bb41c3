/*
 * Builds a dust-trail actor by collecting fourteen numbered smoke regions from a skin into an
 * animation that an AnimationActor plays.
 */
package com.galrovel.hairdash.utilities.scene2d.effect_factories;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;

public class Dusts {

	public static AnimationActor createDustFootLongTraing(Skin skin) {
		// The arguments give the playback order, frames 1 through 14. Each frame lasts 0.1
		// seconds, so one pass takes 1.4 seconds. Skin.getRegion throws if a region name is
		// absent, so a missing frame fails here rather than at draw time.
		Animation<TextureRegion> animation = new Animation<>(0.1f, getRegion(skin, "Entities/FX/FX_Dash_Smoke/FX_Dash_Smoke_1"), getRegion(skin, "Entities/FX/FX_Dash_Smoke/FX_Dash_Smoke_2"), getRegion(skin, "Entities/FX/FX_Dash_Smoke/FX_Dash_Smoke_3"), getRegion(skin, "Entities/FX/FX_Dash_Smoke/FX_Dash_Smoke_4"), getRegion(skin, "Entities/FX/FX_Dash_Smoke/FX_Dash_Smoke_5"), getRegion(skin, "Entities/FX/FX_Dash_Smoke/FX_Dash_Smoke_6"), getRegion(skin, "Entities/FX/FX_Dash_Smoke/FX_Dash_Smoke_7"), getRegion(skin, "Entities/FX/FX_Dash_Smoke/FX_Dash_Smoke_8"), getRegion(skin, "Entities/FX/FX_Dash_Smoke/FX_Dash_Smoke_9"), getRegion(skin, "Entities/FX/FX_Dash_Smoke/FX_Dash_Smoke_10"), getRegion(skin, "Entities/FX/FX_Dash_Smoke/FX_Dash_Smoke_11"), getRegion(skin, "Entities/FX/FX_Dash_Smoke/FX_Dash_Smoke_12"), getRegion(skin, "Entities/FX/FX_Dash_Smoke/FX_Dash_Smoke_13"), getRegion(skin, "Entities/FX/FX_Dash_Smoke/FX_Dash_Smoke_14"));
		return new AnimationActor(animation);
	}

	/**
	 * Thin wrapper that keeps the long frame list readable.
	 */
	private static TextureRegion getRegion(Skin skin, String region) {
		return skin.getRegion(region);
	}
}

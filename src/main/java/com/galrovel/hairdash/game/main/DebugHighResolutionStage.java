/*
 * Stage on a 4× extended viewport (min 1920×1280, max 3920×3280) holding one layer whose children
 * receive touches. The layer is refitted to the world size on every resize.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.Layer;

public class DebugHighResolutionStage extends AbstractStage {

	private static final int RES = 4;
	private final Layer baseHomeLayer;

	public DebugHighResolutionStage(Batch batch) {
		super(new ExtendViewport(480 * RES, 320 * RES, 480 * RES + 500 * RES, 320 * RES + 500 * RES), Utility.requireNonNull(batch));
		baseHomeLayer = new Layer(Touchable.childrenOnly);
		addActor(baseHomeLayer);
	}

	@Override
	public void resize(int screenWidth, int screenHeight) {
		super.resize(screenWidth, screenHeight);
		// The layer is sized to the world size the viewport chose, not to the screen pixels.
		baseHomeLayer.resize(getWidth(), getHeight());
	}
}

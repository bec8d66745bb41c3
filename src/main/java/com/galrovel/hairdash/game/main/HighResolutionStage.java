/*
 * Stage whose extended viewport scales by `res`. For example, `res` 4 gives min 1920×1280 and max
 * 3920×3280. It holds one layer with touchable children, refitted on resize.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.Layer;

public class HighResolutionStage extends AbstractStage {
	static final int LOW_RES = 1;
	public static final int HIGH_RES = 4;
	private final Layer layer;

	public HighResolutionStage(int res, Batch batch) {
		super(new ExtendViewport(480 * res, 320 * res, 480 * res + 500 * res, 320 * res + 500 * res), Utility.requireNonNull(batch));
		layer = new Layer(Touchable.childrenOnly);
		addActor(layer);
	}

	@Override
	public void resize(int screenWidth, int screenHeight) {
		super.resize(screenWidth, screenHeight);
		layer.resize(getWidth(), getHeight());
	}

	/**
	 * Unlike the top UI layer in `HDUIStage`, the resizable is shown immediately after being
	 * added.
	 */
	public void addResizable(Layer.Resizable resizable) {
		layer.addResizable(resizable);
		resizable.show();
	}
}

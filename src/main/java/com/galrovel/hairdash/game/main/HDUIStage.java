/*
 * UI stage on a 4× extended viewport with three layers stacked bottom to top: a swappable home
 * layer, a pop-in layer and a top UI layer. `setHomeLayer` replaces the home layer and pushes it
 * to the back. `onHomeRemoved` detaches the home and pop-in layers but keeps the top UI. `resize`
 * refits all three to the world size.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.home.HomeLayerHD;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.Layer;

public class HDUIStage extends AbstractStage {
	private static final int RES = 4;
	private final Layer topUILayer;
	private final Layer popInHomeLayer;
	private final EntitiesSpeedManager speedManager;

	/**
	 * Starts as a detached placeholder, so resizing and removing it are harmless until
	 * `setHomeLayer` installs a real one.
	 */
	private Layer baseHomeLayer;

	public HDUIStage(EntitiesSpeedManager speedManager, Batch batch) {
		super(new ExtendViewport(480 * RES, 320 * RES, 480 * RES + 500 * RES, 320 * RES + 500 * RES), Utility.requireNonNull(batch));
		this.speedManager = speedManager;
		topUILayer = new Layer(Touchable.childrenOnly);
		popInHomeLayer = new Layer(Touchable.disabled);
		baseHomeLayer = new Layer(Touchable.disabled);
		addActor(popInHomeLayer);
		addActor(topUILayer); // make sure topUILayer is always above
	}

	/**
	 * The new layer is sized at once because no resize may follow. `toBack` keeps it under the
	 * pop-in and top UI layers added in the constructor.
	 */
	void setHomeLayer(HomeLayerHD homeLayer) {
		baseHomeLayer.remove();
		baseHomeLayer = homeLayer;
		addActor(baseHomeLayer);
		baseHomeLayer.resize(getWidth(), getHeight());
		baseHomeLayer.toBack();
	}

	void onHomeRemoved() {
		baseHomeLayer.remove();
		popInHomeLayer.remove();
	}


	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void resize(int screenWidth, int screenHeight) {
		super.resize(screenWidth, screenHeight);
		baseHomeLayer.resize(getWidth(), getHeight());
		topUILayer.resize(getWidth(), getHeight());
		popInHomeLayer.resize(getWidth(), getHeight());
	}

	public void addHomeResizableAndShow(Layer.Resizable resizable) {
		baseHomeLayer.addResizable(resizable);
		resizable.show();
	}

	public void addTopUIResizableAndShow(Layer.Resizable resizable) {
		topUILayer.addResizable(resizable);
		// Showing is deferred 0.1 s through an action on the resizable itself, so it only happens
		// while that actor is acted on in this stage.
		resizable.addAction(Actions.delay(0.1f, Actions.run(resizable::show)));
	}
}

/*
 * A stage whose default viewport extends between 480x320 and 980x820 world units. resize updates
 * the viewport without centering it, then puts the camera at (240, 160) for any world size, since
 * W/2 - (W - 480)/2 always equals 240. The 480x320 area therefore stays centered, with extra space
 * shown equally on each side.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class AbstractStage extends Stage {

	public AbstractStage() {
		super(new ExtendViewport(480f, 320f, 980f, 820f));
	}

	public AbstractStage(Viewport viewport) {
		super(viewport);
	}

	public AbstractStage(Viewport viewport, Batch batch) {
		super(viewport, batch);
	}

	public void resize(int screenWidth, int screenHeight) {
		Viewport viewport = getViewport();
		viewport.update(screenWidth, screenHeight, false);
		Camera camera = viewport.getCamera();
		Vector3 position = camera.position;
		position.x = viewport.getWorldWidth() / 2 - (viewport.getWorldWidth() - 480f) / 2;
		position.y = viewport.getWorldHeight() / 2 - (viewport.getWorldHeight() - 320f) / 2;
		camera.update();
		// This runs after viewport.update so the root takes the new world width and height.
		getRoot().setSize(getWidth(), getHeight());
	}
}

/*
 * Owns the current points layer and forwards each hit to it as a spawned point label.
 */
package com.galrovel.hairdash.game.main.entities.points;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.Direction;

public class PointsComponent {
	private PointsLayer pointsLayer = new PointsLayerCumulate();

	public Actor getPointsLayer() {
		return pointsLayer.asActor();
	}

	public void onHit(float x, float top, Direction dir, int nbPoints) {
		pointsLayer.spawnPoint(nbPoints, x, top, dir);
	}

	public void reset() {
		// Replaces the layer with a new actor; callers must fetch it again from getPointsLayer and
		// add it to the stage.
		pointsLayer = new PointsLayerCumulate();
	}
}

/*
 * Contract for a layer that spawns point labels and exposes itself as an actor.
 */
package com.galrovel.hairdash.game.main.entities.points;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.Direction;

interface PointsLayer {
	void spawnPoint(int nbPoints, float x, float top, Direction dir);

	Actor asActor();
}

/*
 * Base scene2d layer for floating point labels, with spawnPoint left for subclasses and shared
 * static helpers that attach animations to a label group. A subclass calls an appear helper, then
 * a transition such as fadeOut, whose callback runs before the group removes itself.
 */
package com.galrovel.hairdash.game.main.entities.points;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.graphics.BaseGroup;

public class BasePointsLayer extends BaseGroup implements PointsLayer {
	@Override
	public void spawnPoint(int nbPoints, float x, float top, Direction dir) {
		// Subclasses must override this, or any spawned point throws.
		throw new IllegalStateException("Override this");
	}

	@Override
	public Actor asActor() {
		return this;
	}

	static void bounceAndRotateAppear(Group pointsLabel, Direction dir, float defaultScale) {
		// Without transform enabled, the Group's scale and rotation would not apply to its
		// children.
		pointsLabel.setTransform(true);

		// Scaling and rotation are done about the centre, so the label grows in place.
		pointsLabel.setOrigin(Align.center);
		pointsLabel.setScale(0);
		// Starts tilted by dir.v times 5 degrees, then rotates back to 0 in 0.05s after a 0.1s
		// delay.
		pointsLabel.setRotation(dir.v * 5);

		// Overshoots anisotropically, e.g. default 1.1 peaks at 1.65 by 2.2 before settling back
		// in 0.05s.
		float scaleToX = defaultScale * 1.5f;
		float scaleToY = defaultScale * 2.0f;

		pointsLabel.addAction(Actions.parallel(
			Actions.sequence(
				Actions.scaleTo(scaleToX, scaleToY, 0.1F, Interpolation.circleOut),
				Actions.scaleTo(defaultScale, defaultScale, 0.05F, Interpolation.exp5In)),

			Actions
				.delay(0.1F, Actions.sequence(Actions.rotateTo(0f, 0.05f)))
		));
	}

	static void bounceAppear(Group pointsLabel) {
		pointsLabel.setTransform(true);

		pointsLabel.setOrigin(Align.center);
		pointsLabel.setScale(0);

		pointsLabel.addAction(Actions.sequence(
			Actions.scaleTo(1.5f, 2.0F, 0.1F, Interpolation.circleOut),
			Actions.scaleTo(1.0f, 1.0f, 0.05F, Interpolation.exp5In)

		));
	}

	static void normalUpTransition(Group pointsLabel, Runnable onComplete) {
		// The callback runs after the fade and before removal, so it can clear references to the
		// group.
		pointsLabel.addAction(Actions.sequence(
			Actions.moveBy(0, 10, 0.3f),
			Actions.fadeOut(0.05f),
			Actions.run(onComplete),
			Actions.removeActor()));
	}

	static void fadeOut(Group pointsLabel, Runnable onComplete) {
		pointsLabel.addAction(Actions.sequence(
			Actions.delay(0.3f),
			Actions.fadeOut(0.05f),
			Actions.run(onComplete),
			Actions.removeActor()));
	}

	static void speedDownTransition(Group pointsLabel) {
		pointsLabel.addAction(Actions.moveBy(0, 20, 0.1f, Interpolation.exp5Out));
	}
}

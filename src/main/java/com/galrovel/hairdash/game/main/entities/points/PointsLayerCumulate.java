/*
 * Merges hits that come quickly one after another into one running total label. The label's yellow
 * text has a blank overlay on top that flashes out. Each hit grows the label and restarts its
 * fade, and the group drops its reference when the fade ends.
 */
package com.galrovel.hairdash.game.main.entities.points;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

public class PointsLayerCumulate extends BasePointsLayer {
	/**
	 * Counts hits in the current label; it feeds the growing scale.
	 */
	private int internalCounter = 0;
	private Group labelGroup = null;
	private ScalableLabel pointsLabel = null;
	private ScalableLabel pointsLabelBlank = null;

	@Override
	public void spawnPoint(int nbPoints, float x, float top, Direction dir) {
		internalCounter++;

		// Shifts the spawn point by 10 times dir.v, against the direction.
		x -= 10 * dir.v;

		if (labelGroup == null) {
			// A new label starts at count 1, even if earlier labels raised the counter.
			internalCounter = 1;

			pointsLabel = Layouts.text(String.valueOf(nbPoints), "data/fonts/awesome_16_style1_complete.fnt", 25);
			pointsLabel.setColor(ColorConstants.FONT_YELLOW_1);
			pointsLabelBlank = Layouts.text(String.valueOf(nbPoints), "data/fonts/awesome_16_style1_complete_blank.fnt", 25);

			labelGroup = new Group();
			labelGroup.addActor(pointsLabel);
			labelGroup.addActor(pointsLabelBlank);

			addActor(labelGroup);

			labelGroup.setPosition(x - pointsLabel.getWidth() / 2f, top);

			pointsLabelBlank.getColor().a = 1f;
			pointsLabelBlank.addAction(Actions.delay(0.025f, Actions.fadeOut(0.05f)));

			bounceAndRotateAppear(labelGroup, dir, 1f);

			// Clearing labelGroup when the fade finishes makes the next hit create a new label.
			fadeOut(labelGroup, () -> {
				labelGroup = null;
			});
		} else {

			// Cancels the pending fade and the earlier bounce, so the label stays while hits keep
			// coming.
			labelGroup.clearActions();
			labelGroup.getColor().a = 1f; // to cancel the last fade out

			// Label text only ever comes from String.valueOf, so parsing is safe; e.g. "3" plus 2
			// shows "5".
			int newNbPoints = Integer.parseInt(pointsLabel.getText()) + nbPoints;
			pointsLabel.setText(String.valueOf(newNbPoints));
			pointsLabelBlank.setText(pointsLabel.getText());
			pointsLabelBlank.clearActions();
			pointsLabelBlank.getColor().a = 1f;

			pointsLabelBlank.addAction(Actions.delay(0.05f, Actions.fadeOut(0.05f, Interpolation.exp5In)));

			// Scale grows by a twentieth per hit, e.g. the third hit settles at 1.15.
			bounceAndRotateAppear(labelGroup, dir, 1f + (internalCounter / 20f));

			labelGroup.addAction(Actions.sequence(
					Actions.moveTo(x - pointsLabel.getWidth() / 2f, top, 0.1f, Interpolation.exp5),
					Actions.run(() -> fadeOut(labelGroup, () -> {
						labelGroup = null;
					}))
				)
			);
		}
	}
}

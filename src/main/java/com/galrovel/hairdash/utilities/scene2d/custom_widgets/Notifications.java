/*
 * Builds a small "!" label from a bitmap font that bobs up and down forever, for use as an
 * attention marker.
 */
package com.galrovel.hairdash.utilities.scene2d.custom_widgets;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

public class Notifications {

	private Notifications() {
	}

	public static ScalableLabel createExclamationMark() {
		ScalableLabel exclamationMark = Layouts.text("!", "data/fonts/awesome_16_style11_complete.fnt", 35);

		// Each cycle rises 3 units in half a second and then falls 3 units, so the net drift is
		// zero and the label keeps returning to its laid-out position.
		exclamationMark.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 3, 0.5f, Interpolation.exp5Out), Actions.moveBy(0, -3, 0.5f,
				Interpolation.exp5In))));
		return exclamationMark;
	}
}

/*
 * Adds a frame-rate counter to a stage only in development configuration. The counter refreshes
 * its text, color, position and alpha on every act and does not take touch input.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class Debugs {
	public static void addDebugFPSToStage(Stage stage) {
		if (!ServiceProvider.get(GameConfiguration.class).isDevelopment()) {
			return;
		}
		Utility.requireNonNull(stage);
		Label label = UIS.boldText50("", Color.WHITE);
		// A forever run action executes on every act. It only runs once the label is on the stage,
		// so the parent lookup happens after addActor.
		label.addAction(Actions.forever(Actions.run(() -> {
			label.toFront();
			int fps = Gdx.graphics.getFramesPerSecond();
			label.setText("" + fps);
			// Above 50 gives green, 31 to 50 gives yellow, 30 or less gives red.
			label.setColor(fps > 50 ? Color.GREEN : fps > 30 ? Color.YELLOW : Color.RED);
			Group parent = label.getParent();
			float parentWidth = parent.getWidth();
			// A parent width of 800 gives x = -160.
			float x = -(parentWidth - 480) / 2;
			label.setPosition(x, -300);
			// Alpha is set after the color on every run, so the half transparency stays through
			// each color change.
			label.getColor().a = 0.5f;
		})));
		label.setTouchable(Touchable.disabled);
		stage.addActor(label);
	}
}

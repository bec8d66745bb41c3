/*
 * Builds a spawner that shows a "+points" label at a given x on the entities layer. The label's
 * colour steps every 0.1s, and it rises 30 units and fades over 0.7s before removing itself.
 */
package com.galrovel.hairdash.game.main.entities.points;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

public class Views {

	public static BiConsumer<Integer, Float> pointSpawner(EntitiesLayer layer) {
		return (pt, x) -> {
			// The font is looked up through FontManager on every spawned label.
			BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_32_style1_complete.fnt");
			ScalableLabel pts = new ScalableLabel("+" + pt + "", font, 24);
			// The four colour steps take 0.4s, running alongside the 0.7s rise and fade; removal
			// follows once both are done.
			pts.addAction(Actions.sequence(Actions.parallel(
							Actions.sequence(
									Actions.color(Color.RED),
									Actions.delay(0.1f),
									Actions.color(Color.CYAN),
									Actions.delay(0.1f),
									Actions.color(Color.YELLOW),
									Actions.delay(0.1f),
									Actions.color(Color.GREEN),
									Actions.delay(0.1f)),
							Actions.moveBy(0, 30, 0.7f),
							Actions.fadeOut(0.7f, Interpolation.exp5In)),
							Actions.removeActor()));

				// Height is fixed at 124; only x comes from the caller.
				pts.setPosition(x, 124f);
				Layouts.centerOnX(pts, x);

				layer.addProjectileFX(pts);
			};
		}

}

/*
 * Builds a HUD group from one white skin region, tinted two ways: a translucent black pad and a
 * thin opaque black bar centred on a 480-wide area.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

class InGamePlayerPads extends Group {
	private final TextureActor middleBar;
	private final TextureActor hudPad;

	InGamePlayerPads(Player playablePlayer, Skin skin) {
		TextureRegion whitePixelRegion = skin.getRegion("UI/Transitions/white_background");
		int middleBarWidth = 2;
		// With a width of 2 the bar starts at x = (480 - 2) / 2 = 239, so it covers 239 to 241,
		// centred on 480.
		middleBar = new TextureActor(middleBarWidth, 100f,
				(480 - middleBarWidth) / 2f, 0, whitePixelRegion);

		hudPad = new TextureActor(getWidth(), 100f,
				0, 0, whitePixelRegion);

		middleBar.setColor(Color.BLACK);
		middleBar.setColor(Color.BLACK);
		hudPad.setColor(new Color(0, 0, 0, .15F));

		// The pad is added first so the bar draws over it.
		addActor(hudPad);
		addActor(middleBar);
	}
}

/*
 * A translucent player marker: a red 40 by 100 block centered on a yellow band 200 wide and just
 * as tall, with alpha 0.4 and a centered origin.
 */
package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

class EditorPlayerMarker extends BaseGroup {
	EditorPlayerMarker(Skin skin) {
		setSize(40, 100);
		TextureActor range = Layouts.whiteSquare(skin, Color.YELLOW);
		TextureActor marker = Layouts.whiteSquare(skin, Color.RED);
		addActor(range);
		addActor(marker);
		Layouts.copySize(range, this);
		Layouts.copySize(marker, this);
		range.setWidth(200);
		// The band is wider than the group, so centering puts it at x = -80, spilling 80 past each
		// side.
		Layouts.centerXInParent(range, this);

		getColor().a = 0.4f;

		setOrigin(Align.center);
	}
}

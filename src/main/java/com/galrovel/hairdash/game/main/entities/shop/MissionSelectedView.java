/*
 * Shows a "Mission selected:" caption above the given mission view, centered in a table.
 */
package com.galrovel.hairdash.game.main.entities.shop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.Layouts;

class MissionSelectedView extends Table {

    MissionSelectedView(Actor missionView) {
        center();
        add(Layouts.text("Mission selected:", 16, ColorConstants.W_BLACK_3)).padBottom(4).row();
        // The mission view spans the table's width minus 40 units of padding on each side.
        add(missionView).fillX().expandX().padRight(40).padLeft(40);
    }
}

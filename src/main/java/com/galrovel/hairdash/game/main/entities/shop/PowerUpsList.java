/*
 * Lays out three identical columns side by side, 10 units apart, each a 50x50 square above a 50x20
 * square in one dark color, 5 units apart.
 */
package com.galrovel.hairdash.game.main.entities.shop;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.Layouts;

public class PowerUpsList extends HorizontalGroup {
    /**
     * Package-private constructor, so only code in the shop package can build this list.
     */
    PowerUpsList(final Skin skin) {
        space(10);
        addPowerUp(skin);
        addPowerUp(skin);
        addPowerUp(skin);
    }

    private void addPowerUp(Skin skin) {
        VerticalGroup powerUp = new VerticalGroup();

        powerUp.space(5);
        powerUp.addActor(Layouts.whiteSquare(skin, 50, 50, ColorConstants.W_BLACK_6));
        powerUp.addActor(Layouts.whiteSquare(skin, 50, 20, ColorConstants.W_BLACK_6));

        addActor(powerUp);

    }
}

/*
 * A currency view that shows the in-game gold icon and never has a plus button, with layout and
 * skin given by the caller.
 */
package com.galrovel.hairdash.game.main.currencies.views;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Consumer;

public class GoldViewActor extends CurrencyView {

    public GoldViewActor(Consumer<? super CurrencyView> layout, Skin skin) {
        super(skin.getRegion("UI/Rogue/InGame/in_game_gold"), false, layout, skin);
    }
}

/*
 * A currency view that uses the gem icon; the plus button is optional, and the two-argument
 * constructor leaves it off.
 */
package com.galrovel.hairdash.game.main.currencies.views;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Consumer;

public class GemsViewActor extends CurrencyView {

    public GemsViewActor(Consumer<? super CurrencyView> layout, Skin skin) {
        this(layout, skin, false);
    }

    public GemsViewActor(Consumer<? super CurrencyView> layout, Skin skin, boolean hasPlusButton) {
        super(skin.getRegion("UI/GameUI/GlobalLayer/icon_gem"), hasPlusButton, layout, skin);
    }
}

/*
 * A currency view with the hit icon and no plus button, reusing the shared counter and label to
 * show a score.
 */
package com.galrovel.hairdash.game.main.currencies.views;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Consumer;

public class ScoreViewActor extends CurrencyView {

    public ScoreViewActor(Consumer<? super CurrencyView> layout, Skin skin) {
        super(skin.getRegion("UI/Rogue/InGame/hit_icon"), false, layout, skin);
    }
}

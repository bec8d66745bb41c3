/*
 * Holds a static factory for the in-game gold coin actor; the class cannot be instantiated.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public final class GoldCoinAnimations {


    /**
     * Builds the coin from the skin region UI/Rogue/InGame/in_game_gold and scales its size by
     * 1.4.
     */
    public static Actor createInGameGoldJump(Skin skin) {
        TextureActor coin = new TextureActor(skin.getRegion("UI/Rogue/InGame/in_game_gold"));
        Layouts.scaleSize(coin, 1.4f);
        return coin;
    }

    private GoldCoinAnimations() {
        // Throws even if reached by reflection.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}

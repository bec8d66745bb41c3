/*
 * Supplies shop item icons as factories rather than actors, so each call builds a fresh actor.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public final class  PowerUpShopItemIcons {
    public static Supplier<Actor> slowMotion(Skin skin){
        return () -> {
            TextureActor bkg = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
            // The slow-motion icon is a plain white region sized 40 by 40.
            bkg.setSize(40f, 40f);
            return bkg;
        };
    }

    private PowerUpShopItemIcons(){
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}

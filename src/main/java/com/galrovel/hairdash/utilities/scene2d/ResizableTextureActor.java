package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * {@link TextureActor} of a skin region, drawn stretched to the actor's current size.
 */
public class ResizableTextureActor extends TextureActor {

    public ResizableTextureActor(String regionName, Skin skin) {
        super(skin.getRegion(regionName));
    }
}

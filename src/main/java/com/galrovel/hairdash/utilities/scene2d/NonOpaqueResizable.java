package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Transparent {@link Layer.Resizable}: only its children catch touches and showing it keeps the previous resizable visible.
 */
public class NonOpaqueResizable extends Layer.Resizable {

    public NonOpaqueResizable() {
        super(Touchable.childrenOnly);
    }

    @Override
    public void resize(float width, float height) {
        setSize(width, height);
    }

    @Override
    public void show() {
    }
}

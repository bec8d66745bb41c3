/*
 * Popup stage with an ExtendViewport scaled by res that holds one Layer. The Layer passes touches
 * only to its children and is resized to the stage's world size on every resize.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.Layer;

/**
 * Stage with texture of {@link #LOW_RES} size for popups,
 * drawn above the other popup stages.
 */
public class TopLowResolutionStage extends AbstractStage {

    static final int LOW_RES = 1;
    private static final int HIGH_RES = 1;
    private final Layer layer;

    TopLowResolutionStage(int res, Batch batch) {
        // The world is at least 480*res by 320*res and extends by up to 500*res on each axis. With
        // res 1 that means a minimum of 480x320 and a maximum of 980x820.
        super(new ExtendViewport(res*480, res*320, res*480 +500*res, res*320 + 500*res), Utility.requireNonNull(batch));
        layer = new Layer(Touchable.childrenOnly);
        addActor(layer);
    }

    @Override
    public void resize (int screenWidth, int screenHeight) {
        super.resize(screenWidth, screenHeight);
        layer.resize(getWidth(), getHeight());
    }

    /**
     * The resizable is added to the layer first and only then shown.
     */
    public void addResizable(Layer.Resizable resizable) {
        layer.addResizable(resizable);
        resizable.show();
    }

}

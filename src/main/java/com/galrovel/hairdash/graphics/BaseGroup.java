/*
 * A scene2d Group whose constructors default to no touch input, zero bounds, origin at the
 * bottom-left and no transform, and whose act hands children a scaled delta.
 */
package com.galrovel.hairdash.graphics;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class BaseGroup extends Group {
    /**
     * Multiplier applied to each act delta: 1 leaves timing unchanged, and 0.5 runs child actions
     * at half speed.
     */
    private float deltaScale = 1f;

    public BaseGroup() {
        super();
        this.setBounds(0, 0, 0, 0);
        this.setTouchable(Touchable.disabled);
        this.setOrigin(0, 0);
        setTransform(false);
    }

    public BaseGroup(Touchable touchable, boolean needTransform) {
        this();
        setTouchable(touchable);
        setTransform(needTransform);
    }

    public BaseGroup(Touchable touchable) {
        this();
        this.setTouchable(touchable);
    }


    /**
     * Does not chain to the no-arg constructor, so position, size, touchability and transform come
     * only from the arguments.
     */
    public BaseGroup(float x, float y, float width, float height, Touchable touchable, boolean needTransform) {
        super();
        this.setPosition(x, y);
        this.setSize(width, height);
        this.setTouchable(touchable);
        this.setOrigin(0, 0);
        setTransform(needTransform);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta * deltaScale);
    }

    public void setDeltaScale(float deltaScale) {
        this.deltaScale = deltaScale;
    }

}

/*
 * Abstract group type for overlays that leave a rectangular focus area open; subclasses decide how
 * they lay out around that area. The constructors only pass their arguments to BaseGroup.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.graphics.BaseGroup;

public abstract class HollowActor extends BaseGroup {

    public HollowActor() {
    }

    public HollowActor(Touchable touchable, boolean transform) {
        super(touchable, transform);
    }

    public HollowActor(Touchable touchable) {
        super(touchable);
    }

    public HollowActor(float x, float y, float width, float height, Touchable touchable, boolean transform) {
        super(x, y, width, height, touchable, transform);
    }

    /**
     * Sets the focus rectangle in the group's local coordinates.
     */
    public abstract void focus(float x, float y, float width, float height);

    /**
     * Returns the current focus rectangle.
     */
    public abstract BoundsUtils.Bounds getFocus();
}

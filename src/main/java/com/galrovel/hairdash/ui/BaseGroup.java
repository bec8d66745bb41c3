package com.galrovel.hairdash.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Base group to get custom configuration in subclasses without writing the same configuration everywhere
 * @deprecated
 */
@Deprecated()
public class BaseGroup extends Group {

    public BaseGroup(float x, float y, float width, float height, Touchable touchEnabled, boolean tranform) {
        setBounds(x,y,width,height);
        setTouchable(touchEnabled);
        // Origin at the centre so that scaling and rotation pivot around the middle; they only
        // apply when transform is true.
        setOrigin(width/2,height/2);
        setTransform(tranform);
    }
}

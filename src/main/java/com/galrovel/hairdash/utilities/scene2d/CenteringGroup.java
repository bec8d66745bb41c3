package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A group where its children are always centered relative to the width whenever it changes size
 */
public class CenteringGroup extends Group {
    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        // Every child is stretched to the group's full width, overwriting its own width, and then
        // centered on x.
        for (Actor child : getChildren()){
            child.setWidth(width);
            Layouts.centerXInParent(child, this);
        }
    }
}

/*
 * Holds a shared layout rule that places a mark near the left end of a button's top edge.
 */
package com.galrovel.hairdash.utilities.constants;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.utilities.BiConsumer;

public class UIConstants {

    /**
     * Sets the mark's x to 4 and centres the mark on the button's top edge. For a 40-high button
     * and a 20-high mark, y = 40 - 10 = 30, so half the mark extends above the button. Heights are
     * read when the rule runs.
     */
    public static BiConsumer<Actor, Actor> LAYOUT_EXCLAMATION_MARK_ON_BUTTON = (mark, button) ->
            mark.setPosition(4, button.getHeight() - mark.getHeight() / 2);

    private UIConstants() {
    }
}

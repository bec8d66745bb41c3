/*
 * A group that ignores touch and starts at zero position and size, with nothing added to
 * BaseGroup.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.graphics.BaseGroup;

public class ShadowsLayer extends BaseGroup {
    ShadowsLayer() {
        super(0,0,0,0, Touchable.disabled, false);
    }
}

/*
 * A zero-sized group with touch disabled that adds no behaviour beyond BaseGroup.
 */
package com.galrovel.hairdash.game.main.entities.in_game_layers;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.graphics.BaseGroup;

public class InGameEnemiesLayer extends BaseGroup {
    public InGameEnemiesLayer() {
        super(0, 0, 0, 0, Touchable.disabled, false);
    }
}

/*
 * HUD layer for the editor controller; only its children receive touch input.
 */
package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.utilities.scene2d.Layer;

class EditorControllerHUD extends Layer {

    EditorControllerHUD() {
        super(Touchable.childrenOnly);
    }

}

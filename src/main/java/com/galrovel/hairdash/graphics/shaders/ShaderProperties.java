/*
 * Mutable set of uniform values for the shared shader. mode selects passthrough, plain color or
 * outline, and each init method switches the mode.
 */
package com.galrovel.hairdash.graphics.shaders;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

class ShaderProperties {
    float mode = 0;
    Vector2 viewportInverse = new Vector2(1, 1);
    float outlineThickness = 1;
    float outlineStep = 1;
    Color outlineColor = new Color(Color.WHITE);

    void initPassthrough() {
        mode = ShadersConstants.PASSTHROUGH_MODE;
    }

    void initOutline(float viewportWidth, float viewportHeight, float outlineThickness, Color outlineColor) {
        mode = ShadersConstants.OUTLINE_MODE;
        viewportInverse.set(1 / viewportWidth, 1 / viewportHeight);
        this.outlineThickness = outlineThickness;
        // Step grows with viewport width and is capped at 1: a 35-wide viewport gives 0.5, and any
        // width of 70 or more gives 1.
        outlineStep = Math.min(1, viewportWidth / 70f);
        this.outlineColor.set(outlineColor);
    }

    void initPlainColor() {
        mode = ShadersConstants.PLAIN_COLOR_MODE;
    }

}

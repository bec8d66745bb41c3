/*
 * Draws a nine-patch like its parent, but while the flash flag is on it wraps each draw in the
 * shared white shader with u_whiteValue set to 0.7, then resets the batch to its default shader.
 */
package com.galrovel.hairdash.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.galrovel.hairdash.utilities.constants.ColorConstants;

public class CustomNinePatchDrawable extends NinePatchDrawable {

    /**
     * Set through flash and read on every draw call.
     */
    private boolean flashing = false;

    public CustomNinePatchDrawable(NinePatch patch) {
        super(patch);
    }

    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {
        if(flashing){
            batch.setShader(ColorConstants.WHITE_SHADER);
            // The uniform is set after setShader because that call binds the shader while the
            // batch is drawing, so the value reaches the active program.
            ColorConstants.WHITE_SHADER.setUniformf("u_whiteValue", 0.7f);
        }
        super.draw(batch, x, y, width, height);
        if(flashing) {
            // Passing null restores the batch's default shader, so later drawables are not
            // whitened.
            batch.setShader(null);
        }
    }

    @Override
    public void draw(Batch batch, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) {
        if(flashing){
            batch.setShader(ColorConstants.WHITE_SHADER);
            ColorConstants.WHITE_SHADER.setUniformf("u_whiteValue", 0.7f);
        }
        super.draw(batch, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
        if(flashing) {
            batch.setShader(null);
        }
    }

    public void flash(boolean toggleFlash){
        flashing = toggleFlash;
    }
}

/*
 * Float mode identifiers that ShaderProperties stores as its mode.
 */
package com.galrovel.hairdash.graphics.shaders;

class ShadersConstants {
    static final float PASSTHROUGH_MODE = 0;
    static final float PLAIN_COLOR_MODE = 1;
    static final float OUTLINE_MODE = 2;

}

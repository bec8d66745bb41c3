/*
 * Lazily builds one shared ShaderProgram from a vertex and a fragment source read from internal
 * files, and hands it out through getInstance. If compilation fails, the compile log and both file
 * paths go to standard error and the process exits.
 */
package com.galrovel.hairdash.graphics.shaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class ShaderManager {
    private final ShaderProgram uberShader;
    private static ShaderManager INSTANCE;

    private ShaderManager() {
        String vertexShader = Gdx.files.internal("data/shaders/multi_shader.vert").readString();
        String fragmentShader = Gdx.files.internal("data/shaders/multi_shader.frag").readString();
        uberShader = new ShaderProgram(vertexShader, fragmentShader);
        if (!uberShader.isCompiled()) {
            System.err.println(uberShader.getLog()
                    + "In shader files : " + "data/shaders/multi_shader.vert " + "data/shaders/multi_shader.frag");
            System.exit(0);
        }
    }

    public static ShaderManager getInstance() {
        // The first call compiles the shader, so it needs a live GL context.
        if (INSTANCE == null) {
            INSTANCE = new ShaderManager();
        }
        return INSTANCE;
    }

    public ShaderProgram getUberShader() {
        return uberShader;
    }

}

/*
 * Defines the shared palette as static Color fields, the ButtonColor enum pairing released and
 * pressed texture names, and one shader program, all created once when the class is first loaded.
 * Some colours come from ColorUtils helpers and some from libGDX 0–1 float components. libGDX
 * Color objects are mutable, so calling set, mul or similar on one of these fields changes it for
 * every user; copy it with cpy() first to keep the shared value. Loading the class also compiles
 * WHITE_SHADER, so the class must first be touched once an OpenGL context exists.
 */
package com.galrovel.hairdash.utilities.constants;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;

public class ColorConstants {
    public static final Color SLOWMO_COLOR = ColorUtils.genColor("1d6fd4");
    public static final Color SHIELD_COLOR = ColorUtils.genColor("106d56");
    public static final Color SCORE_COLOR = ColorUtils.genColor("e5bc2f");
    /**
     * Refers to libGDX's own Color.RED object rather than a copy, so changing KILLALL_COLOR in
     * place also changes Color.RED everywhere in the application.
     */
    public static final Color KILLALL_COLOR = Color.RED;
    /**
     * Float components run from 0 to 1 in libGDX, and the fourth argument is alpha, where 1 means
     * fully opaque.
     */
    public final static Color PURPLE = new Color(0.3764706f, 0.13333334f, 0.5294118f, 1);
    public final static Color LEFT_BLUE = new Color(0.101960786f, 0.29803923f, 0.78431374f, 1);
    public final static Color RIGHT_RED = new Color(0.91764706f, 0.11764706f, 0.07450981f, 1);
    public final static Color RANGE_ACTOR_TOP_LEFT_BLUE = new Color(0.50980395f, 0.69803923f, 1, 1);
    public final static Color RANGE_ACTOR_TOP_RIGHT_RED = new Color(1, 0.73333335f, 0.7254902f, 1);
    public final static Color SEA_BLUE = new Color(0.11764706f, 0.6862745f, 0.9882353f, 1);
    public final static Color FONT_BROWN_WARM = new Color(0.9882353f, 0.73333335f, 0.6627451f, 1);
    public final static Color FONT_YELLOW_1 = new Color(1f, 0.957f, 0.713f, 1);
    public final static Color FONT_YELLOW_3 = new Color(1f, 0.957f, 0.813f, 1);
    public final static Color FONT_YELLOW_2 = new Color(1f, 1f, 0.172f, 1);
    /**
     * Each factor of 1f leaves its component unchanged, so the result is 0.988, 0.964, 0.904 with
     * full alpha.
     */
    public final static Color GOD_RAY_COLOR = new Color(0.988f * 1f,0.964f * 1f,0.904f * 1f,1);

    /**
     * LEVEL1 and LEVEL2 hold equal components but are separate objects made with new, so mutating
     * one leaves the other untouched.
     */
    public final static Color COMBO_COUNTER_LEVEL1 = new Color(1f, 1f, 0.172f, 1);
    public final static Color COMBO_COUNTER_LEVEL2 = new Color(1f, 1f, 0.172f, 1);
    public final static Color COMBO_COUNTER_LEVEL3 = new Color(1f, 0.485f, 0f, 1);
    public final static Color COMBO_COUNTER_LEVEL4 = new Color(1f, 0f, 0f, 1);
    public final static Color COMBO_COUNTER_LEVEL5 = new Color(0.325f, 0.231f, 1f, 1);


    public final static Color BROWN_TEXT1 = new Color(0.2901961f, 0.1764706f, 0.15294118f, 1f);
    /**
     * Divides each 0–255 channel by 255 to reach the 0–1 range Color expects, e.g. 226/255 ≈ 0.886
     * for red.
     */
    public static final Color WHITE_TEXT1 = new Color(226f / 255f, 212f / 255f, 186f / 255f, 1);
    public static final Color WHITE_TEXT2 = new Color(226.0549f, 212.0549f, 186.0549f, 1);


    /**
     * Alpha 0.8 makes this black 80% opaque, and the translucency only shows when blending is
     * enabled while drawing.
     */
    public static final Color BACKGROUND_BLACK = new Color(0f, 0f, 0f, 0.8f);
    public static final Color BACKGROUND_BROWN = new Color(0.32941177f, 0.24313726f, 0.22745098f, 1);


    public final static Color ACCOLADE_RED = new Color(1f, 0.19607843f, 0.19607843f, 1);
    public final static Color ACCOLADE_ORANGE = new Color(1f, 0.53333336f, 0.19215687f, 1);
    public final static Color ACCOLADE_YELLOW = new Color(1f, 0.8392157f, 0.19607843f, 1);
    public final static Color ACCOLADE_GREEN = new Color(0.7254902f, 1f, 0.2509804f, 1);
    public final static Color ACCOLADE_PINK = new Color(0.972549f, 0.23529412f, 1f, 1);
    public final static Color ACCOLADE_BLUE = ColorUtils.genColor("4988ff");

    /**
     * These three alias libGDX's built-in LIME, PINK and ORANGE objects, so in-place changes would
     * reach those library constants too.
     */
    public final static Color BOAT_DODGE = Color.LIME;
    public final static Color SWIFT_SLAP = Color.PINK;
    public final static Color PARROT_POP = Color.ORANGE;

    public final static Color SWORD_LEVEL_1 = new Color(0.8f,0.45490196f,1f,1);
    public final static Color SWORD_LEVEL_2 = new Color(0.90588236f,0.39215687f,0.43137255f,1);
    public final static Color SWORD_LEVEL_3 = new Color(0.96862745f,0.5372549f,0.34117648f,1);
    public final static Color SWORD_LEVEL_4 = new Color(0.9529412f,0.8156863f,0.2509804f,1);

    public final static Color SCORE_BANNER_RED = new Color(0.87058824f,0.20784314f,0.21176471f,1);
    public final static Color GOLD_FX_FOR_SCORE_BANNER = new Color(1f, 0.8745098f, 0.29411766f, 1f);

    public final static Color GROUND = ColorUtils.genColor255(232, 211, 162);
    public final static Color GROUND_DARKER = ColorUtils.genColor255(222, 195, 149);


    public final static Color WHITE_1 = ColorUtils.genColor("#FFFFFF");
    public final static Color WHITE_2 = ColorUtils.genColor("#989898");
    public final static Color WHITE_3 = ColorUtils.genColor("#696969");
    public final static Color WHITE_4 = ColorUtils.genColor("#FFFFFF");
    public final static Color FOREGROUND_PANEL = ColorUtils.genColor("#2B2B2B");
    public final static Color DISABLED_PANEL = ColorUtils.genColor("#242424");
    public final static Color BACKGROUND = ColorUtils.genColor("#1F1F1F");
    public final static Color TEXT_ORANGE = ColorUtils.genColor("faaf16");
    public final static Color POPUP_TEXT_COLOR = ColorUtils.genColor("ddc6ab");

    public final static Color W_BLACK_0 = ColorUtils.genColor("1E1E1E");
    public final static Color W_BLACK_0_5 = ColorUtils.genColor("252525");
    public final static Color W_BLACK_1 = ColorUtils.genColor("292929");
    public final static Color W_BLACK_1_5 = ColorUtils.genColor("3E3E3E");
    public final static Color W_BLACK_2 = ColorUtils.genColor("464646");
    public final static Color W_BLACK_3 = ColorUtils.genColor("535353");
    public final static Color W_BLACK_4 = ColorUtils.genColor("848484");
    public final static Color W_BLACK_5 = ColorUtils.genColor("d3d3d3");
    public final static Color W_BLACK_6 = ColorUtils.genColor("3E3E3E");
    public final static Color W_BLACK_7 = ColorUtils.genColor("2A2B2A");

    /**
     * Each constant stores only two texture region names, the up one for the released state and
     * the down one for the pressed state, and the lookup of the actual images happens wherever the
     * names are used.
     */
    public enum ButtonColor {
        GREEN("Hd/UI/Common/common_btn_color_green", "Hd/UI/Common/common_btn_color_green_pressed"),
        BROWN("Hd/UI/Common/common_btn_color_brown", "Hd/UI/Common/common_btn_color_brown_pressed"),
        BLUE("Hd/UI/Common/common_btn_color_blue", "Hd/UI/Common/common_btn_color_blue_pressed"),
        PURPLE("Hd/UI/Common/common_btn_color_purple", "Hd/UI/Common/common_btn_color_purple_pressed"),
        /**
         * TEST passes the same name for both states, so a button using it looks the same when
         * pressed.
         */
        TEST("Hd/UI/Common/header2","Hd/UI/Common/header2");

        private final String upTexture;
        private final String downTexture;

        ButtonColor(String upTexture, String downTexture) {
            this.upTexture = upTexture;
            this.downTexture = downTexture;
        }

        public String getUpTexture() {
            return upTexture;
        }

        public String getDownTexture() {
            return downTexture;
        }
    };

    // Brightens textures by adding u_whiteValue to each texel's RGB
    public static final ShaderProgram WHITE_SHADER = createWhiteShader();
    /**
     * The vertex stage passes the vertex colour and first texture coordinate through and projects
     * the position with u_projTrans. These attribute and uniform names match the ones SpriteBatch
     * supplies, so the program can be set on a batch with setShader.
     */
    private static ShaderProgram createWhiteShader(){
        String vertexShader = "attribute vec4 a_position;\n"
                + "attribute vec4 a_color;\n"
                + "attribute vec2 a_texCoord0;\n"
                + "uniform mat4 u_projTrans;\n"
                + "varying vec4 v_color;\n"
                + "varying vec2 v_texCoords;\n"
                + " \n"
                + "void main() {\n"
                + "  v_color = a_color;\n"
                + "  v_texCoords = a_texCoord0;\n"
                + "  gl_Position = u_projTrans * a_position;\n"
                + "}";
        // Adds u_whiteValue to each texel's red, green and blue, leaves alpha alone, then
        // multiplies by the batch tint. Example: texel rgb 0.5 with u_whiteValue 0.3 and a white
        // tint gives 0.8, while 0.7 gives 1.2, which a normal framebuffer clamps to 1. The uniform
        // starts at 0 after linking, which leaves the texture unchanged, so callers set it while
        // the program is bound. The precision line sits under GL_ES because only OpenGL ES
        // fragment shaders require a default float precision.
        String fragmentShader = "#ifdef GL_ES\n"
                + "precision mediump float;\n"
                + "#endif\n"
                + " \n"
                + "varying vec4 v_color;\n"
                + "varying vec2 v_texCoords;\n"
                + "uniform sampler2D u_texture;\n"
                + "uniform float u_whiteValue;\n"
                + " \n"
                + "void main() {\n"
                + " \n"
                + "  vec4 texColor = texture2D(u_texture, v_texCoords);\n"
                + "  vec3 white = texColor.rgb + vec3(u_whiteValue, u_whiteValue, u_whiteValue);\n"
                + "  texColor.rgb = white;\n"
                + "  gl_FragColor = v_color * texColor;\n"
                + "}";
        // ShaderProgram compiles and links both stages in its constructor. A failure does not
        // throw; instead isCompiled() returns false and getLog() holds the errors.
        return new ShaderProgram(vertexShader, fragmentShader);
    }
}

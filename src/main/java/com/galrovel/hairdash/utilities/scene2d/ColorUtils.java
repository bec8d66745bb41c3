package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;

/**
 * Colour helpers for libGDX Color: brightening or darkening a colour in place, building colours
 * from 0-255 integers or hex strings, and formatting a colour back to hex.
 */
public class ColorUtils {
    /**
     * Color.add changes and returns the given colour itself, clamping each channel to 0..1, and
     * alpha is left untouched. A caller that must keep the original needs to pass a copy.
     */
    public static Color lighter(Color color, float amount){
        return color.add(amount, amount, amount, 0);
    }

    public static Color darker(Color color, float amount){
        return color.add(-amount, -amount, -amount, 0);
    }

    public static Color genColor255(int r, int g, int b) {
        return new Color((float)r/255, (float)g/255, (float)b/255, 255);
    }

    /**
     * Produces RRGGBBAA. Each channel is scaled to 0..255 and truncated, so r 0.5 gives 127,
     * written as 7F.
     */
    public static String asHexString(Color color){
        return String.format("%02X", (int) (color.r * 255))
                + String.format("%02X", (int) (color.g*255))
                + String.format("%02X", (int) (color.b*255))
                + String.format("%02X", (int) (color.a*255));
    }

    /**
     * An optional leading # is stripped and the next six characters are read as RR, GG and BB, so
     * "#FF8000" gives 1.0, about 0.502 and 0. Fewer than six characters throws
     * StringIndexOutOfBoundsException, a non-hex pair throws NumberFormatException, and anything
     * after the sixth character is ignored.
     */
    public static Color genColor(String hexadecimal) {
        if(hexadecimal.startsWith("#")){
            hexadecimal = hexadecimal.substring(1);
        }
        int r = Integer.valueOf( hexadecimal.substring( 0, 2 ), 16 );
        int g = Integer.valueOf( hexadecimal.substring( 2, 4 ), 16 );
        int b = Integer.valueOf( hexadecimal.substring( 4, 6 ), 16 );
        return new Color((float)r/255, (float)g/255, (float)b/255, 255);
    }

    /**
     * Same parsing as genColor with a fourth pair read as alpha, so eight hex digits are needed.
     */
    public static Color genColorWithAlpha(String hexadecimal) {
        // with alpha channel at the input
        if(hexadecimal.startsWith("#")){
            hexadecimal = hexadecimal.substring(1);
        }
        int r = Integer.valueOf( hexadecimal.substring( 0, 2 ), 16 );
        int g = Integer.valueOf( hexadecimal.substring( 2, 4 ), 16 );
        int b = Integer.valueOf( hexadecimal.substring( 4, 6 ), 16 );
        int a = Integer.valueOf( hexadecimal.substring( 6, 8 ), 16 );
        return new Color((float)r/255, (float)g/255, (float)b/255, (float)a/255);
    }
}

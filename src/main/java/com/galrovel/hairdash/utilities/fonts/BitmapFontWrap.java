/*
 * Pairs a BitmapFont with the integer size it was generated at or parsed from its file, so callers
 * can read both together.
 */
package com.galrovel.hairdash.utilities.fonts;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galrovel.hairdash.utilities.Utility;

public class BitmapFontWrap
{
    private final BitmapFont font;
    private final int size;

    BitmapFontWrap(BitmapFont font, int size)
    {
        this.font = Utility.requireNonNull(font);
        this.size = size;
    }

    public BitmapFont getFont()
    {
        return font;
    }

    public int getSize()
    {
        return size;
    }
}

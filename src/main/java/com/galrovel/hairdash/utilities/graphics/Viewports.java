package com.galrovel.hairdash.utilities.graphics;

import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class Viewports {

    /**
     * Each axis of the final resolution will be at least the minimum and at most the maximum provided here regardless of aspect ratio
     * @return a viewport class that takes care of all the set-up required.
     */
    public static Viewport createExtendedViewport() {
        // At least 480x320 world units are always shown. The view extends up to 980x820 on the
        // long axis; past that, bars fill the rest.
        return new ExtendViewport(480f, 320f, 980f, 820f);
    }
}

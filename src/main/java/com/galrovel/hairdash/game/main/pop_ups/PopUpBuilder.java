/*
 * Base type for queued pop-ups: each one receives the layer to draw on and a callback that lets
 * the next pop-up start.
 */
package com.galrovel.hairdash.game.main.pop_ups;

import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.scene2d.Layer;

abstract class PopUpBuilder implements BiConsumer<Layer, Runnable>{

    private final boolean preRevive;

    PopUpBuilder(boolean preRevive) {
        this.preRevive = preRevive;
    }
}

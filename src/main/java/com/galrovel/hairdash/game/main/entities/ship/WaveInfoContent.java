package com.galrovel.hairdash.game.main.entities.ship;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Base for the wave info panels. onShow() is the hook run when one appears.
 */
abstract class WaveInfoContent extends Table {
    /** Called when the panel appears*/
    abstract void onShow();
}

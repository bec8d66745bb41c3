/*
 * Builds a waiting panel with two fixed lines naming the defeated wave and a label whose text is
 * rebuilt from shipWaveManager.nextWaveTimer() by the callback given to changeOnAct.
 */
package com.galrovel.hairdash.game.main.entities.ship;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.scene2d.DynamicScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.Layouts;

/** Displayed while the user is waiting for the next wave to come. */
class WaveTimerTable extends WaveInfoContent {

    WaveTimerTable(ShipWaveManager shipWaveManager, Skin skin) {
        // Content is pinned to the top with 5 units of padding, and every cell is top-aligned.
        top().pad(5);
        defaults().top();
        // waveID() is read once here, so this line keeps the id from construction time.
        add(Layouts.text("Wave "+shipWaveManager.waveID()+" defeated!", 30, Color.WHITE)).padBottom(20).row();
        add(Layouts.text("Come back when the next wave starts!", 30, Color.WHITE)).padBottom(50).row();
        // Created with empty text; the callback below fills it.
        final DynamicScalableLabel timer = Layouts.dynamicText("", "data/fonts/rework_awesome_16_style1_complete.fnt", 30, Color.WHITE);
        timer.changeOnAct(()->timer.setText("Next wave in "+shipWaveManager.nextWaveTimer()));
        add(timer);
    }

    @Override
    void onShow() {}
}

/*
 * Contract for a background effect that a layer places, starts and later removes.
 */
package com.galrovel.hairdash.game.main.background;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface BackgroundAnimation {

    void addToBackground(BackgroundLayer backgroundLayer);

    Actor getView();

    void start();

    void remove();
}

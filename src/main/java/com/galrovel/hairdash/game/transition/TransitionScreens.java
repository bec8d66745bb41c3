package com.galrovel.hairdash.game.transition;

import com.badlogic.gdx.Screen;

public final class TransitionScreens {

    /**
     * A screen that a transition can leave (old screen) or reach (main screen).
     */
    public interface TransitionScreen extends Screen {
        void onTransitionEnded();

        void onMainScreenRequested();
    }

    private TransitionScreens() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}

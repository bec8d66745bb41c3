/*
 * Wraps a MainScreen so a pattern can be run under test. Every lifecycle call except hide passes
 * straight through to the wrapped screen. Each frame, render checks the space key and runs the end
 * callback in place of rendering.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;

public class RoguePatternTestScreen extends ScreenAdapter {

    private final MainScreen testedPattern;
    private final Runnable endTheTestedPattern;

    public RoguePatternTestScreen(MainScreen testedPattern, Runnable endTheTestedPattern) {
        this.testedPattern = testedPattern;
        this.endTheTestedPattern = endTheTestedPattern;
    }

    @Override
    public void show() {
        testedPattern.show();
    }


    @Override
    public void render(float delta) {
        // Space is polled rather than listened for, so while the key stays held the callback runs
        // on every frame and nothing is rendered.
        if (Gdx.input.isKeyPressed(Input.Keys.SPACE)) {
            endTheTestedPattern.run();
        } else {
            testedPattern.render(delta);
        }
    }

    @Override
    public void pause() {
        testedPattern.pause();

    }

    @Override
    public void resume() {
        testedPattern.resume();
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        testedPattern.dispose();
    }

    @Override
    public void resize(int width, int height) {
        testedPattern.resize(width, height);
    }
}

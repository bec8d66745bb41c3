/*
 * Shows a test screen that pans three stacked stages sideways with the arrow keys. A shared focus
 * point starts at (0, 160) and moves 200 units per second while LEFT or RIGHT is held. The
 * background and foreground stages centre their cameras on it each frame, and the sunny background
 * stage is handed the foreground camera. Stages act and draw in the order backgroundStage,
 * background, foreground, from back to front.
 */
package com.galrovel.hairdash.game.main.tests_screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.BackgroundSunnyStage;
import com.galrovel.hairdash.game.main.background.BackgroundSunnyLayer;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.foreground_actors.ForegroundLayer;

public class TestParallaxScreen extends ScreenAdapter {

    private static final int SPEED = 200;

    private final TestStage background;
    private final TestStage foreground;

    private final Vector2 screenPosition;

    private final BackgroundSunnyStage backgroundStage;

    public TestParallaxScreen(Skin skin) {

        // Order matters here: backgroundStage reuses the foreground batch, and
        // createBackgroundStage binds method references on backgroundStage, which would throw if
        // it were still null.
        this.foreground = new TestStage(new ForegroundLayer(skin));
        this.backgroundStage = new BackgroundSunnyStage(new EntitiesSpeedManager(), skin, foreground.getBatch());
        this.screenPosition = new Vector2(0, 160);


        this.background = createBackgroundStage(skin);

        // The cast needs the foreground viewport's camera to be an OrthographicCamera, or it
        // throws ClassCastException.
        backgroundStage.setGameStageCamera((OrthographicCamera) foreground.getCamera());

        Gdx.input.setInputProcessor(foreground);
    }

    @Override
    public void render(float delta) {
        updateScreenPosition(delta);

        backgroundStage.act(delta);
        // Both test stages get the same focus, so their cameras stay aligned while panning.
        background.act(delta, screenPosition.x, screenPosition.y);
        foreground.act(delta, screenPosition.x, screenPosition.y);

        backgroundStage.draw();
        background.draw();
        foreground.draw();
    }

    /**
     * LEFT is checked first, so holding both keys moves left. At a delta of 1/60 each frame moves
     * about 3.33 units.
     */
    private void updateScreenPosition(float delta) {
        if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
            screenPosition.add(-SPEED * delta, 0);
        } else if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
            screenPosition.add(SPEED * delta, 0);
        }
    }

    @Override
    public void resize(int width, int height) {
        backgroundStage.resize(width, height);
        background.resize(width, height);
        foreground.resize(width, height);
    }

    @Override
    public void dispose() {
        backgroundStage.dispose();
        background.dispose();
        foreground.dispose();
    }

    /**
     * The tracked object reports screenPosition.x, a y of 0 and a fixed LEFT direction. The stop
     * callback hides backgroundStage's root when passed true and shows it again on false.
     */
    private TestStage createBackgroundStage(Skin skin) {
        return new TestStage(new BackgroundSunnyLayer(
                backgroundStage::addNearTheShip,
                stop -> backgroundStage.getRoot().setVisible(!stop),
                new PlayerViewActor.Tracked() {
                    @Override
                    public float getX() {
                        return screenPosition.x;
                    }

                    @Override
                    public float getY() {
                        return 0;
                    }

                    @Override
                    public Direction getDir() {
                        return Direction.LEFT;
                    }
                },
                999999,
                skin));
    }

}

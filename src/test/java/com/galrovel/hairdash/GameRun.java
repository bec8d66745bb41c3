package com.galrovel.hairdash;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.LowResolutionStage;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.TopLowResolutionStage;
import com.galrovel.hairdash.game.main.TutorialStage;
import com.galrovel.hairdash.game.main.UIStage;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.io.File;

/**
 * Runs the game as DesktopLauncher sets it up, in a real window (tests run under xvfb-run, in a copy of assets/),
 * and plays it step by step as a player would: each step is tried once a frame until it is done.
 */
public final class GameRun {

    public interface Step {
        boolean done(MyGame game);
    }

    private static final int STEP_TIMEOUT_FRAMES = 1200;

    private GameRun() {
    }

    public static void freshSave() {
        new File("save_000.log").delete();
    }

    public static void play(String[] args, Step... steps) {
        MyGame game = DesktopLauncher.createGame(args);
        new Lwjgl3Application(new ApplicationListener() {
            int step;
            int frames;

            @Override public void create() { game.create(); }
            @Override public void resize(int width, int height) { game.resize(width, height); }
            @Override public void pause() { game.pause(); }
            @Override public void resume() { game.resume(); }
            @Override public void dispose() { game.dispose(); }

            @Override
            public void render() {
                game.render();
                if (step == steps.length) return;
                if (steps[step].done(game)) {
                    step++;
                    frames = 0;
                    if (step == steps.length) Gdx.app.exit();
                } else if (++frames > STEP_TIMEOUT_FRAMES) {
                    throw new AssertionError("Step " + step + " not done after " + STEP_TIMEOUT_FRAMES + " frames");
                }
            }
        }, new Lwjgl3ApplicationConfiguration());
    }

    /** Waits n frames. */
    public static Step frames(int n) {
        int[] count = {0};
        return game -> ++count[0] >= n;
    }

    public static Step screen(Class<?> screenClass) {
        return game -> screenClass.isInstance(game.getScreen());
    }

    /** Waits until a visible label shows this text. */
    public static Step shows(String text) {
        return game -> find(text) != null;
    }

    /** Waits until a visible label shows this text, then taps it. */
    public static Step tap(String text) {
        return game -> {
            Actor actor = find(text);
            if (actor == null) return false;
            Vector2 screen = actor.getStage().stageToScreenCoordinates(
                    actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            tapScreen((int) screen.x, (int) screen.y);
            return true;
        };
    }

    public static void tapScreen(int x, int y) {
        Gdx.input.getInputProcessor().touchDown(x, y, 0, Input.Buttons.LEFT);
        Gdx.input.getInputProcessor().touchUp(x, y, 0, Input.Buttons.LEFT);
    }

    public static Step key(int keycode) {
        return game -> {
            Gdx.input.getInputProcessor().keyDown(keycode);
            Gdx.input.getInputProcessor().keyUp(keycode);
            return true;
        };
    }

    /** The visible label showing this text on one of the game's stages, or null. */
    public static Label find(String text) {
        for (Class<? extends Stage> stageClass : new Class[]{TutorialStage.class, TopLowResolutionStage.class,
                HighResolutionStage.class, LowResolutionStage.class, HDUIStage.class, UIStage.class, MainStage.class}) {
            Stage stage;
            try {
                stage = ServiceProvider.get(stageClass);
            } catch (IllegalStateException notRegisteredYet) {
                continue;
            }
            Label label = find(stage.getRoot(), text);
            if (label != null) return label;
        }
        return null;
    }

    private static Label find(Actor actor, String text) {
        if (!actor.isVisible()) return null;
        if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return (Label) actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Label label = find(child, text);
                if (label != null) return label;
            }
        }
        return null;
    }
}

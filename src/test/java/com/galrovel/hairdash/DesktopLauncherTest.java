package com.galrovel.hairdash;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import org.junit.jupiter.api.Test;

import java.io.File;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Boots the game as DesktopLauncher sets it up, in a real window (run under xvfb-run), up to its home screen. */
class DesktopLauncherTest {

    private boolean touchToPlayShown;

    @Test
    void freshSaveStartsOnTheFirstLaunchHome() {
        new File("save_000.log").delete();
        MyGame game = DesktopLauncher.createGame(new String[0]);
        new Lwjgl3Application(new ApplicationListener() {
            int frames;

            @Override public void create() { game.create(); }
            @Override public void resize(int width, int height) { game.resize(width, height); }
            @Override public void pause() { game.pause(); }
            @Override public void resume() { game.resume(); }
            @Override public void dispose() { game.dispose(); }

            @Override
            public void render() {
                game.render();
                if (game.getScreen() instanceof MainScreen && ++frames == 30) {
                    touchToPlayShown = holdsText(ServiceProvider.get(HDUIStage.class).getRoot(), "Touch to play!");
                    Gdx.app.exit();
                }
            }
        }, new Lwjgl3ApplicationConfiguration());

        assertTrue(touchToPlayShown);
        assertTrue(new File("save_000.log").exists());
    }

    static boolean holdsText(Actor actor, String text) {
        if (actor instanceof Label && ((Label) actor).getText().toString().equals(text) && actor.isVisible()) return true;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                if (holdsText(child, text)) return true;
            }
        }
        return false;
    }
}

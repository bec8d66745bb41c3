package com.galrovel.hairdash.game.main.tests_screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static com.galrovel.hairdash.GameRun.frames;
import static com.galrovel.hairdash.GameRun.hold;
import static com.galrovel.hairdash.GameRun.key;
import static com.galrovel.hairdash.GameRun.release;
import static com.galrovel.hairdash.GameRun.screen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_R;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_Z;

/**
 * The development start opens the screen selector, whose entries open by button and by key (NO MORE ENERGY shows
 * its lives popup, whose "+2 LIVES" goes through the ad service); a test screen pans, zooms and restarts with its keys
 * and reloads, UI under test included, when its watched folder changes.
 */
class BuilderModeSelectionScreenTest {
    private static final String[] DEVELOPMENT_START = {"", "", "false", "author", "false"};
    /**
     * Entry i opens with key NUM_1 + i, and the order here must match the selector's. The last
     * entry opens MainScreen and all the others open a DynamicParallaxScreen.
     */
    private static final String[] ENTRIES = {"1: CHALLENGE UI", "2: REGISTER SCREEN", "3: TEXT EFFECTS",
            "4: NO MORE ENERGY", "5: POWER UP SHOP", "6: GAME"};

    private Screen selector;
    private Stage selectorStage;
    private final List<Screen> opened = new ArrayList<>();
    private DynamicParallaxScreen textEffects;
    private float cameraX;
    private Camera camera;

    @Test
    void entriesOpenAndTestScreensFollowTheirKeysAndTheirFolder() {
        List<GameRun.Step> steps = new ArrayList<>();
        steps.add(screen(BuilderModeSelectionScreen.class));
        steps.add(game -> {
            // The selector and its stage are kept to return to after each entry. While the
            // selector shows, the input processor is its Stage itself, so the cast holds.
            selector = game.getScreen();
            selectorStage = (Stage) Gdx.input.getInputProcessor();
            return true;
        });
        // A run opens one screen: the buttons share a lock that the opened screen keeps, and CHALLENGE UI registers
        // its stage for good. So the first entry opens by its button, the others by their keys, back and forth.
        steps.add(game -> tapButton(ENTRIES[0]));
        steps.add(this::opened);
        for (int entry = 1; entry < ENTRIES.length; entry++) {
            // Input.Keys.NUM_1 to NUM_9 are consecutive: entry 5 sends NUM_6, which opens "6:
            // GAME".
            steps.add(key(Input.Keys.NUM_1 + entry));
            if (ENTRIES[entry].equals("4: NO MORE ENERGY")) {
                // The lives popup must show both offers before its ad image is tapped. Taking "+2
                // LIVES" through the ad closes the popup.
                steps.add(game -> showsOnScreen("+2 LIVES") && showsOnScreen("Infinite Lives"));
                steps.add(frames(60));
                steps.add(game -> tapImageOnScreen("Hd/UI/Chest/icon_video_ad"));
                steps.add(game -> !showsOnScreen("+2 LIVES"));
            }
            steps.add(this::opened);
        }
        // TEXT EFFECTS is opened once more after all entries are recorded. No opened() step
        // follows, so it stays shown for the key checks.
        steps.add(key(Input.Keys.NUM_3));
        steps.add(game -> {
            textEffects = (DynamicParallaxScreen) game.getScreen();
            cameraX = textEffects.getCamera().position.x;
            return true;
        });
        steps.add(hold(GLFW_KEY_RIGHT));
        steps.add(frames(10));
        steps.add(release(GLFW_KEY_RIGHT));
        // Holding RIGHT for 10 frames must move the camera to the right.
        steps.add(game -> textEffects.getCamera().position.x > cameraX);
        steps.add(hold(GLFW_KEY_Z));
        steps.add(release(GLFW_KEY_Z));
        // Exact float comparison: one Z press must leave the zoom at exactly 0.94f.
        steps.add(game -> ((OrthographicCamera) textEffects.getCamera()).zoom == 0.94f);
        // The camera before R is kept, because a restart shows up as a new camera object.
        steps.add(game -> (camera = textEffects.getCamera()) != null);
        steps.add(hold(GLFW_KEY_R));
        steps.add(release(GLFW_KEY_R));
        steps.add(game -> textEffects.getCamera() != camera && holdsTheUIUnderTest(textEffects));
        steps.add(game -> {
            camera = textEffects.getCamera();
            // Rewriting the watched file with its own text changes the folder without changing the
            // content, and that triggers the reload.
            touch("Backgrounds/BackgroundSunnyDynamic/background_data.json");
            return true;
        });
        steps.add(game -> textEffects.getCamera() != camera && holdsTheUIUnderTest(textEffects));

        GameRun.play(DEVELOPMENT_START, steps.toArray(new GameRun.Step[0]));

        // Each entry opens exactly one screen, recorded in entry order.
        assertEquals(ENTRIES.length, opened.size());
        for (int entry = 0; entry < ENTRIES.length; entry++) {
            Class<?> expected = entry == ENTRIES.length - 1 ? MainScreen.class : DynamicParallaxScreen.class;
            assertTrue(expected.isInstance(opened.get(entry)), ENTRIES[entry] + " opened " + opened.get(entry));
        }
    }

    /** Records the screen an entry opened, then goes back to the selector (the game itself has no way back). */
    private boolean opened(MyGame game) {
        Screen screen = game.getScreen();
        // While the selector still shows, the entry has not opened its screen yet, so the step
        // waits.
        if (screen == selector) return false;
        opened.add(screen);
        // Input is set back to the selector's stage by hand so the next key or tap reaches the
        // selector.
        game.setScreen(selector);
        Gdx.input.setInputProcessor(selectorStage);
        return true;
    }

    /** Taps the selector's button showing this text, as the mouse does (down and up on the selector). */
    private boolean tapButton(String text) {
        Label label = GameRun.find(selectorStage.getRoot(), text);
        if (label == null) return false;
        Vector2 point = selectorStage.stageToScreenCoordinates(
                label.localToStageCoordinates(new Vector2(label.getWidth() / 2, label.getHeight() / 2)));
        // A down and an up at the same point with pointer 0 make a left click, sent straight to
        // the selector's stage.
        selectorStage.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        selectorStage.touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        return true;
    }

    /** A visible label shows this text on one of the stages of the screen shown. */
    private static boolean showsOnScreen(String text) {
        // Only valid while an opened screen shows: the selector's own processor is a Stage, not an
        // InputMultiplexer, and the cast would throw.
        for (InputProcessor processor : ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors()) {
            if (processor instanceof Stage && GameRun.find(((Stage) processor).getRoot(), text) != null) return true;
        }
        return false;
    }

    /** Taps the topmost visible image drawn from this atlas region on one of the stages of the screen shown. */
    private static boolean tapImageOnScreen(String region) {
        for (InputProcessor processor : ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors()) {
            Actor image = processor instanceof Stage ? GameRun.findImage(((Stage) processor).getRoot(), region) : null;
            if (image != null) {
                GameRun.tap(image);
                return true;
            }
        }
        return false;
    }

    /** The scene drawn and touched after a restart still holds the text effects HUD under test. */
    private static boolean holdsTheUIUnderTest(DynamicParallaxScreen screen) {
        for (InputProcessor processor : ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors()) {
            // The stage that shares the screen's camera is the one drawn and touched with the
            // scene.
            if (processor instanceof Stage && ((Stage) processor).getCamera() == screen.getCamera()) {
                return holds(((Stage) processor).getRoot());
            }
        }
        return false;
    }

    private static boolean holds(Actor actor) {
        // Any NonOpaqueResizable in the tree counts as the UI under test.
        if (actor instanceof NonOpaqueResizable) return true;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                if (holds(child)) return true;
            }
        }
        return false;
    }

    private static void touch(String file) {
        try {
            Path path = Path.of(file);
            Files.writeString(path, Files.readString(path));
        } catch (IOException e) {
            // Unchecked, so the step lambda that calls touch() needs no throws clause.
            throw new UncheckedIOException(e);
        }
    }
}

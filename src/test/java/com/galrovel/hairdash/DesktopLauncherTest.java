/*
 * Starts the game from a deleted save with no launch arguments and expects the first-launch home
 * screen.
 */
package com.galrovel.hairdash;

import com.galrovel.hairdash.game.main.MainScreen;
import org.junit.jupiter.api.Test;

import java.io.File;

import static com.galrovel.hairdash.GameRun.frames;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The game boots from DesktopLauncher's own setup to its home screen. */
class DesktopLauncherTest {

    @Test
    void freshSaveStartsOnTheFirstLaunchHome() {
        GameRun.freshSave();
        GameRun.play(new String[0], screen(MainScreen.class), frames(10), shows("Touch to play!"));
        // The run must have written a new save file, since freshSave deleted it first.
        assertTrue(new File("save_000.log").exists());
    }
}

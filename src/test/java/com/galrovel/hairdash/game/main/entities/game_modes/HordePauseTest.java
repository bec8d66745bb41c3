/*
 * Drives one scripted Horde run through GameRun.play, whose steps are lambdas that return true
 * once they are done. It captures the MainStage service right after the run starts and again on
 * the home screen after Home. It then asserts that the two are different objects, so leaving
 * through Home must build a new stage rather than reuse the run's.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.Input;
import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import org.junit.jupiter.api.Test;

import static com.galrovel.hairdash.GameRun.fightUntil;
import static com.galrovel.hairdash.GameRun.key;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tapButton;
import static com.galrovel.hairdash.GameRun.tapImage;
import static org.junit.jupiter.api.Assertions.assertNotSame;

/**
 * In a Horde run Esc pauses (with the challenge table) and Esc resumes, taking the table away; the pause button
 * pauses too, and Home leaves the run for a new home screen.
 */
class HordePauseTest {

    /**
     * Both fields are set inside play steps and read after play returns, so the assert relies on
     * play finishing its steps first.
     */
    private MainStage runStage;
    private MainStage homeStage;

    @Test
    void escAndThePauseButtonPauseResumeAndGoHome() {
        GameRun.freshSave();
        // SPACE opens the level selection, and LEFT then OK pick the run. After the second Esc,
        // the lambda passes only once both the pause title and the challenge table are gone.
        GameRun.play(new String[0], screen(MainScreen.class), key(Input.Keys.SPACE), shows("LEVEL SELECTION"),
                key(Input.Keys.LEFT), tapButton("OK"), fightUntil("GO!"), game -> {
                    // Captured right after "GO!", so this is the run's own stage, before Home
                    // replaces it.
                    runStage = ServiceProvider.get(MainStage.class);
                    return true;
                },
                key(Input.Keys.ESCAPE), shows("Paused"), shows("CHALLENGES"),
                key(Input.Keys.ESCAPE), game -> GameRun.find("Paused") == null && GameRun.find("CHALLENGES") == null,
                tapImage("UI/GameUI/pause_button"), shows("Paused"), tapImage("UI/PauseUI/home_icon"),
                game -> ServiceProvider.get(MainStage.class) != runStage, shows("Touch to play!"), game -> {
                    // Taken only after the stage service has changed and the home text shows, so
                    // this is the new home stage.
                    homeStage = ServiceProvider.get(MainStage.class);
                    return true;
                });

        assertNotSame(runStage, homeStage);
    }
}

/*
 * From a save with the first level won, sets a best score of 111 and a hard best score of 7, opens
 * the level selection with a key, moves to World 2 and confirms with OK. A step then waits for a
 * label reading "Best score: 7" once its colour markup is removed. The last step records the rogue
 * controller's mode for the assertion.
 */
package com.galrovel.hairdash.game.main.home;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.UIStage;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeController;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer.PatternPoolConfiguration.GameMode;
import com.galrovel.hairdash.utilities.manager.ScoreManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import org.junit.jupiter.api.Test;

import static com.galrovel.hairdash.GameRun.firstLevelWon;
import static com.galrovel.hairdash.GameRun.key;
import static com.galrovel.hairdash.GameRun.profile;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tapButton;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * On the home (HORDE still locked in stage 1) any key opens the "LEVEL SELECTION" popup; attacking right picks
 * World 2, a Horde run announced with the World 2 best score.
 */
class HordeWorldSelectionTest {

    private GameMode mode;

    @Test
    void anyKeyThenRightStartsAWorld2Run() {
        GameRun.freshSave();
        GameRun.play(new String[0], firstLevelWon(), screen(MainScreen.class), shows("HORDE"), game -> {
                    ScoreManager scores = profile().getScoreManager();
                    // The two scores differ, so the announced value tells which one the run shows.
                    scores.setBestScore(111);
                    scores.setBestScoreHard(7);
                    return true;
                }, key(Input.Keys.SPACE), shows("LEVEL SELECTION"), shows("World 1"), shows("World 2"),
                key(Input.Keys.RIGHT), shows("CHALLENGES"), tapButton("OK"), game -> showsPlain(ServiceProvider.get(UIStage.class).getRoot(), "Best score: 7"),
                game -> {
                    mode = ServiceProvider.get(RogueModeController.class).getMode();
                    return true;
                });

        assertEquals(GameMode.ROGUE, mode);
    }

    /** A visible label shows this text once its colour markup ("[#FFD700FF]") is left out. */
    private static boolean showsPlain(Actor actor, String text) {
        if (!actor.isVisible()) return false;
        // The pattern removes each "[#" tag made of word characters and "]", so "[#FFD700FF]Best
        // score: 7" becomes "Best score: 7" before the exact comparison.
        if (actor instanceof Label && ((Label) actor).getText().toString().replaceAll("\\[#\\w*]", "").equals(text)) return true;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                if (showsPlain(child, text)) return true;
            }
        }
        return false;
    }
}

package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import org.junit.jupiter.api.Test;

import static com.galrovel.hairdash.GameRun.frames;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tapImage;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** Dying in a level (past stage 1, whose lives are infinite) shows Level Failed and costs a life; Home leads back to Adventure. */
class LevelFailedTest {

    /** A first step, before the home is built: stage 1 is won, as the game records won levels. */
    static GameRun.Step stageOneWon() {
        // Returns false while ServiceProvider throws because LevelsManager is not registered yet,
        // so the step is tried again on a later frame.
        return game -> {
            LevelsManager levelsManager;
            try {
                // Completes levels one by one until the current stage is past 1, as winning them
                // in play would.
                levelsManager = ServiceProvider.get(LevelsManager.class);
            } catch (IllegalStateException notLoadedYet) {
                return false;
            }
            while (levelsManager.getCurrentStage() < 2) levelsManager.completeLastLevel();
            return true;
        };
    }

    @Test
    void aLostLevelCostsALife() {
        GameRun.freshSave();
        // Lives before the level in [0] and after going Home in [1].
        int[] lives = new int[2];
        GameRun.play(new String[0], stageOneWon(), screen(MainScreen.class), frames(60),
                game -> {
                    lives[0] = GameRun.profile().getLevelsManager().getEnergyManager().energy();
                    // Starts the level directly rather than through the Adventure menu.
                    ServiceProvider.get(MainStage.class).startLevelModeButtonHit(1, 2);
                    return true;
                },
                tapImage("Hd/UI/Icons/btnIconCancel"), shows(" Level 1"), tapImage("Hd/UI/Icons/bottom_icon_home"),
                game -> (lives[1] = GameRun.profile().getLevelsManager().getEnergyManager().energy()) >= 0,
                shows("Adventure"));
        // The failed level costs exactly one life.
        assertEquals(lives[0] - 1, lives[1]);
    }
}

/*
 * Starts a World 1 Horde run from a fresh save and attacks only with simulated mouse clicks until
 * a slap message appears, then reads the player's score and the stage gold gathered. The striking
 * step checks the player's reach every fifth frame and clicks toward each side that has an enemy
 * in range. The fight therefore depends on the game's own mouse handling alone.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import org.junit.jupiter.api.Test;


import static com.galrovel.hairdash.GameRun.key;
import static com.galrovel.hairdash.GameRun.rogueData;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tapButton;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * In a World 1 run the mouse buttons strike left and right; the blows score, and slapping a gold swift earns
 * stage gold as createGoldGameplay says (5 for the first slap of a chain).
 */
class HordeFightTest {

    /**
     * Values read inside the last step and checked after play returns.
     */
    private int score;
    private int stageGold;

    @Test
    void mouseBlowsScoreAndSlapsEarnGold() {
        GameRun.freshSave();
        GameRun.play(new String[0], screen(MainScreen.class), key(Input.Keys.SPACE), shows("LEVEL SELECTION"),
                key(Input.Keys.LEFT), tapButton("OK"), strikeWithMouseUntilSlap(), game -> {
                    score = player().getScore();
                    stageGold = rogueData().getStageGoldGathered();
                    return true;
                });

        assertTrue(score > 0, "score " + score);
        // At least 5, because the first slap of a chain earns 5 and more gold may have come in as
        // well.
        assertTrue(stageGold >= 5, "stage gold " + stageGold);
    }

    /** Clicks the left mouse button for an enemy in reach on the left, the right one for the right, until "SLAP" shows. */
    private static GameRun.Step strikeWithMouseUntilSlap() {
        // Built once and checked first on every call, so the step ends as soon as SLAP shows.
        GameRun.Step slap = shows("SLAP");
        return new GameRun.Step() {
            // Counts only calls made while the player has a container, because of the
            // short-circuit below.
            int frames;

            @Override
            public boolean done(com.galrovel.hairdash.game.MyGame game) {
                if (slap.done(game)) return true;
                Player player = player();
                // No clicks while the player has no container; otherwise one attempt every 5
                // counted frames, so presses are spaced out rather than sent on every frame.
                if (player.getContainer() == null || ++frames % 5 != 0) return false;
                for (Direction direction : Direction.values()) {
                    // -1 means no enemy in reach in that direction; every direction other than
                    // LEFT maps to the right button, and both sides can be struck in the same
                    // frame.
                    if (player.rangeToClosestEnemy(direction) == -1) continue;
                    int button = direction == Direction.LEFT ? Input.Buttons.LEFT : Input.Buttons.RIGHT;
                    // The click lands at the screen center, so only the button carries the
                    // direction; pointer 0 is pressed and released in the same frame.
                    int x = Gdx.graphics.getWidth() / 2;
                    int y = Gdx.graphics.getHeight() / 2;
                    Gdx.input.getInputProcessor().touchDown(x, y, 0, button);
                    Gdx.input.getInputProcessor().touchUp(x, y, 0, button);
                }
                return false;
            }

            @Override
            public int timeoutFrames() {
                // This step's frame budget before play gives up on it.
                return 18000;
            }
        };
    }

    private static Player player() {
        return ServiceProvider.get(MainStage.class).entitiesLayer.getPlayer();
    }
}

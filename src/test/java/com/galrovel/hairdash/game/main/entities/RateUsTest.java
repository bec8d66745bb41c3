/*
 * Records SocialServices calls, moves the save to the last level of stage 1, then wins three
 * levels in a row, each started directly on the main stage, and expects the rating popup after the
 * third. The loop appends one start/win/resume group per level to a single step list. The start
 * step compares the current MainStage with the one it last used, so a level starts only after a
 * new stage has been built and the home shows. After Rate, the test checks that the popup text
 * took at most two lines and that rateGame was called once.
 */
package com.galrovel.hairdash.game.main.entities;

import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import com.galrovel.hairdash.utilities.social.SocialServices;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.galrovel.hairdash.GameRun.firstLevelWon;
import static com.galrovel.hairdash.GameRun.levelWon;
import static com.galrovel.hairdash.GameRun.recordCalls;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tap;
import static com.galrovel.hairdash.GameRun.tapImage;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Winning the last level of stage 1 (Horde unlocks) starts the rating counter; the win on which it runs out asks
 * "Rate us!" (its text on at most two lines); Rate opens the store through the social service.
 */
class RateUsTest {

    /**
     * Filled by recordCalls; the final assertion expects entries shaped like "rateGame null".
     */
    private final List<String> socialCalls = new ArrayList<>();
    /**
     * The stage the last level was started on; the start step waits until ServiceProvider hands
     * out a different one.
     */
    private MainStage levelStage;
    private int textLines;

    @Test
    void theWinThatEndsTheCounterAsksForARating() {
        GameRun.freshSave();
        List<GameRun.Step> steps = new ArrayList<>(List.of(recordCalls(SocialServices.class, socialCalls), firstLevelWon(),
                screen(MainScreen.class), shows("SHOP"), game -> {
                    LevelsManager levels = ServiceProvider.get(LevelsManager.class);
                    while (levels.getCurrentLevel() < 10) levels.completeLastLevel(); // stage 1 has 10 levels
                    return true;
                }));
        // the last level of stage 1 starts the counter (3 wins) and counts as its first win
        for (int[] level : new int[][]{{10, 1}, {1, 2}, {1, 2}}) {
            // Each pair is passed as is to startLevelModeButtonHit, first element then second.
            steps.addAll(List.of(game -> {
                        // False while the previous stage is still current or SHOP is not yet
                        // visible, so a new level starts only once the home after the previous win
                        // has been rebuilt.
                        if (ServiceProvider.get(MainStage.class) == levelStage || GameRun.find("SHOP") == null) return false;
                        levelStage = ServiceProvider.get(MainStage.class);
                        levelStage.startLevelModeButtonHit(level[0], level[1]);
                        return true;
                    }, levelWon(), shows("Congratulation!"), tapImage("Hd/UI/Icons/bottom_icon_resume")));
        }
        // After the third win, the popup's texts must show. lines counts how the given text, with
        // its literal line break, is laid out, and that step waits until it finds the text (more
        // than 0 lines). Rate must then lead to a fresh MainStage that shows SHOP.
        steps.addAll(List.of(shows("Rate us!"), shows("Later"), shows("Never"),
                game -> (textLines = GameRun.lines("If so, rating us on the store would \nhelp us tremendously!")) > 0, tap("Rate"),
                game -> ServiceProvider.get(MainStage.class) != levelStage, shows("SHOP")));
        GameRun.play(new String[0], steps.toArray(new GameRun.Step[0]));

        assertTrue(textLines <= 2, textLines + " lines");
        // Only rateGame calls are compared, so other social calls during the run don't matter;
        // there must be exactly one, with a null argument.
        assertEquals(List.of("rateGame null"), socialCalls.stream().filter(call -> call.startsWith("rateGame")).toList());
    }
}

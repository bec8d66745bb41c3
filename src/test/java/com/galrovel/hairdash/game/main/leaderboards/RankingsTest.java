/*
 * Records every call the game makes on LeaderboardService while it runs from a save with the first
 * level won, taps the home's ranking icon and waits five frames. The assertion expects exactly one
 * call, showInfiniteLeaderboard, recorded with a null argument.
 */
package com.galrovel.hairdash.game.main.leaderboards;

import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.MainScreen;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.galrovel.hairdash.GameRun.firstLevelWon;
import static com.galrovel.hairdash.GameRun.frames;
import static com.galrovel.hairdash.GameRun.recordCalls;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tapImage;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** The home's RANKINGS shows the Horde leaderboard of the OS game services. */
class RankingsTest {

    private final List<String> leaderboardCalls = new ArrayList<>();

    @Test
    void rankingsShowTheHordeLeaderboard() {
        GameRun.freshSave();
        // recordCalls comes first, so calls are captured before the home screen is reached.
        GameRun.play(new String[0], recordCalls(LeaderboardService.class, leaderboardCalls), firstLevelWon(),
                screen(MainScreen.class), shows("RANKINGS"), tapImage("Hd/UI/Icons/menu_ranking"), frames(5));

        assertEquals(List.of("showInfiniteLeaderboard null"), leaderboardCalls);
    }
}

/*
 * Plays Horde game overs end to end on a fresh save while recording LeaderboardService calls. The
 * first test has a scoring run with a new best and the bots' ladder, then a retry that ends with
 * no score, then Home, where the best must show and both scores must have been submitted in order.
 * The second ends a first run at zero and still passes through NEW BEST and the ladder. The third
 * seeds World 1 and World 2 bests and ladders before a World 2 run, then reads both ladders'
 * entries through reflection. throughToTheButtons taps through the ladder and reward screens until
 * the Home icon shows.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.Input;
import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.game_over.menu.PlayerMetadata;
import com.galrovel.hairdash.game.main.entities.horde.HordeRankingManager;
import com.galrovel.hairdash.game.main.leaderboards.LeaderboardService;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import org.junit.jupiter.api.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static com.galrovel.hairdash.GameRun.fight;
import static com.galrovel.hairdash.GameRun.firstLevelWon;
import static com.galrovel.hairdash.GameRun.frames;
import static com.galrovel.hairdash.GameRun.key;
import static com.galrovel.hairdash.GameRun.profile;
import static com.galrovel.hairdash.GameRun.recordCalls;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tapButton;
import static com.galrovel.hairdash.GameRun.tapImage;
import static com.galrovel.hairdash.GameRun.tapThrough;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A scoring run ends on "NEW BEST!" with the bots' ladder, then the rewards; Retry starts a new run, whose
 * scoreless end says "GAME OVER"; Home goes back to the home, whose top bar shows the best score. Both scores go to
 * the leaderboard service, and the game over's "Tap to see rankings" shows it. The new best is the win that
 * ends the rating counter: "Rate us!" comes before the Retry.
 */
class HordeGameOverTest {

    /**
     * Recorded calls; the test filters the submitScore entries and looks for the rankings call.
     */
    private final List<String> leaderboardCalls = new ArrayList<>();
    private int best;
    private boolean bestOnHome;
    /**
     * Both ladders' entries as text, World 1 first, then World 2, joined by " / ".
     */
    private String ladders;

    @Test
    void newBestRetryGameOverHome() {
        GameRun.freshSave();
        GameRun.play(new String[0], recordCalls(LeaderboardService.class, leaderboardCalls), firstLevelWon(),
                screen(MainScreen.class), game -> {
                    PlayerMetadata metadata = profile().getPlayerMetadata();
                    // Starts the rating counter and reports two game overs with true before the
                    // run, so the run's new best comes with Rate us!, which the sequence expects
                    // before the retry's CHALLENGES screen.
                    metadata.triggerRatingCounter();
                    metadata.onGameOver(true);
                    metadata.onGameOver(true);
                    return true;
                }, key(Input.Keys.SPACE), shows("LEVEL SELECTION"), key(Input.Keys.LEFT),
                tapButton("OK"), fight(game -> score() > 1), shows("REVIVE?"), tapImage("Hd/UI/Icons/btnIconCancel"),
                tapThrough(shows("NEW BEST!"), "OK", "TAP!"), shows("You"), throughToTheButtons(),
                GameRun.tap("Tap to see rankings"), frames(5), tapImage("Hd/UI/GameOver/bottom_icon_restart"),
                shows("Rate us!"), GameRun.tap("Later"), shows("CHALLENGES"), tapButton("OK"), shows("REVIVE?"),
                tapImage("Hd/UI/Icons/btnIconCancel"), tapThrough(shows("GAME OVER"), "OK", "TAP!"), throughToTheButtons(),
                tapImage("Hd/UI/Icons/bottom_icon_home"), shows("HORDE"), game -> {
                    // Read after Home; the best must be on screen as plain text, looked up with
                    // String.valueOf(best).
                    best = profile().getScoreManager().getBestScore();
                    bestOnHome = GameRun.find(String.valueOf(best)) != null;
                    return true;
                });

        assertTrue(best > 0);
        assertTrue(bestOnHome);
        // Exactly two submissions, in order: the new best, then 0 from the scoreless retry.
        assertEquals(List.of("submitScore [" + best + "]", "submitScore [0]"),
                leaderboardCalls.stream().filter(call -> call.startsWith("submitScore")).toList());
        assertTrue(leaderboardCalls.contains("showInfiniteLeaderboard null"), "the game over's rankings");
    }

    @Test
    void aScorelessFirstRunIsANewBestThatPassesNoOneOnTheLadder() {
        GameRun.freshSave();
        // No fight step: the run is left to end at score 0, which is checked just before
        // cancelling the revive prompt.
        GameRun.play(new String[0], firstLevelWon(), screen(MainScreen.class), key(Input.Keys.SPACE),
                shows("LEVEL SELECTION"), key(Input.Keys.LEFT), tapButton("OK"), shows("REVIVE?"),
                game -> score() == 0, tapImage("Hd/UI/Icons/btnIconCancel"),
                tapThrough(shows("NEW BEST!"), "OK", "TAP!"), shows("You"), throughToTheButtons(),
                tapImage("Hd/UI/Icons/bottom_icon_home"), shows("HORDE"));
    }

    /** A World 2 best goes on World 2's ladder; World 1's, seeded from its best as the game's start seeds it, keeps the player's entry. */
    @Test
    void aWorld2BestGoesOnWorld2sLadder() {
        GameRun.freshSave();
        GameRun.play(new String[0], screen(MainScreen.class), game -> {
                    // Seeds bests of 2800 in World 1 and 5 in World 2, and puts the same scores
                    // into each ladder under local_player.
                    profile().getScoreManager().setBestScore(2800);
                    profile().getScoreManager().setBestScoreHard(5);
                    profile().getHordeRankingManager().update("local_player", 2800, false);
                    profile().getHordeRankingManagerHard().update("local_player", 5, false);
                    return true;
                }, key(Input.Keys.SPACE), shows("LEVEL SELECTION"), key(Input.Keys.RIGHT), tapButton("OK"),
                fight(game -> score() > 5), shows("REVIVE?"), tapImage("Hd/UI/Icons/btnIconCancel"),
                tapThrough(shows("NEW BEST!"), "OK", "TAP!"), shows("You"), throughToTheButtons(), game -> {
                    // World 2 uses the Hard getters; the fight lasts until the score passes 5, so
                    // this best replaces the seeded 5.
                    best = profile().getScoreManager().getBestScoreHard();
                    ladders = entries(profile().getHordeRankingManager()) + " / " + entries(profile().getHordeRankingManagerHard());
                    return true;
                });

        assertTrue(best > 5);
        // (?s) lets .* cross line breaks in the entries' text; the comma after the best stops, for
        // example, 12 from matching an entry of 123.
        assertTrue(ladders.matches("(?s).*name=You, score=2800.* / .*name=You, score=" + best + ",.*"), ladders);
    }

    private static String entries(HordeRankingManager ladder) {
        try {
            // The method is looked up as a declared one and made accessible before the call; any
            // reflective failure becomes an IllegalStateException that fails the test.
            Method getEntries = HordeRankingManager.class.getDeclaredMethod("getEntries");
            getEntries.setAccessible(true);
            // String.valueOf turns a null result into "null" instead of throwing.
            return String.valueOf(getEntries.invoke(ladder));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int score() {
        return ServiceProvider.get(MainStage.class).entitiesLayer.getPlayer().getScore();
    }

    /** The ladder's NEXT, then the rewards (a level-up's chest and cosmetic included) up to Home and Retry. */
    private static GameRun.Step throughToTheButtons() {
        // Ends once the Home icon is found; the listed labels are the ones tapped along the way.
        return tapThrough(game -> GameRun.findImage("Hd/UI/Icons/bottom_icon_home") != null,
                "NEXT", "OK", "TAP!", "CONTINUE", "LATER");
    }
}

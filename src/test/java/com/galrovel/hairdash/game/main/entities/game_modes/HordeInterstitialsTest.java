/*
 * Counts the interstitial calls recorded from AdService across two Horde runs, each of which sets
 * a new best and goes Home, with interstitials turned off through InAppPurchasesManager between
 * them. After each run, count appends how many showInterstitialVideoWithResizable calls the whole
 * record holds so far. The expected 1 then 1 therefore means the second run added none.
 * newBestThenHome runs its own chain of sub-steps inside a single step with a larger frame budget.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.Input;
import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.game_over.menu.InAppPurchasesManager;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.galrovel.hairdash.GameRun.fight;
import static com.galrovel.hairdash.GameRun.firstLevelWon;
import static com.galrovel.hairdash.GameRun.key;
import static com.galrovel.hairdash.GameRun.profile;
import static com.galrovel.hairdash.GameRun.recordCalls;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tapButton;
import static com.galrovel.hairdash.GameRun.tapImage;
import static com.galrovel.hairdash.GameRun.tapThrough;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Going Home after a new best shows an interstitial through the ad service; once NO ADS is bought
 * (InAppPurchasesManager.setInterstitialsDisabled, as the purchase does) the next new best goes Home without one.
 */
class HordeInterstitialsTest {

    /**
     * Every AdService call made during the play, accumulated across both runs.
     */
    private final List<String> adCalls = new ArrayList<>();
    /**
     * Running totals, not counts per run.
     */
    private final List<Long> interstitials = new ArrayList<>();

    @Test
    void noAdsStopsTheInterstitials() {
        GameRun.freshSave();
        GameRun.play(new String[0], recordCalls(AdService.class, adCalls), firstLevelWon(), screen(MainScreen.class),
                newBestThenHome(), count(), game -> {
                    ServiceProvider.get(InAppPurchasesManager.class).setInterstitialsDisabled(true);
                    return true;
                }, newBestThenHome(), count());

        assertEquals(List.of(1L, 1L), interstitials);
    }

    /** A new best above the next bot ("John the Newbie" 1, then "Mile the Timid" 20): one staying below it makes HordeLadder throw. */
    private static GameRun.Step newBestThenHome() {
        // Best score read at the start of each run; -1 until that sub-step has run.
        int[] best = {-1};
        return new GameRun.Step() {
            // The fight target depends on the best read just before: with no best yet the score
            // must pass 1, otherwise 20, so the second run, after a first best, fights until it is
            // above 20.
            final GameRun.Step[] steps = {shows("HORDE"), game -> (best[0] = profile().getScoreManager().getBestScore()) >= 0,
                    key(Input.Keys.SPACE), shows("LEVEL SELECTION"), key(Input.Keys.LEFT), tapButton("OK"),
                    fight(game -> score() > (best[0] == 0 ? 1 : 20)), shows("REVIVE?"), tapImage("Hd/UI/Icons/btnIconCancel"),
                    tapThrough(game -> GameRun.findImage("Hd/UI/Icons/bottom_icon_home") != null, "OK", "TAP!", "NEXT",
                            "CONTINUE", "LATER"), tapImage("Hd/UI/Icons/bottom_icon_home"), shows("HORDE")};
            // Index of the sub-step currently being waited on.
            int step;

            @Override
            public boolean done(com.galrovel.hairdash.game.MyGame game) {
                // At most one sub-step advances per call, so each one gets at least its own frame;
                // the step is done when the index reaches the array's length.
                if (steps[step].done(game)) step++;
                return step == steps.length;
            }

            @Override
            public int timeoutFrames() {
                // Frame budget for the whole chain, which includes a full fight.
                return 60000;
            }
        };
    }

    private GameRun.Step count() {
        // List.add returns true, so this step completes at once; the count covers every call
        // recorded so far.
        return game -> interstitials.add(adCalls.stream().filter(call -> call.startsWith("showInterstitialVideoWithResizable")).count());
    }

    private static int score() {
        return ServiceProvider.get(MainStage.class).entitiesLayer.getPlayer().getScore();
    }
}

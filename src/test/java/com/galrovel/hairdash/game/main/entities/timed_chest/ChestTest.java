/*
 * Starts from a save with the first level won, starts another level directly, wins it and opens
 * the chest on its result screen. Back at home it opens the home chest twice, once free while
 * ready and once through GIFT while not ready. Each see step records whether the chest image
 * shows, whether a chest is ready, the gem count, and the timer when none is ready. The assertions
 * check those lists after the run.
 */
package com.galrovel.hairdash.game.main.entities.timed_chest;

import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.galrovel.hairdash.GameRun.findImage;
import static com.galrovel.hairdash.GameRun.firstLevelWon;
import static com.galrovel.hairdash.GameRun.frames;
import static com.galrovel.hairdash.GameRun.levelWon;
import static com.galrovel.hairdash.GameRun.profile;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tap;
import static com.galrovel.hairdash.GameRun.tapImage;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The chest of a Level Complete screen starts the timed chests; from then on the home's chest opens for gems when
 * ready (its popup says so on at most two lines), and through a rewarded video when not ready yet, which leaves its
 * timer running.
 */
class ChestTest {

    private static final String CHEST = "Hd/UI/Chest/luckybox_diamond";

    private final List<String> seen = new ArrayList<>();
    /**
     * One gem count per see step, in order, so consecutive differences are the gems each home
     * chest gave.
     */
    private final List<Integer> gems = new ArrayList<>();
    /**
     * Filled only when no chest is ready, so here by the second and third see steps.
     */
    private final List<String> timers = new ArrayList<>();
    private int textLines;

    @Test
    void theHomeChestOpensWhenReadyOrThroughAnAd() {
        GameRun.freshSave();
        GameRun.play(new String[0], firstLevelWon(), screen(MainScreen.class), shows("SHOP"),
                game -> seen.add("home chest before any chest: " + (findImage(CHEST) != null)),
                game -> {
                    // Starts the level at once from the home stage, so the following levelWon step
                    // finds a level being played.
                    ServiceProvider.get(MainStage.class).startLevelModeButtonHit(2, 1);
                    return true;
                },
                levelWon(), shows("Congratulation!"), tapImage(CHEST), tap("TAP!"), frames(30), tap("TAP!"), frames(10),
                tapImage("Hd/UI/Icons/bottom_icon_resume"), tapImage("Hd/UI/CurrencyBar/stage_btn_home"), frames(10),
                see(), tapImage(CHEST), game -> (textLines = GameRun.lines("Free chest!\n1 available")) > 0,
                tap("FREE GIFT"), tap("TAP!"), frames(30), tap("TAP!"), frames(10), see(),
                tapImage(CHEST), tap("GIFT"), tap("TAP!"), frames(30), tap("TAP!"), frames(10), see());

        assertEquals(List.of("home chest before any chest: false",
                "home chest shown, ready true", "home chest shown, ready false", "home chest shown, ready false"), seen);
        assertTrue(textLines <= 2, textLines + " lines");
        // Each home chest, free or through the ad, must give 5 to 10 gems; for example 100, 107,
        // 113 passes.
        assertTrue(gems.get(1) - gems.get(0) >= 5 && gems.get(1) - gems.get(0) <= 10, gems.toString());
        assertTrue(gems.get(2) - gems.get(1) >= 5 && gems.get(2) - gems.get(1) <= 10, gems.toString());
        // The first timer reads 01:xx or 02:xx; both timers have fixed-width fields, so string
        // order is time order, and a second timer not later than the first shows the ad opening
        // left the timer running.
        assertTrue(timers.get(0).matches("0[12]:\\d\\d") && timers.get(1).compareTo(timers.get(0)) <= 0, timers.toString());
    }

    private GameRun.Step see() {
        return game -> {
            ChestsManager chests = profile().getChestsManager();
            gems.add(profile().getPlayerStats().getGolds());
            if (!chests.isChestAvailable()) timers.add(chests.formattedChestTimer());
            return seen.add("home chest " + (findImage(CHEST) != null ? "shown" : "hidden") + ", ready " + chests.isChestAvailable());
        };
    }
}

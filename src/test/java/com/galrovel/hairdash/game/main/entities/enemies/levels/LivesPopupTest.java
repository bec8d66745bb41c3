/*
 * After stage 1 is won, two lives are taken away and the timer is read. The heart icon's LIVES
 * popup is then refilled twice through the ad icon, the second time with only one life lost. Last,
 * the Infinite Lives option priced 100 is tapped without enough gems and must lead to the shop's
 * NO ADS. One-element arrays carry values out of the step lambdas to the asserts at the end.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.MainScreen;
import org.junit.jupiter.api.Test;

import static com.galrovel.hairdash.GameRun.frames;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tap;
import static com.galrovel.hairdash.GameRun.tapButton;
import static com.galrovel.hairdash.GameRun.tapImage;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The heart of the top bar opens LIVES: "+2 LIVES" through the ad service refills up to the maximum, "Infinite Lives" opens the shop when gems are short. */
class LivesPopupTest {

    @Test
    void livesAreRefilledByAnAdAndInfiniteLivesNeedGems() {
        GameRun.freshSave();
        // Holds the energy manager read inside a step, so later steps and the assertions use that
        // same object.
        LevelsEnergyManager[] energy = new LevelsEnergyManager[1];
        String[] timer = new String[1];
        int[] refilled = new int[2];
        String[] timerWhenFull = new String[1];
        GameRun.play(new String[0], LevelFailedTest.stageOneWon(), screen(MainScreen.class), frames(60),
                game -> {
                    energy[0] = GameRun.profile().getLevelsManager().getEnergyManager();
                    // Two lives below full, so a timer toward the next life is running when it is
                    // read.
                    energy[0].decreaseEnergy();
                    energy[0].decreaseEnergy();
                    timer[0] = energy[0].getNextEnergyTimer();
                    return true;
                },
                tap("Adventure"), tapImage("Hd/UI/Energy/status_icon_soul_gem"), shows("LIVES"),
                tapImage("Hd/UI/Chest/icon_video_ad"), frames(30), game -> (refilled[0] = energy[0].energy()) > 0,
                game -> energy[0].decreaseEnergy() > 0, tapImage("Hd/UI/Energy/status_icon_soul_gem"), shows("LIVES"),
                tapImage("Hd/UI/Chest/icon_video_ad"), frames(30), game -> {
                    // This refill started one life below full; the timer is read straight after
                    // it.
                    refilled[1] = energy[0].energy();
                    timerWhenFull[0] = energy[0].getNextEnergyTimer();
                    return true;
                },
                tapImage("Hd/UI/Energy/status_icon_soul_gem"), shows("Infinite Lives"), tapButton("100"), shows("NO ADS"));
        // The mm:ss text must fall between 24:00 and 25:59.
        assertTrue(timer[0].matches("2[45]:\\d\\d"), timer[0]);
        // Both refills end at 3: two lives lost plus 2 reaches the maximum, and one lost plus 2 is
        // capped at it.
        assertEquals(3, refilled[0]);
        assertEquals(3, refilled[1], "+2 LIVES with one life lost stops at the maximum");
        assertEquals("00:00", timerWhenFull[0], "no life is still pending once the lives are full");
        // Tapping 100 without enough gems must not turn the lives infinite.
        assertFalse(energy[0].infinite());
    }
}

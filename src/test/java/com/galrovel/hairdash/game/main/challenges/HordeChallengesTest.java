/*
 * Plays a first Horde run on a fresh save and records at three moments what the ChallengeManager
 * reports: its level name, how many challenge descriptions are visible, how many challenges are
 * completed, and the gem count. Each see step appends one line to the seen list. The test then
 * compares that list with the exact expected sequence, so the order of the snapshots matters as
 * much as their values.
 */
package com.galrovel.hairdash.game.main.challenges;

import com.badlogic.gdx.Input;
import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.galrovel.hairdash.GameRun.fight;
import static com.galrovel.hairdash.GameRun.frames;
import static com.galrovel.hairdash.GameRun.key;
import static com.galrovel.hairdash.GameRun.profile;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tap;
import static com.galrovel.hairdash.GameRun.tapButton;
import static com.galrovel.hairdash.GameRun.tapImage;
import static com.galrovel.hairdash.GameRun.tapThrough;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The three challenges are shown before the first wave; in the pause table each is skipped for its 40 gems; at
 * the game over the three completed challenges rank the player up ("Apprentice", a 20 gems chest) and new ones come.
 */
class HordeChallengesTest {

    /**
     * Snapshots in the order the see steps ran; JUnit's default lifecycle gives each test method a
     * new instance, so the list starts empty.
     */
    private final List<String> seen = new ArrayList<>();

    @Test
    void skippedChallengesRankUpAtGameOver() {
        GameRun.freshSave();
        // SPACE opens level selection and LEFT picks the entry whose screen shows CHALLENGES; the
        // first snapshot is taken while that screen is up, before OK.
        GameRun.play(new String[0], screen(MainScreen.class), key(Input.Keys.SPACE), shows("LEVEL SELECTION"),
                key(Input.Keys.LEFT), shows("CHALLENGES"), see("before the first wave"), tapButton("OK"), game -> {
                    // 120 gems pay for exactly three skips at 40 each: 120 − 3 × 40 = 0, the gems
                    // in the skipped snapshot.
                    profile().getPlayerStats().setGolds(120);
                    return true;
                }, shows("GO!"), key(Input.Keys.ESCAPE), shows("Paused"), frames(60), tap("40"), frames(30), tap("40"), frames(30),
                tap("40"), frames(30), see("skipped"), key(Input.Keys.ESCAPE),
                fight(game -> score() > 1), shows("REVIVE?"), tapImage("Hd/UI/Icons/btnIconCancel"), shows("CHALLENGE COMPLETE"),
                tapThrough(shows("NEXT"), "TAP!", "OK"), see("game over"));

        assertEquals(List.of(
                "before the first wave: Newbie, 3 shown, 0 completed, gems 0",
                "skipped: Newbie, 3 shown, 3 completed, gems 0",
                "game over: Apprentice, 0 shown, 0 completed, gems 20"), seen);
    }

    /** Above "John the Newbie" (1): a new best that stays under the next bot makes HordeLadder throw. */
    private static int score() {
        // Reads the player of the main stage's entities layer, so it only works while a run's
        // stage is current.
        return ServiceProvider.get(MainStage.class).entitiesLayer.getPlayer().getScore();
    }

    /**
     * Builds a step that takes one snapshot and always completes, since List.add returns true. The
     * shown count depends on which descriptions are found on the current screen, not on the
     * challenge list alone; at game over the new challenges are listed but none is on screen,
     * giving 0 shown.
     */
    private GameRun.Step see(String when) {
        return game -> {
            ChallengeManager challenges = ServiceProvider.get(ChallengeManager.class);
            int shown = 0;
            int completed = 0;
            for (Challenge challenge : challenges.getChallenges()) {
                if (GameRun.find(challenge.getDescription()) != null) shown++;
                if (challenges.isChallengeCompleted(challenge)) completed++;
            }
            return seen.add(when + ": " + challenges.getLevelName() + ", " + shown + " shown, " + completed + " completed, gems "
                    + profile().getPlayerStats().getGolds());
        };
    }
}

/*
 * Plays a World 2 Horde run to its first death and records the screen and gem state at each revive
 * stage as strings in seen. All the strings are compared in one assert at the end. recordCalls
 * logs AdService calls into adCalls, so the test can count rewarded-video requests. The gem count
 * is read and set through the player stats' golds, which is why setGolds(20) pays for the gem
 * revive.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.Input;
import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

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

/**
 * On death in a World 2 run "REVIVE?" shows the World 2 best; the first revive is watched through the ad service, the second costs 20 gems (no ad any
 * more), the cross gives up and the run ends. Esc on the revive screen does nothing (it used to try to pause the run).
 */
class HordeReviveTest {

    /**
     * Holds one string per recorded AdService call; the filter below matches on the method name at
     * its start.
     */
    private final List<String> adCalls = new ArrayList<>();
    private final List<String> seen = new ArrayList<>();

    @Test
    void reviveByAdThenByGemsThenGiveUp() {
        GameRun.freshSave();
        GameRun.play(new String[0], recordCalls(AdService.class, adCalls), screen(MainScreen.class), game -> {
                    // The two bests differ, 2800 and 1700, so the first snapshot shows which
                    // world's best the revive screen displays.
                    profile().getScoreManager().setBestScore(2800);
                    profile().getScoreManager().setBestScoreHard(1700);
                    return true;
                }, key(Input.Keys.SPACE), shows("LEVEL SELECTION"), key(Input.Keys.RIGHT), tapButton("OK"),
                shows("REVIVE?"), game -> seen.add("best: World 2 " + (GameRun.find("1700") != null) + ", World 1 " + (GameRun.find("2800") != null)),
                key(Input.Keys.ESCAPE), frames(30), see("esc"),
                tapButton("AD"), revived(), see("ad"),
                shows("REVIVE?"), game -> {
                    // This is exactly the 20 gems the second revive costs, so gems are expected to
                    // be 0 after it.
                    profile().getPlayerStats().setGolds(20);
                    return true;
                }, see("second death"), tapImage("Hd/UI/Common/icon_gem"), revived(), see("gems"),
                shows("REVIVE?"), tapImage("Hd/UI/Icons/btnIconCancel"), tapThrough(shows("NEXT"), "OK", "TAP!"));

        // The AD button stays absent from the ad revive onward, and gems go from 20 to 0 only
        // after the gem icon is tapped.
        assertEquals(List.of(
                "best: World 2 true, World 1 false",
                "esc: revive true, paused false, ad true, gems 0",
                "ad: revive false, paused false, ad false, gems 0",
                "second death: revive true, paused false, ad false, gems 20",
                "gems: revive false, paused false, ad false, gems 0"), seen);
        // Only rewarded-video calls are counted; other recorded AdService calls do not affect this
        // check.
        assertEquals(1, adCalls.stream().filter(call -> call.startsWith("showRewardedVideoWithResizable")).count());
    }

    private static GameRun.Step revived() {
        // Revived means the prompt is gone and the main stage's player is alive, both checked in
        // the same call.
        return game -> GameRun.find("REVIVE?") == null && ServiceProvider.get(MainStage.class).entitiesLayer.getPlayer().isAlive();
    }

    private GameRun.Step see(String when) {
        // List.add returns true, so each snapshot is added once and the step ends at once.
        return game -> seen.add(when + ": revive " + (GameRun.find("REVIVE?") != null) + ", paused " + (GameRun.find("Paused") != null)
                + ", ad " + (GameRun.find("AD") != null) + ", gems " + profile().getPlayerStats().getGolds());
    }
}

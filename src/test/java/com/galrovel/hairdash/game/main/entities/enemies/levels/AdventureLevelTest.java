package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.MainScreen;
import org.junit.jupiter.api.Test;

import static com.galrovel.hairdash.GameRun.fightUntil;
import static com.galrovel.hairdash.GameRun.firstLevelWon;
import static com.galrovel.hairdash.GameRun.frames;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tapButton;
import static com.galrovel.hairdash.GameRun.tapImage;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** J7: "Adventure" shows the levels; a tapped level is played and, once won (J26: Level Complete), unlocks the next one. */
class AdventureLevelTest {

    @Test
    void aWonLevelUnlocksTheNextOne() {
        GameRun.freshSave();
        int[] currentLevel = new int[1];
        GameRun.play(new String[0], firstLevelWon(), screen(MainScreen.class), frames(60), tapButton("Adventure"),
                tapButton("STAGE 1"), tapButton("LEVEL 2"), fightUntil("Congratulation!"), shows("TIME"),
                tapImage("Hd/UI/Icons/bottom_icon_resume"), shows("Adventure"),
                game -> (currentLevel[0] = GameRun.profile().getLevelsManager().getCurrentLevel()) > 0);
        assertEquals(3, currentLevel[0]);
    }
}

/*
 * Goes from the home into Adventure, captures the stage list and then STAGE 1's level list from
 * the tables on screen, plays level 2 to its win, and reads the current level afterwards. The
 * views helper climbs from a visible label to the enclosing table of the given type and collects,
 * in child order, every label text that matches a regex. A step built on it keeps waiting while
 * the label is absent, because views then returns null.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.MainScreen;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.galrovel.hairdash.GameRun.fightUntil;
import static com.galrovel.hairdash.GameRun.firstLevelWon;
import static com.galrovel.hairdash.GameRun.frames;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tapButton;
import static com.galrovel.hairdash.GameRun.tapImage;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * "Adventure" shows the stages, then a stage's levels, each in order; a tapped level is played and, once won
 * (Level Complete), unlocks the next one.
 */
class AdventureLevelTest {

    private List<String> stages;
    private List<String> levels;

    @Test
    void aWonLevelUnlocksTheNextOne() {
        GameRun.freshSave();
        // One-element array, because the lambda can capture only effectively final locals but must
        // hand the level back for the assertion.
        int[] currentLevel = new int[1];
        GameRun.play(new String[0], firstLevelWon(), screen(MainScreen.class), frames(60), tapButton("Adventure"),
                game -> (stages = views("STAGE 1", StagesTable.class, "STAGE \\d+|COMING SOON")) != null,
                tapButton("STAGE 1"), game -> (levels = views("LEVEL 2", LevelsTable.class, "LEVEL \\d+")) != null,
                tapButton("LEVEL 2"), fightUntil("Congratulation!"), shows("TIME"),
                tapImage("Hd/UI/Icons/bottom_icon_resume"), shows("Adventure"),
                game -> (currentLevel[0] = GameRun.profile().getLevelsManager().getCurrentLevel()) > 0);
        assertEquals(List.of("STAGE 1", "STAGE 2", "STAGE 3", "STAGE 4", "STAGE 5", "COMING SOON"), stages);
        assertEquals(List.of("LEVEL 1", "LEVEL 2", "LEVEL 3", "LEVEL 4", "LEVEL 5", "LEVEL 6", "LEVEL 7", "LEVEL 8",
                "LEVEL 9", "LEVEL 10"), levels);
        // Winning level 2 makes 3 the levels manager's current level.
        assertEquals(3, currentLevel[0]);
    }

    /**
     * The texts matching these views that the table holding the visible label showing this text lays out, left to
     * right; null while no such label shows.
     */
    private static List<String> views(String shown, Class<? extends Group> table, String views) {
        // Starts at the label found for the shown text and walks up the parents until it reaches
        // an instance of the table class; running past the root without one also gives null.
        Actor actor = GameRun.find(shown);
        while (actor != null && !table.isInstance(actor)) actor = actor.getParent();
        if (actor == null) return null;
        List<String> texts = new ArrayList<>();
        collect(actor, views, texts);
        return texts;
    }

    /**
     * Pre-order walk: a matching label is added before its children, and every descendant is
     * visited, visible or not. matches needs the whole text to match, so "STAGE 12" fits "STAGE
     * \\d+|COMING SOON" while "STAGE" alone does not.
     */
    private static void collect(Actor actor, String views, List<String> texts) {
        if (actor instanceof Label && ((Label) actor).getText().toString().matches(views)) {
            texts.add(((Label) actor).getText().toString());
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) collect(child, views, texts);
        }
    }
}

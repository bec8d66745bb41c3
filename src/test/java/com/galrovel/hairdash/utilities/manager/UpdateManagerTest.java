/*
 * Drives a full game run with GameRun.play. Once the first level is won, UpdateManager is given a
 * save whose last read note is 0; the home then shows the Update popups one after another, and
 * each is closed with the popup close button. Each see step records the first line of the visible
 * update label, or "no update", into seen. After the second popup is closed, the test saves
 * UpdateManager's state and leaves for a rebuilt home, where no popup may appear again. The list
 * of observations is compared in one assertion at the end.
 */
package com.galrovel.hairdash.utilities.manager;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.galrovel.hairdash.GameRun.firstLevelWon;
import static com.galrovel.hairdash.GameRun.frames;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tapImage;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** A save that has not read the patch notes shows each "Update" popup once on the home, then remembers them read. */
class UpdateManagerTest {

    private final List<String> seen = new ArrayList<>();
    private MainStage oldHome;

    @Test
    void unreadPatchNotesShowOnce() {
        GameRun.Step firstLevelWon = firstLevelWon();
        GameRun.freshSave();
        GameRun.play(new String[0], game -> {
                    // Until the firstLevelWon step reports done, this step returns false and does
                    // nothing else.
                    if (!firstLevelWon.done(game)) return false;
                    UpdateManager.UpdateData saveBeforeTheNotes = new UpdateManager.UpdateData();
                    // A last read value of 0 stands for a save that has read no patch notes, so
                    // both notes 1 and 2 are due.
                    saveBeforeTheNotes.setLastRead(0);
                    ServiceProvider.get(UpdateManager.class).onLoad(saveBeforeTheNotes);
                    return true;
                }, screen(MainScreen.class), shows("Update"), see(), tapImage("Hd/UI/Shop/popup_btn_close"), frames(10),
                shows("Update"), see(), tapImage("Hd/UI/Shop/popup_btn_close"), frames(30), see(), game -> {
                    UpdateManager.UpdateData saved = new UpdateManager.UpdateData();
                    ServiceProvider.get(UpdateManager.class).onSave(saved);
                    // The expected saved value is 2, the last note shown.
                    seen.add("saved as read: " + saved.getLastRead());
                    oldHome = ServiceProvider.get(MainStage.class);
                    // onHomeButtonHit puts a new MainStage in ServiceProvider; the next step waits
                    // until the instance differs from oldHome, so the last see() reads the fresh
                    // home and not the old one.
                    oldHome.onHomeButtonHit();
                    return true;
                }, game -> ServiceProvider.get(MainStage.class) != oldHome, shows("SHOP"), frames(30), see());

        // Notes 1 and 2 show one at a time, nothing shows after the second close, both are saved
        // as read (2), and the rebuilt home shows none.
        assertEquals(List.of("Hair Dash update n°1", "Hair Dash update n°2", "no update", "saved as read: 2", "no update"), seen);
    }

    /**
     * The step returns the result of ArrayList.add, which is always true, so recording never holds
     * the run back.
     */
    private GameRun.Step see() {
        return game -> seen.add(note(ServiceProvider.get(HDUIStage.class).getRoot()));
    }

    /**
     * A depth-first search: an invisible actor hides its whole subtree, and the first child
     * holding a note wins.
     */
    private static String note(Actor actor) {
        if (!actor.isVisible()) return "no update";
        if (actor instanceof Label && ((Label) actor).getText().toString().startsWith("Hair Dash update")) {
            // Only the title line before the first line break is kept, e.g. "Hair Dash update
            // n°1".
            return ((Label) actor).getText().toString().split("\n")[0];
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                String note = note(child);
                if (!note.equals("no update")) return note;
            }
        }
        return "no update";
    }
}

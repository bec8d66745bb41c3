/*
 * Keeps the local arcade leaderboard as a list of scored entries, sorted highest score first after
 * each insert. It mirrors that list to and from save data through three parallel arrays of ids,
 * names and scores. A new score gets a random id that the caller keeps, so the entry's name can be
 * filled in later through setName. Each entry can build its own row view, where the current entry
 * shows a name input instead of a label and rows can flash or blink. The last registered name is
 * stored separately and passed to that input.
 */
package com.galrovel.hairdash.game.main.entities.horde.arcade;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.blinkAndJump;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.container;
import static com.galrovel.hairdash.utilities.scene2d.UIS.DARK_LIGHTER_BACKGROUND_COLOR;
import static com.galrovel.hairdash.utilities.scene2d.UIS.DARK_LIGHTEST_BACKGROUND_COLOR;
import static com.galrovel.hairdash.utilities.scene2d.UIS.GREYED_OUT_LIGHTER_LABEL_COLOR;
import static com.galrovel.hairdash.utilities.scene2d.UIS.LIGHT_YELLOW_TEXT_COLOR;
import static com.galrovel.hairdash.utilities.scene2d.UIS.semiBoldText70;
import static com.galrovel.hairdash.utilities.scene2d.UIS.whiteBkg;

public class ArcadeLeaderboardManager implements SaveDataIOObserver {
    /**
     * addScore re-sorts this list; onLoad keeps the saved order, which onSave wrote from the
     * sorted list.
     */
    private Array<ArcadeLeaderboardPlayerEntry> entries = new Array<>();
    private String lastNameRegistered = null;

    /**
     * Returns the new entry's id, drawn by MathUtils.random as an int in the inclusive range
     * -9999999 to 9999999. The list is re-sorted after the insert, so the new entry lands at its
     * score position among the others.
     */
    public int addScore(String name, int score) {
        int randomId = MathUtils.random(-9999999, 9999999);
        ArcadeLeaderboardPlayerEntry entry = new ArcadeLeaderboardPlayerEntry(randomId, name, score);
        entries.add(entry);
        entries.sort();
        return randomId;
    }

    /**
     * Returns the live list itself, so callers see later inserts, renames and reloads.
     */
    public Array<ArcadeLeaderboardPlayerEntry> getEntries() {
        return entries;
    }

    public String getLastNameRegistered() {
        return lastNameRegistered;
    }

    public void setLastNameRegistered(String lastNameRegistered) {
        this.lastNameRegistered = lastNameRegistered;
    }

    @Override
    public void onLoad(SerializableSaveData data) {
        ArcadeLeaderboardData arcadeLeaderboardData = (ArcadeLeaderboardData) data;

        entries.clear();
        for (int i = 0; i < arcadeLeaderboardData.ids.size; i++) {
            entries.add(new ArcadeLeaderboardPlayerEntry(arcadeLeaderboardData.ids.get(i),
                    arcadeLeaderboardData.names.get(i),
                    arcadeLeaderboardData.scores.get(i)));
        }
    }

    @Override
    public void onSave(SerializableSaveData data) {
        ArcadeLeaderboardData arcadeLeaderboardData = (ArcadeLeaderboardData) data;

        arcadeLeaderboardData.ids.clear();
        arcadeLeaderboardData.names.clear();
        arcadeLeaderboardData.scores.clear();
        for (ArcadeLeaderboardPlayerEntry entry : entries) {
            arcadeLeaderboardData.ids.add(entry.id());
            arcadeLeaderboardData.names.add(entry.name());
            arcadeLeaderboardData.scores.add(entry.score());
        }
    }

    /**
     * Renames only the first entry with a matching id and stops; an unknown id leaves every entry
     * unchanged.
     */
    public void setName(int id, String name) {
        for (ArcadeLeaderboardPlayerEntry entry : entries) {
            if (entry.id() == id) {
                entry.name((name));
                return;
            }
        }
    }

    /**
     * With fluent accessors, fields are read as id(), name() and score(), and name(String)
     * replaces the name; id and score are fixed at construction.
     */
    @Data
    @AllArgsConstructor
    @Accessors(fluent = true)
    static class ArcadeLeaderboardPlayerEntry implements Comparable<ArcadeLeaderboardPlayerEntry> {
        @Getter
        private final int id;
        @Getter(AccessLevel.PACKAGE)
        @Setter
        private String name;
        @Getter(AccessLevel.PACKAGE)
        private final int score;

        ArcadeLeaderboardPlayerEntryView createView(int ranking, boolean current, String lastNameRegistered) {
            return new ArcadeLeaderboardPlayerEntryView(this, current, ranking, lastNameRegistered);
        }

        // Highest score first
        @Override
        public int compareTo(ArcadeLeaderboardPlayerEntry o) {
            // For this score 100 and other 250, 250 - 100 = 150 is positive, so this entry sorts
            // after the higher one; equal scores compare as 0.
            return o.score - score;
        }

        /**
         * One leaderboard row: a background tinted differently for the current entry, a white
         * overlay kept transparent until flash(), and a table of rank, name and score.
         */
        static class ArcadeLeaderboardPlayerEntryView extends Stack {
            private final int id;
            private final boolean current;
            private final Label rankingLabel;
            private final Label scoreLabel;
            private final Actor whiteBkg;
            private final Actor nameLabel;

            ArcadeLeaderboardPlayerEntryView(ArcadeLeaderboardPlayerEntry entry, boolean current,
                                             int ranking, String lastNameRegistered) {
                this.id = entry.id;
                this.current = current;
                Actor bkg = whiteBkg(current ? DARK_LIGHTEST_BACKGROUND_COLOR : DARK_LIGHTER_BACKGROUND_COLOR);
                whiteBkg = whiteBkg(Color.WHITE);
                // The rank gets a trailing dot, e.g. ranking 3 shows "3.".
                rankingLabel = semiBoldText70(ranking + ".", LIGHT_YELLOW_TEXT_COLOR);
                scoreLabel = semiBoldText70(String.valueOf(entry.score()), LIGHT_YELLOW_TEXT_COLOR);
                // Only the current row gets an editable ArcadeNameInput, given lastNameRegistered;
                // other rows show the stored name as a label.
                nameLabel = current ?
                        new ArcadeNameInput(5, lastNameRegistered) :
                        semiBoldText70(entry.name(), GREYED_OUT_LIGHTER_LABEL_COLOR);

                rankingLabel.setAlignment(Align.center);

                Table entryTable = new Table();
                entryTable.pad(10);
                entryTable.add(container(rankingLabel).width(130)).left();
                entryTable.add(nameLabel).left().expandX();
                entryTable.add(scoreLabel).right();

                add(bkg);
                add(whiteBkg);
                add(entryTable);

                whiteBkg.getColor().a = 0;

                // Transform is enabled on both the row and its inner table so scale or rotation
                // actions applied to them take effect.
                entryTable.setTransform(true);
                setTransform(true);
            }

            /**
             * Only the current row holds a name input; calling this on any other row throws
             * IllegalStateException.
             */
            public ArcadeNameInput getArcadeNameInput() {
                if (current) {
                    return ((ArcadeNameInput) nameLabel);
                }

                throw new IllegalStateException("Can't get arcade name input");
            }

            public void flash() {
                // Clearing pending actions first makes a repeated flash restart at alpha 0.2 and
                // fade to 0 over 0.3s instead of stacking fades.
                whiteBkg.clearActions();
                whiteBkg.getColor().a = 0.2f;
                whiteBkg.addAction(fadeOut(0.3f, Interpolation.pow2In));
            }

            public void blink() {
                rankingLabel.addAction(blinkAndJump(LIGHT_YELLOW_TEXT_COLOR));
                scoreLabel.addAction(blinkAndJump(LIGHT_YELLOW_TEXT_COLOR));
            }

            public int id() {
                return id;
            }
        }

    }

    /**
     * Parallel arrays read by onLoad and rewritten by onSave; initializeDefaultValues starts all
     * three empty.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class ArcadeLeaderboardData extends SerializableSaveData {
        Array<Integer> ids;
        Array<String> names;
        Array<Integer> scores;

        @Override
        public void initializeDefaultValues() {
            ids = new Array<>();
            names = new Array<>();
            scores = new Array<>();
        }
    }
}

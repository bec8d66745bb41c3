/*
 * Keeps the hard-mode arcade leaderboard as an in-memory array of entries and mirrors it to save
 * data as three parallel arrays. addScore adds an entry under a random id, re-sorts the array and
 * returns that id. setName can later use the id to rename the entry once a name has been typed.
 * onSave writes entries into ids, names and scores index by index, and onLoad rebuilds entries
 * from the same positions. Both save callbacks cast the data, so it must be an
 * ArcadeLeaderboardDataHard.
 */
package com.galrovel.hairdash.game.main.entities.horde.arcade;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

public class ArcadeLeaderboardManagerHard implements SaveDataIOObserver {

    @Getter
    private Array<ArcadeLeaderboardManager.ArcadeLeaderboardPlayerEntry> entries;

    @Getter
    @Setter
    private String lastNameRegistered;

    public ArcadeLeaderboardManagerHard() {
        entries = new Array<>();
        lastNameRegistered = null;
    }

    public int addScore(String name, int score) {
        // The id is drawn from -9999999 to 9999999 inclusive and is the caller's only handle for
        // renaming this entry through setName.
        int id = MathUtils.random(-9999999, 9999999);
        ArcadeLeaderboardManager.ArcadeLeaderboardPlayerEntry entry = new ArcadeLeaderboardManager.ArcadeLeaderboardPlayerEntry(id, name, score);
        entries.add(entry);
        // Sorting after every insertion keeps entries in the order defined by the entry type's own
        // comparison.
        entries.sort();
        return id;
    }

    @Override
    public void onLoad(SerializableSaveData data) {
        ArcadeLeaderboardDataHard arcadeLeaderboardData = (ArcadeLeaderboardDataHard) data;

        // Clearing first makes a load replace the current list instead of appending to it.
        entries.clear();
        // The loop runs over ids.size and reads names and scores at the same index, so the three
        // arrays must have equal length.
        for (int i = 0; i < arcadeLeaderboardData.ids.size; i++) {
            entries.add(new ArcadeLeaderboardManager.ArcadeLeaderboardPlayerEntry(arcadeLeaderboardData.ids.get(i), arcadeLeaderboardData.names.get(i), arcadeLeaderboardData.scores.get(i)));
        }
    }

    @Override
    public void onSave(SerializableSaveData data) {
        ArcadeLeaderboardDataHard arcadeLeaderboardData = (ArcadeLeaderboardDataHard) data;
        // All three arrays are emptied before refilling so that index i in each still describes
        // entries[i].
        arcadeLeaderboardData.ids.clear();
        arcadeLeaderboardData.names.clear();
        arcadeLeaderboardData.scores.clear();
        for (ArcadeLeaderboardManager.ArcadeLeaderboardPlayerEntry entry : entries) {
            arcadeLeaderboardData.ids.add(entry.id());
            arcadeLeaderboardData.names.add(entry.name());
            arcadeLeaderboardData.scores.add(entry.score());
        }
    }

    /**
     * Only the first entry with a matching id is renamed; an unknown id leaves the list unchanged.
     */
    public void setName(int id, String name) {
        for (ArcadeLeaderboardManager.ArcadeLeaderboardPlayerEntry entry : entries) {
            if (entry.id() == id) {
                entry.name(name);
                return;
            }
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class ArcadeLeaderboardDataHard extends SerializableSaveData {
        private Array<Integer> ids;
        private Array<String> names;
        private Array<Integer> scores;

        @Override
        public void initializeDefaultValues() {
            ids = new Array<>();
            names = new Array<>();
            scores = new Array<>();
        }
    }
}

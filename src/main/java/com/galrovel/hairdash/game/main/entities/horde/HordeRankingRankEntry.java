/*
 * Groups player entries under one rank from HordeRankingManager. insertEntry places an entry by
 * walking the list with compareTo, extractEntry removes one by id, and accepts tests an entry's
 * score against the rank's threshold.
 */
package com.galrovel.hairdash.game.main.entities.horde;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/**
 *
 * Represents a rank and the player entries stored under it
 *
 */
class HordeRankingRankEntry {

    private final HordeRankingManager.Rank rank;

    private final Array<HordeRankingPlayerEntry> entries = new Array<>();

    /**
     * Inserts before the first stored entry that scores at least as much. For example, 50 into
     * [80] gives [50, 80], while 90 passes both entries of [50, 80] and is appended, so scores
     * ascend through the list.
     */
    void insertEntry(HordeRankingPlayerEntry entry) {
        for (int i = 0; i < entries.size; ++i) {
            if (entries.get(i).compareTo(entry) <= 0) {
                entries.insert(i, entry);
                return;
            }
        }

        // Reached on an empty list, or when the new entry sorts after every stored one.
        entries.add(entry);
    }

    /**
     * Removes and returns the player with the matching id, or null if there is none
     */
    HordeRankingPlayerEntry extractEntry(String id) {
        Iterator<HordeRankingPlayerEntry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            HordeRankingPlayerEntry entry = iterator.next();
            if (entry.id().equals(id)) {
                // Removes from the backing Array, so the method returns at once.
                iterator.remove();
                return entry;
            }
        }
        // Null signals an absent id, so callers must check for it.
        return null;
    }

    boolean accepts(HordeRankingPlayerEntry entry) {
        return rank.accepts(entry.score());
    }

    Actor createView(Skin skin) {
        return new HordeRankingRankEntryView(this, skin);
    }

    public HordeRankingRankEntry(HordeRankingManager.Rank rank) {
        this.rank = rank;
    }

    @Override
    public String toString() {
        return "HordeRankingRankEntry(rank=" + rank + ", entries=" + getEntries() + ")";
    }

    Array<HordeRankingPlayerEntry> getEntries() {
        return entries;
    }

    static class HordeRankingRankEntryView extends Table {

        HordeRankingRankEntryView(HordeRankingRankEntry entry, Skin skin) {
            super(skin);
        }
    }
}

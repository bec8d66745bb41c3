/*
 * Keeps a leaderboard of entries sorted by score, highest first, and turns scores into named
 * ranks. The constructor seeds it with bot entries through the overridable fillWithFakePlayers.
 * Both add and update go through insertEntry, which re-sorts the whole array and renumbers every
 * entry from 1. computeRank walks the Rank thresholds from highest down, and getPlayerTitle
 * applies it to the entry with id local_player.
 */
package com.galrovel.hairdash.game.main.entities.horde;

import com.badlogic.gdx.utils.Array;

/**
 *
 * Manages the ranking behaviour in terms of the score and making a player leaderboard and such
 *
 */
public class HordeRankingManager {

    /**
     * Kept sorted after every insertion, so index i holds the entry with ranking i + 1.
     */
    private final Array<HordeRankingPlayerEntry> entries = new Array<>();

    public HordeRankingManager() {
        // Runs from the constructor, so a subclass override executes before the subclass
        // constructor body.
        fillWithFakePlayers();
    }

    /**
     * Each rank band gets one bot at its minimum and two at 50% and 70% of the way to the next
     * threshold; for example, 20 + (100 - 20) * 0.5 = 60. LEGEND has no higher threshold, so the
     * last two bots get 140% and 160% of its minimum, which is 1400 and 1600.
     */
    protected void fillWithFakePlayers() {
        // Fill entries with fake users
        add("bot0", "John the Newbie", 1);
        add("bot1", "Mile the Timid", Rank.SQUIRE.minScore);
        add("bot2", "Lily the Reckless", (int) (Rank.SQUIRE.minScore + (Rank.RECRUIT.minScore - Rank.SQUIRE.minScore) * 0.5f));
        add("bot3", "Reinfred the Hungry", (int) (Rank.SQUIRE.minScore + (Rank.RECRUIT.minScore - Rank.SQUIRE.minScore) * 0.7f));
        add("bot4", "Richard the Smiling", Rank.RECRUIT.minScore);
        add("bot5", "Murie the Brave", (int) (Rank.RECRUIT.minScore + (Rank.SOLDIER.minScore - Rank.RECRUIT.minScore) * 0.5f));
        add("bot6", "Jack the Unbreakable", (int) (Rank.RECRUIT.minScore + (Rank.SOLDIER.minScore - Rank.RECRUIT.minScore) * 0.7f));
        add("bot7", "Olger of the South", Rank.SOLDIER.minScore);
        add("bot8", "Umfray the Observant", (int) (Rank.SOLDIER.minScore + (Rank.KNIGHT.minScore - Rank.SOLDIER.minScore) * 0.5f));
        add("bot9", "Gilberd the Hawk", (int) (Rank.SOLDIER.minScore + (Rank.KNIGHT.minScore - Rank.SOLDIER.minScore) * 0.7f));
        add("bot10", "Brian the Sentinel", Rank.KNIGHT.minScore);
        add("bot11", "Rokilda the Protector", (int) (Rank.KNIGHT.minScore + (Rank.CHAMPION.minScore - Rank.KNIGHT.minScore) * 0.5f));
        add("bot12", "Moude the Highborn", (int) (Rank.KNIGHT.minScore + (Rank.CHAMPION.minScore - Rank.KNIGHT.minScore) * 0.7f));
        add("bot13", "Bethan the Bruiser", Rank.CHAMPION.minScore);
        add("bot14", "Ymenia the Hero", (int) (Rank.CHAMPION.minScore + (Rank.LEGEND.minScore - Rank.CHAMPION.minScore) * 0.5f));
        add("bot15", "Ismeina the Shield", (int) (Rank.CHAMPION.minScore + (Rank.LEGEND.minScore - Rank.CHAMPION.minScore) * 0.7f));
        add("bot16", "Gunter the Illuminator", Rank.LEGEND.minScore);
        add("bot17", "Aurri the Dragonslayer", (int) (Rank.LEGEND.minScore + Rank.LEGEND.minScore * 0.4f));
        add("bot18", "Wenthelen the Titan", (int) (Rank.LEGEND.minScore + Rank.LEGEND.minScore * 0.6f));
    }

    public void add(String id, String name, int score) {
        insertEntry(new HordeRankingPlayerEntry(id, name, score), true);
    }

    /**
     * An unknown id makes indexOf throw IllegalStateException before anything changes. The entry
     * is removed before it is rescored so that re-inserting sorts it into its new slot.
     * notifyEveryone only gates the ranking notifications, because score() always notifies.
     */
    public void update(String id, int newScore, boolean notifyEveryone) {
        int index = indexOf(id);
        HordeRankingPlayerEntry entry = entries.removeIndex(index);
        entry.score(newScore);

        insertEntry(entry, notifyEveryone);
    }

    /**
     * Linear scan that returns the first match, so a duplicated id resolves to the higher-ranked
     * copy.
     */
    private int indexOf(String id) {
        for (int i = 0; i < entries.size; ++i) {
            if (entries.get(i).id().equals(id))
                return i;
        }

        throw new IllegalStateException("Couldn't find entry " + id + " in " + entries);
    }

    private void insertEntry(HordeRankingPlayerEntry entry, boolean notifyEveryone) {
        entries.add(entry);
        entries.sort();
        // Renumbering must follow the sort, because every entry between an entry's old and new
        // slot shifts by one.
        recomputeRankings(notifyEveryone);
    }

    void recomputeRankings(boolean notifyEveryone) {
        for (int i = 0; i < entries.size; ++i) {
            entries.get(i).ranking(i + 1, notifyEveryone);
        }
    }

    /**
     * Returns the highest rank whose minimum score is reached by the given score
     */
    Rank computeRank(int score) {
        // values() follows declaration order, which runs from the highest threshold down, so the
        // first match is the highest rank reached. For example, 150 fails LEGEND through SOLDIER
        // and stops at RECRUIT (100).
        Rank[] values = Rank.values();
        Rank finalRank = Rank.UNRANKED;
        for (Rank value : values) {
            if (value.minScore <= score) {
                return value;
            }
        }

        // Reached only for a negative score, because UNRANKED's threshold of 0 matches every other
        // score inside the loop.
        return finalRank;
    }

    /**
     * Returns the title of the player based on his current status
     */
    public String getPlayerTitle() {
        // Throws IllegalStateException until an entry with id local_player has been added, since
        // the seeded bots use other ids.
        return computeRank(entries.get(indexOf("local_player")).score()).rankName();
    }

    /**
     * Constants must stay in descending minScore order for computeRank. HordeRankingManagerHard
     * maps onto them by ordinal, so both enums need the same ranks in the same order.
     */
    enum Rank {
        LEGEND("Legend", 1000),
        CHAMPION("Champion", 700),
        KNIGHT("Knight", 400),
        SOLDIER("Soldier", 200),
        RECRUIT("Recruit", 100),
        SQUIRE("Squire", 20),
        UNRANKED("Unranked", 0);

        private final String rankName;
        private final int minScore;

        boolean accepts(int score) {
            return score >= minScore;
        }

        Rank(String rankName, int minScore) {
            this.rankName = rankName;
            this.minScore = minScore;
        }

        String rankName() {
            return rankName;
        }

        int minScore() {
            return minScore;
        }
    }

    @Override
    public String toString() {
        return "HordeRankingManager(entries=" + this.getEntries() + ")";
    }

    Array<HordeRankingPlayerEntry> getEntries() {
        return this.entries;
    }
}

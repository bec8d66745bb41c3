/*
 * Models one leaderboard row: id, display name, score, 1-based position, a flag, and observers
 * that are told when the position or score changes. compareTo defines the order the managers sort
 * by, higher score first, with the local player ahead of anyone on the same score. createView
 * builds a scene2d row and registers it as an observer, so later updates rewrite its labels. flash
 * and blink give visual feedback on that row.
 */
package com.galrovel.hairdash.game.main.entities.horde;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;

import lombok.NonNull;

/**
 *
 * Represents a player entry in the horde ranking
 *
 */
public class HordeRankingPlayerEntry implements Comparable<HordeRankingPlayerEntry> {

    /**
     * Lookup key for the managers; the value local_player marks the user's own entry.
     */
    private final String id;

    /**
     * Stays 0 until the owning manager first renumbers.
     */
    private int ranking;

    private final String name;

    @NonNull private int score;

    private boolean isCurrent;

    private final Array<HordeRankingPlayerEntryObserver> observers = new Array<>();

    private void registerObserver(HordeRankingPlayerEntryObserver observer) {
        observers.add(observer);
    }

    /**
     * Each call registers one more view, and every registered view keeps receiving updates.
     */
    HordeRankingPlayerEntryView createView(boolean usePlayfab) {
        HordeRankingPlayerEntryView view = new HordeRankingPlayerEntryView(this, usePlayfab);
        registerObserver(view);
        return view;
    }

    public void ranking(int ranking, boolean notifyObservers) {
        this.ranking = ranking;

        // Lets a renumbering skip refreshing the views.
        if (!notifyObservers) return;

        for (HordeRankingPlayerEntryObserver observer : observers) {
            observer.notifyDataUpdated(this);
        }
    }

    /**
     * This always notifies, so during HordeRankingManager.update the views show the new score with
     * the old position before the re-sort.
     */
    void score(int score) {
        this.score = score;

        for (HordeRankingPlayerEntryObserver observer : observers) {
            observer.notifyDataUpdated(this);
        }
    }

    public boolean isPlayer() {
        return id().equals("local_player");
    }


    @Override
    public int compareTo(HordeRankingPlayerEntry o) {
        // Subtracting gives descending order: against an entry scoring 80, this entry at 50 yields
        // 30 and sorts after it.
        int result = o.score - score;
        // On a tie the local player is placed first: the result is 1 when the other entry is the
        // player and -1 when this one is.
        if (o.isPlayer() && result == 0)
            return 1;
        if (isPlayer() && result == 0)
            return -1;
        else
            return result;
    }

    public HordeRankingPlayerEntry(String id, String name, @NonNull int score) {
        this.id = id;
        this.name = name;
        this.score = score;
    }

    String id() {
        return this.id;
    }

    int ranking() {
        return this.ranking;
    }

    String name() {
        return this.name;
    }

    @NonNull
    int score() {
        return this.score;
    }

    boolean isCurrent() {
        return this.isCurrent;
    }

    Array<HordeRankingPlayerEntryObserver> observers() {
        return this.observers;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HordeRankingPlayerEntry)) return false;
        HordeRankingPlayerEntry other = (HordeRankingPlayerEntry) o;
        if (!other.canEqual(this)) return false;
        Object thisId = id();
        Object otherId = other.id();
        if (thisId == null ? otherId != null : !thisId.equals(otherId)) return false;
        if (ranking() != other.ranking()) return false;
        Object thisName = name();
        Object otherName = other.name();
        if (thisName == null ? otherName != null : !thisName.equals(otherName)) return false;
        if (score() != other.score()) return false;
        if (isCurrent() != other.isCurrent()) return false;
        Object thisObservers = observers();
        Object otherObservers = other.observers();
        if (thisObservers == null ? otherObservers != null : !thisObservers.equals(otherObservers)) return false;
        return true;
    }

    /**
     * A subclass overriding this can refuse equality with plain entries, which keeps equals
     * symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof HordeRankingPlayerEntry;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object id = id();
        result = result * PRIME + (id == null ? 43 : id.hashCode());
        result = result * PRIME + ranking();
        Object name = name();
        result = result * PRIME + (name == null ? 43 : name.hashCode());
        result = result * PRIME + score();
        result = result * PRIME + (isCurrent() ? 79 : 97);
        Object observers = observers();
        result = result * PRIME + (observers == null ? 43 : observers.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "HordeRankingPlayerEntry(id=" + id() + ", ranking=" + ranking() + ", name=" + name() + ", score="
                + score() + ", isCurrent=" + isCurrent() + ", observers=" + observers() + ")";
    }

    /**
     * Returns this for chaining and notifies no one. Views read the flag only when they are built,
     * so it must be set before createView to affect the background.
     */
    public HordeRankingPlayerEntry isCurrent(boolean current) {
        this.isCurrent = current;
        return this;
    }

    interface HordeRankingPlayerEntryObserver {
        void notifyDataUpdated(HordeRankingPlayerEntry entry);
    }

    /**
     * Layers a base background, a white overlay used for flashes, and the table of position, name
     * and score.
     */
    static class HordeRankingPlayerEntryView extends Stack implements HordeRankingPlayerEntryObserver {
        private final Label rankingLabel;
        private final Label scoreLabel;
        private final Actor whiteBkg;
        private final Table entryTable;

        HordeRankingPlayerEntryView(HordeRankingPlayerEntry entry, boolean usePlayfab) {
            // The brighter background marks the local player, or the flagged entry when usePlayfab
            // is set.
            Actor bkg = UIS.whiteBkg((usePlayfab && entry.isCurrent) || entry.isPlayer()
                    ? UIS.DARK_LIGHTEST_BACKGROUND_COLOR : UIS.DARK_LIGHTER_BACKGROUND_COLOR);
            whiteBkg = UIS.whiteBkg(Color.WHITE);

            rankingLabel = UIS.semiBoldText40(entry.ranking() + ".", UIS.LIGHT_YELLOW_TEXT_COLOR);
            scoreLabel = UIS.semiBoldText40(String.valueOf(entry.score()), UIS.LIGHT_YELLOW_TEXT_COLOR);
            rankingLabel.setAlignment(Align.center);

            entryTable = new Table();
            entryTable.pad(10);
            // The fixed 70-wide cell keeps positions aligned across rows, and the expanding name
            // cell pushes the score to the right edge.
            entryTable.add(Layouts.container(rankingLabel).width(70)).left();
            entryTable.add(UIS.regularText40(entry.name(), entry.isPlayer()
                    ? ColorConstants.FONT_YELLOW_1 : UIS.GREYED_OUT_LIGHTER_LABEL_COLOR)).left().expandX();
            entryTable.add(scoreLabel).right();

            add(bkg);
            add(whiteBkg);
            add(entryTable);

            // The overlay starts transparent and shows only during flash().
            whiteBkg.getColor().a = 0;
            // Enabling transforms lets scale or rotation applied by actions be rendered.
            entryTable.setTransform(true);
            setTransform(true);
        }

        @Override
        public void notifyDataUpdated(HordeRankingPlayerEntry entry) {
            rankingLabel.setText(entry.ranking() + ".");
            scoreLabel.setText(String.valueOf(entry.score()));
            // Text width can change, for example from 99 to 100, so the layout is recomputed up
            // the hierarchy.
            invalidateHierarchy();
        }

        public void flash() {
            // Clearing first restarts a running fade instead of letting two fades drive the same
            // alpha.
            whiteBkg.clearActions();
            // Jumps to 20% white, then fades to transparent over 0.3 s, starting slowly.
            whiteBkg.getColor().a = 0.2f;
            whiteBkg.addAction(Actions.fadeOut(0.3f, Interpolation.pow2In));
        }

        public void blink() {
            rankingLabel.addAction(ActionBuilders.blinkAndJump(UIS.LIGHT_YELLOW_TEXT_COLOR));
            scoreLabel.addAction(ActionBuilders.blinkAndJump(UIS.LIGHT_YELLOW_TEXT_COLOR));
        }
    }
}

/*
 * Shows the horde ranking as a scrollable list grouped under rank headers and scrolls to the
 * player. When the score is a new best, it animates the player's entry into its new place. Entries
 * go into a VerticalGroup per rank. entriesWithRank keeps every entry view in the manager's order,
 * so a ranking counted from 1 can index it. Timing is chained through completion barriers: the
 * first scroll waits on ladderAppeared before reaching finishedScrolling, the main sequence waits
 * on finishedScrolling, and both the plain path and the new-best path end at
 * finishedActionsBarrier. Callbacks supply the shake, the confetti and the new player title.
 */
package com.galrovel.hairdash.game.main.entities.horde;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;

import java.util.EnumMap;

import static com.badlogic.gdx.math.Interpolation.swingOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.utilities.scene2d.UIS.ORANGE_LABEL_COLOR;

public class HordeLadder extends Stack {

    public HordeLadder(HordeRankingManager hordeRankingManager, boolean newBest, int score, Runnable shakeRunnable, Runnable spawnConfettisRunnable, CompletionBarrierAction ladderAppeared, CompletionBarrierAction finishedActionsBarrier, Mutables.MutableConsumer<String> onTitleChanged) {
        // Entry containers in the order getEntries returns them; later, ranking() minus one
        // indexes this list.
        Array<Actor> entriesWithRank = new Array<>();
        Container<HordeRankingPlayerEntry.HordeRankingPlayerEntryView> playerEntryView = null;
        HordeRankingPlayerEntry playerEntry = null;

        // Reached once, at the end of the first scroll sequence; the sequences below start with
        // its lock, so they run after that scroll.
        CompletionBarrierAction finishedScrolling = new CompletionBarrierAction(1);

        VerticalGroup entries;

        EnumMap<HordeRankingManager.Rank, VerticalGroup> ranksMap = new EnumMap<>(HordeRankingManager.Rank.class);
        for (HordeRankingManager.Rank rank : HordeRankingManager.Rank.values()) {
            Stack rankHeader = createRankHeader(rank);

            VerticalGroup rankEntriesGroup = new VerticalGroup();
            rankEntriesGroup.grow().space(10);
            rankEntriesGroup.addActor(Layouts.container(rankHeader).padTop(20).left().padLeft(20).padBottom(-10));

            ranksMap.put(rank, rankEntriesGroup);
        }

        // Expects an entry with isPlayer() true, since without one playerEntryView stays null for
        // the scroll step; if there are several, the last one wins.
        for (HordeRankingPlayerEntry entry : hordeRankingManager.getEntries()) {
            HordeRankingPlayerEntry.HordeRankingPlayerEntryView entryStack = entry.createView(false);

            HordeRankingManager.Rank rank = hordeRankingManager.computeRank(entry.score());
            Container<HordeRankingPlayerEntry.HordeRankingPlayerEntryView> finalEntry = Layouts.container(entryStack).fillX().padLeft(50).padRight(50);
            ranksMap.get(rank).addActor(finalEntry);
            entriesWithRank.add(finalEntry);

            if (entry.isPlayer()) {
                playerEntry = entry;
                playerEntryView = finalEntry;
            }
        }


        entries = new VerticalGroup();
        entries.grow();

        // EnumMap iterates in ordinal order, so the rank groups stack in the order Rank declares
        // them, whatever order the entries came in.
        for (VerticalGroup rankGroup : ranksMap.values()) {
            entries.addActor(rankGroup);
        }

        ScrollPane scrollPane = UIS.scrollPane(entries);
        // Touch stays off during the automatic scrolling and is turned back on when either path
        // finishes.
        scrollPane.setTouchable(Touchable.disabled);
        scrollPane.addListener(UIS.getScrollOnHover(scrollPane));
        add(scrollPane);
        setupScrollAction(ladderAppeared, playerEntryView, finishedScrolling, entries, scrollPane);

        if (!newBest) {
            System.out.println("NOT NEW BEST");
            scrollPane.setTouchable(Touchable.enabled);
            // Without a new best, the ladder only waits for the scroll and then reaches
            // finishedActionsBarrier.
            addAction(sequence(finishedScrolling.lock(), finishedActionsBarrier));
            return;
        }

        // Effectively final copies that the lambdas below need, since the originals are assigned
        // inside the loop.
        Container<HordeRankingPlayerEntry.HordeRankingPlayerEntryView> finalPlayerEntryView = playerEntryView;
        HordeRankingPlayerEntry finalPlayerEntry = playerEntry;
        addAction(sequence(
                finishedScrolling.lock(),
                delay(0.2f),
                Actions.run(() -> {
                    // Detaches the player's view onto the stage at the same screen spot so it
                    // floats above the list. In its place it leaves a fresh, invisible view of the
                    // same entry at the old z-index, which keeps the gap and takes the old slot in
                    // entriesWithRank.
                    HordeRankingManager.Rank rank = hordeRankingManager.computeRank(finalPlayerEntry.score());
                    Container<HordeRankingPlayerEntry.HordeRankingPlayerEntryView> newEntryView = Layouts.container(finalPlayerEntry.createView(false)).fillX().padLeft(50).padRight(50);

                    Vector2 stagePosition = finalPlayerEntryView.localToStageCoordinates(new Vector2());
                    int zIndex = finalPlayerEntryView.getZIndex();
                    finalPlayerEntryView.remove();
                    // getStage() here and in the final step assumes the ladder is still on a stage
                    // when these actions run.
                    getStage().addActor(finalPlayerEntryView);
                    finalPlayerEntryView.setPosition(stagePosition.x, stagePosition.y);
                    ranksMap.get(rank).addActor(newEntryView);
                    entriesWithRank.set(entriesWithRank.indexOf(finalPlayerEntryView, true), newEntryView); // the player's place, should the new best pass no one
                    newEntryView.setZIndex(zIndex);
                    newEntryView.getColor().a = 0;

                    // Transform is turned on so the scale actions take effect around the center
                    // origin.
                    finalPlayerEntryView.setTransform(true);
                    finalPlayerEntryView.setOrigin(Align.center);
                    finalPlayerEntryView.addAction(
                            sequence(
                                    scaleTo(1.1f, 1.1f, 0.2f, swingOut),
                                    // update player entry
                                    run(() -> hordeRankingManager.update("local_player", score, false)),
                                    // scroll to the replaced entry
                                    run(() -> {
                                        // Runs after update() has stored the new score, and reads
                                        // ranking() as counted from 1: a new ranking of 3 picks
                                        // index 2, the view at the player's new place. The scroll
                                        // area is three entry heights tall.
                                        Actor replacedEntry = entriesWithRank.get(finalPlayerEntry.ranking() - 1);

                                        Vector2 focusPos = replacedEntry.localToAscendantCoordinates(entries, new Vector2());

                                        scrollPane.scrollTo(focusPos.x, focusPos.y, replacedEntry.getWidth(), replacedEntry.getHeight()*3, false, false);

                                    }),
                                    delay(0.1f),

                                    run(() -> {
                                        // Looked up again for the nested sequence, which runs on
                                        // the floating view rather than on the ladder.
                                        Actor replacedEntry = entriesWithRank.get(finalPlayerEntry.ranking() - 1);

                                        finalPlayerEntryView.addAction(sequence(
                                                delay(0.2f),
                                                run(() -> {
                                                    // Stage positions are read as each step runs, so
                                                    // they reflect the scroll reached by then. The view
                                                    // first rises to 50 above the target, then drops
                                                    // onto it while scaling back to 1.
                                                    Vector2 focusPos = replacedEntry.localToStageCoordinates(new Vector2());

                                                    finalPlayerEntryView.addAction(moveTo(finalPlayerEntryView.getX(), focusPos.y + 50, 0.15f, Interpolation.pow2Out));
                                                }),
                                                delay(0.15f),
                                                run(() -> {
                                                            Vector2 focusPos = replacedEntry.localToStageCoordinates(new Vector2());
                                                            finalPlayerEntryView.addAction(parallel(
                                                            scaleTo(1f, 1f, 0.1f, Interpolation.pow2In),
                                                            moveTo(finalPlayerEntryView.getX(), focusPos.y, 0.1f, Interpolation.pow2In)
                                                    ));
                                                }),
                                                delay(0.1f),
                                                run(() -> {
                                                    // Final step: rankings are recomputed, the
                                                    // placeholder is removed, and the floating view is
                                                    // put into the group for the score's rank at the
                                                    // z-index the replaced entry held when this step
                                                    // began.
                                                    hordeRankingManager.recomputeRankings(true);

                                                    shakeRunnable.run();
                                                    spawnConfettisRunnable.run();
                                                    int newIndex = replacedEntry.getZIndex();
                                                    newEntryView.remove();
                                                    HordeRankingManager.Rank newRank = hordeRankingManager.computeRank(score);
                                                    finalPlayerEntryView.remove();
                                                    ranksMap.get(newRank).addActor(finalPlayerEntryView);

                                                    finalPlayerEntryView.setZIndex(newIndex);
                                                    HordeRankingPlayerEntry.HordeRankingPlayerEntryView entryView = finalPlayerEntryView.getActor();
                                                    entryView.blink();
                                                    onTitleChanged.accept(hordeRankingManager.getPlayerTitle());

                                                    scrollPane.setTouchable(Touchable.enabled);
                                                    getStage().setScrollFocus(scrollPane);
                                                }),
                                                delay(0.2f),
                                                finishedActionsBarrier
                                        ));
                                    })
                            )
                    );


                })
        ));
    }

    /**
     * Waits 0.1 seconds and validates so entry positions are laid out before reading them. It then
     * scrolls to an area whose y is 100 below the player's entry in the list's coordinates. After
     * that it waits on ladderAppeared and finally reaches finishedScrolling.
     */
    private void setupScrollAction(CompletionBarrierAction ladderAppeared, Container<HordeRankingPlayerEntry.HordeRankingPlayerEntryView> playerEntry, CompletionBarrierAction finishedScrolling, VerticalGroup entries, ScrollPane scrollPane) {
        addAction(sequence(
                delay(0.1f),
                run(() -> {
                    validate();
                    Vector2 pos = playerEntry.localToAscendantCoordinates(entries, new Vector2());
                    scrollPane.scrollTo(pos.x, pos.y - 100, playerEntry.getWidth(), playerEntry.getHeight(), false, false);
                }),
                ladderAppeared.lock(),
                finishedScrolling));
    }

    /**
     * A divider stretched across and pinned to the bottom, under the rank name padded 30 on each
     * side and 15 above the line, in the orange label color lightened by 0.2.
     */
    private static Stack createRankHeader(HordeRankingManager.Rank rank) {
        CustomLabel rankNameLabel = UIS.boldText50(rank.rankName(), ColorUtils.lighter(new Color(ORANGE_LABEL_COLOR), 0.2f));
        Actor divider = UIS.divider(ORANGE_LABEL_COLOR);

        Stack rankNameStack = new Stack();
        rankNameStack.add(Layouts.container(divider).fillX().bottom());
        rankNameStack.add(Layouts.container(rankNameLabel).padLeft(30).padBottom(15).padRight(30));
        return rankNameStack;
    }

}

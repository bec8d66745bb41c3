/*
 * Puts an overlay over the game. It plays challenge-completed popups one at a time and hosts the
 * pre-game and pause challenge tables built by ChallengeController. pendingChallenges works as a
 * FIFO queue: its head plays its animation, then on completion removes itself and starts the next
 * entry. The overlay takes touches while a popup animates and returns to childrenOnly when the
 * queue empties. pauseTable falls back to a placeholder table, so remove and hideAndRemove always
 * have a target.
 */
package com.galrovel.hairdash.game.main.challenges;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.CustomActions;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.PopupStack;
import com.galrovel.hairdash.utilities.scene2d.showable.ShowableTable;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/**
 * Layer above the game that shows when you complete a challenge, and displays the challenge chart before a game
 * and during pause.
 */
public class ChallengeInGameNotifier extends NonOpaqueResizable {
    /**
     * An empty placeholder so pauseTable is never null.
     */
    private final ShowableTable nullTable;
    private ShowableTable pauseTable;

    private final Array<Runnable> pendingChallenges;
    /**
     * Set while the pre-game table is open, and cleared by that table's completion. While it is
     * set, the pause table is not shown.
     */
    private boolean introChallengeDisplayed;

    public ChallengeInGameNotifier() {
        setTouchable(Touchable.childrenOnly);

        this.pendingChallenges = new Array<>();

        nullTable = new ShowableTable(ServiceProvider.get(HDSkin.class));
        pauseTable = nullTable;

        Table root = new Table();
        root.setFillParent(true);
        addActor(root);
    }

    /**
     * Processing starts only when the new entry is the sole one. For example, if two challenges
     * complete back to back, the first animates and the second waits until the first's completion
     * starts it.
     */
    public void onChallengeCompleted(Challenge challenge, Actor parentToShake, Runnable completion) {
        pendingChallenges.add(() ->
                challengeCompletedAnimation(challenge, parentToShake, () -> {
                    completion.run();
                    // The head is the entry whose animation just ended, so removing index 0 moves
                    // the queue forward.
                    pendingChallenges.removeIndex(0);
                    processCompletedChallengeToShow();

                }));
        if (pendingChallenges.size == 1) {
            processCompletedChallengeToShow();
        }
    }


    private void processCompletedChallengeToShow() {
        if (pendingChallenges.isEmpty()) {
            setTouchable(Touchable.childrenOnly);
            return;
        }
        Runnable runnable = pendingChallenges.first();
        runnable.run();
    }

    /**
     * The popup is shown at once without its own animation, centred, raised 200, shifted 400 right
     * and made transparent. It then slides and fades in, plays the view's completed animation on
     * parentToShake, slides out, runs completion and removes itself.
     */
    private void challengeCompletedAnimation(Challenge challenge, Actor parentToShake, Runnable completion) {
        PopupStack popup = new PopupStack();

        ChallengeUIs.ChallengeView view = new ChallengeUIs.ChallengeView(challenge);
        view.canNeverBePaidThenCompact();
        popup.add(Layouts.container(view).pad(100));
        popup.addFancyHeader("CHALLENGE COMPLETED!");
        addActor(popup);

        popup.instantShow();
        popup.validate();

        Layouts.centerInParent(popup, this);
        popup.moveBy(0, 200);
        // The overlay takes all touches while a popup animates.
        setTouchable(Touchable.enabled);

        int offset = 400;

        popup.moveBy(offset, 0);
        popup.getColor().a = 0;
        popup.addAction(Actions.sequence(ChallengeUIs.challengesMoveAndFadeInAction(offset),
                Actions.delay(0.2f),
                CustomActions.waitFor(end -> view.completedAction(parentToShake, end)),
                Actions.delay(0.2f),
                CustomActions.waitFor(end -> popup.addAction(Actions.sequence(ChallengeUIs
                                .challengesMoveAndFadeOutAction(offset),
                        end))),
                Actions.delay(0.1f),
                Actions.run(completion),
                Actions.removeActor()));

    }

    public void showUncompletedChallenged(PlayerStats playerStats, Runnable completion) {
        introChallengeDisplayed = true;
        Lock localLock = new Lock();
        ShowableTable table = ChallengeController.preEventGameChallengeTable(playerStats,
                Utility.wrap(completion, () -> introChallengeDisplayed = false), localLock);
        addActor(table);
        table.validate();
        table.show();
    }

    /**
     * Any previous pause table is removed before a new one replaces it, so only one stays
     * attached.
     */
    public void showPauseChallengeTable(PlayerStats playerStats, Lock localLock) {
        if (introChallengeDisplayed) {
            return;
        }
        pauseTable.remove();
        pauseTable = ChallengeController.pauseChallengeTable(playerStats, localLock);
        addActor(pauseTable);
        pauseTable.validate();
        pauseTable.show();
    }

    /**
     * Called again, hideAndRemove then acts on the placeholder table.
     */
    public void hidePauseChallenges() {
        pauseTable.hideAndRemove();
        pauseTable = nullTable;
    }
}

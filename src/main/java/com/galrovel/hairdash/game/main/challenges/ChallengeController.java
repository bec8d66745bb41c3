/*
 * Builds the challenge popups shown before a game, during pause and after game over, and ties the
 * challenge views to ChallengeManager, player gold, the shop and analytics. The pre-game and pause
 * paths work the same way: a selection view built from the manager's current challenges goes into
 * a padded table, then into a "CHALLENGES" popup, then into a full-screen ShowableTable that shows
 * and hides that popup. The game-over path queues every step onto one SequenceAction. That
 * sequence covers completed challenges, star progress, level-up chests and then new challenges
 * taking the slots of completed ones. CompletionBarrierAction locks hold the sequence until each
 * animation reports it is done.
 */
package com.galrovel.hairdash.game.main.challenges;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.LowResolutionStage;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.timed_chest.OpenGoldChestResizable;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomActions;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.PopupStack;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.scene2d.showable.ShowableTable;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/**
 * where the challenge system and the different game modes are linked.
 */
public class ChallengeController {

    /**
     * Builds the pre-game table. The OK button stays invisible until the selection view has shown
     * the challenges left to complete, and then it slides in. The caller's onClose runs only after
     * the popup has finished hiding.
     */
    static ShowableTable preEventGameChallengeTable(PlayerStats playerStats, Runnable onClose,
                                                    Lock localLock) {
        ChallengeUIs.ChallengeSelectionView challengeSelection = createChallengeSelectionView(playerStats, localLock);
        Table challengeTable = createUnlockChallengeTable(challengeSelection);
        PopupStack popup = createChallengePopup(challengeTable);

        // Hides the popup before handing control to the caller, so the caller never runs while the
        // popup is still on screen.
        Runnable onClose2 = () -> popup.hide(onClose);
        CustomButton continueButton = createAndAddContinueButton(onClose2, localLock, challengeTable);


        // Passed to the root's show, which runs it once the popup has finished showing. The button
        // therefore appears only after the challenges-to-complete animation has signalled its end.
        Runnable onShow = () -> challengeSelection.showChallengeToComplete(() -> continueButton.addAction(ActionBuilders.slide(continueButton, 100, 0)));

        // Alpha 0 keeps the button unseen until the slide action started from onShow, while it
        // still keeps its place in the layout.
        continueButton.getColor().a = 0;
        // Called before the root is built and shown, so the view is ready when onShow fires
        // showChallengeToComplete.
        challengeSelection.prepareToShowChallengesToComplete();


        return createFreeChallengeRootTable(popup, onShow);
    }

    /**
     * The pause variant has no OK button and no onShow. It is closed from outside through the
     * root's hideAndRemove.
     */
    static ShowableTable pauseChallengeTable(PlayerStats playerStats, Lock localLock) {
        Table challengeTable = createUnlockChallengeTable(playerStats, localLock);
        PopupStack popup = createChallengePopup(challengeTable);

        return createFreeChallengeRootTable(popup);
    }

    /**
     * When nothing levelled up, onClose runs at once and no resizable is added. Otherwise one
     * resizable holds both popups, and its show starts the whole queued sequence.
     */
    public void onGameOverShowResizable(Consumer<Layer.Resizable> addAndShowResizable, PlayerStats playerStats,
                                        Runnable onClose) {
        ChallengeManager challengeManager = ServiceProvider.get(ChallengeManager.class);
        ChallengeManager.CompletedChallengeMessage completedChallengeMessage = challengeManager
                .computeCompletedChallenges();
        Array<ChallengeLevelManager.LevelUpMessage> levelUpMessages = completedChallengeMessage.getLevelUpMessages();

        if (levelUpMessages.isEmpty()) {
            onClose.run();
            return;
        }
        SequenceAction sequence = Actions.sequence();
        Table root = new Table();
        // The sequence is attached only in show, after root.validate. Actor sizes are then known
        // when the first popup animations read them, and nothing plays before the resizable is on
        // stage.
        NonOpaqueResizable resizable = new NonOpaqueResizable() {
            @Override
            public void show() {
                super.show();
                root.validate();
                addAction(sequence);
            }
        };

        // Shared by the close button and the OK button of the new-challenges popup. It runs
        // onClose and removes the whole resizable.
        Runnable onClose2 = Utility.wrap(onClose, resizable::remove);

        sequence.addAction(Actions.delay(0.5F));
        PopupStack completedChallengePopup = buildCompletedChallengesSequence(levelUpMessages, sequence, playerStats);

        PopupStack newAndOldChallenges = newChallengeAppearanceSequence(completedChallengeMessage, sequence, onClose2);

        // Input comes back only after every queued step has finished, including the OK button's
        // slide-in. Taps during the animations are ignored.
        sequence.addAction(Actions.run(() -> resizable.setTouchable(Touchable.enabled)));

        resizable.setTouchable(Touchable.disabled);
        root.setFillParent(true);
        // Both popups share one stack cell. Each one becomes visible only when its own show step
        // comes up in the sequence.
        root.stack(completedChallengePopup, newAndOldChallenges);
        resizable.addActor(root);

        addAndShowResizable.accept(resizable);
    }

    /**
     * Appends steps to the caller's sequence and does not run anything itself. The popup it
     * returns is shown at the first message and hidden after the last one.
     */
    private PopupStack buildCompletedChallengesSequence(Array<ChallengeLevelManager.LevelUpMessage> levelUpMessages,
                                                        SequenceAction sequence, PlayerStats playerStats) {
        PopupStack popup = new PopupStack();
        ChallengeUIs.ChallengeCompletedView completedView = new ChallengeUIs.ChallengeCompletedView();
        popup.minSize(1000, 500);

        final Table contentAndContinue = new Table();
        contentAndContinue.pad(100).padTop(150);

        contentAndContinue.add(completedView);
        popup.add(contentAndContinue);

        popup.addFancyHeader("CHALLENGE COMPLETE");


        // Makes sure the popup's show step is queued only once. That step sits after the first
        // challenge is added to the view, so the popup appears with content already in it.
        boolean shown = false;


        for (ChallengeLevelManager.LevelUpMessage levelUpMessage : levelUpMessages) {
            Challenge completedChallenge = levelUpMessage.getCompletedChallenge();
            ChallengeLevelManager.ChallengeLevel startLevel = levelUpMessage.getStartLevel();
            ChallengeLevelManager.ChallengeLevel endLevel = levelUpMessage.getEndLevel();
            int startLevelStarNumber = levelUpMessage.getStartLevelStarNumber();
            int endLevelStarNumber = levelUpMessage.getEndLevelStarNumber();

            // Adds the completed challenge. It adds the start level with its starting star count
            // only if the view is not already showing that level, so several messages on the same
            // level reuse one level display.
            sequence.addAction(Actions.sequence(Actions.run(() -> {
                completedView.adNewCompletedChallenge(completedChallenge);
                if (!completedView.isLevel(startLevel)) {
                    completedView.addNewLevel(startLevel, startLevelStarNumber);
                }
            })));

            if (!shown) {
                CompletionBarrierAction popupShown = CustomActions.barrierAction(1);
                sequence.addAction(Actions.sequence(Actions.run(() -> popup.show(popupShown::hit)),
                        popupShown.lock(), Actions.delay(0.4f)));
                shown = true;
            }

            // Each barrier is created with a count of 1. The view's animation hits it once, and
            // until then its lock holds the rest of the sequence.
            CompletionBarrierAction initializeCompletedChallengeBarrier = CustomActions.barrierAction(1);
            CompletionBarrierAction challengeCompletedBarrier = CustomActions.barrierAction(1);

            sequence.addAction(Actions.sequence(Actions.run(() -> completedView
                            .startNewChallengeAppearanceAction(initializeCompletedChallengeBarrier)),
                    initializeCompletedChallengeBarrier.lock(),
                    Actions.delay(0.4f), Actions.run(() -> completedView
                            .startNewChallengeCompletedAction(challengeCompletedBarrier, popup)),
                    challengeCompletedBarrier.lock(),
                    Actions.delay(0.f)));

            // The stars stay within one level, so only the gain is animated. For example, start 2
            // and end 5 gives startNewLevelValueAction(3, 5, ...).
            if (endLevel == startLevel) {
                CompletionBarrierAction upgradeLocalValue = CustomActions.barrierAction(1);
                sequence.addAction(Actions.sequence(Actions.run(() -> completedView.startNewLevelValueAction(
                        endLevelStarNumber - startLevelStarNumber, endLevelStarNumber, upgradeLocalValue, popup))
                        , upgradeLocalValue.lock(), Actions.delay(0.5f)));
            } else {
                // The level changed. The old level is filled to its requirement, the reward chest
                // opens, and then the end level replaces the old one from 0 stars. For example,
                // requirement 10, start 7 and end 2 adds 3 to reach 10, opens the chest, then
                // animates 2 stars on the new level.
                CompletionBarrierAction upgradeLocalValueBarrier = CustomActions.barrierAction(1);
                CompletionBarrierAction newLevelBarrier = CustomActions.barrierAction(1);
                CompletionBarrierAction upgradeNewLevelBarrier = CustomActions.barrierAction(1);
                CompletionBarrierAction levelUpRewardShown = CustomActions.barrierAction(1);
                sequence.addAction(Actions.sequence(Actions.run(() -> completedView.startNewLevelValueAction(
                        startLevel.getStarRequired() - startLevelStarNumber, startLevel.getStarRequired(),
                        upgradeLocalValueBarrier, popup)), upgradeLocalValueBarrier.lock(), Actions.delay(0.7f),
                        Actions.run(() -> {
                            // The chest goes on the low-resolution stage. Its callback logs the
                            // rank-up and hits the barrier, so the sequence waits until the chest
                            // is closed.
                            ServiceProvider.get(LowResolutionStage.class)
                                    .addResizable(new OpenGoldChestResizable(() -> {
                                        ServiceProvider.get(AnalyticsManager.class)
                                                .onChallengeRankLevelUp(startLevel.getReward(), endLevel.getNumber());
                                        levelUpRewardShown.hit();
                                    }, playerStats, startLevel.getReward(), true));


                        }),
                        levelUpRewardShown.lock(), Actions.delay(0.5f),
                        Actions.run(() -> completedView.addNewLevel(endLevel, 0)),
                        Actions.run(() -> completedView.startNewLevelReplacingOldOneAction(newLevelBarrier)),
                        newLevelBarrier.lock(), Actions.delay(0.5f),
                        Actions.run(() -> {
                            // With zero stars on the new level, the barrier is hit directly.
                            // Without that hit, its lock would never release and the sequence
                            // would stall.
                            if (endLevelStarNumber > 0) {
                                completedView.startNewLevelValueAction(endLevelStarNumber, endLevelStarNumber,
                                        upgradeNewLevelBarrier, popup);
                            } else {
                                upgradeNewLevelBarrier.hit();
                            }
                        }),
                        upgradeNewLevelBarrier.lock(), Actions.delay(0.5f)));

            }
        }

        // Runs after every message has been queued. It hides the completed popup and waits for the
        // hide before the new-challenges popup is shown.
        CompletionBarrierAction missionCompletedPopupHidden = CustomActions.barrierAction(1);
        sequence.addAction(Actions.sequence(Actions.run(() -> popup.hide(missionCompletedPopupHidden::hit)),
                missionCompletedPopupHidden.lock(), Actions.delay(0.2f)));
        return popup;
    }

    /**
     * First shows the challenges as they were before the update, with the completed ones marked.
     * Each completed slot is then filled by a new challenge. New challenge i is placed at the old
     * index of completed challenge i, so both arrays are read as parallel.
     */
    private static PopupStack newChallengeAppearanceSequence(ChallengeManager.CompletedChallengeMessage
                                                                     completedChallengeMessage,
                                                             SequenceAction sequence, Runnable onClose) {
        // A lock of its own, separate from any caller's lock, shared by the close button, the OK
        // button and the selection view.
        Lock localLock = new Lock();
        Array<Challenge> challengesBeforeUpdate = completedChallengeMessage.getChallengesBeforeUpdate();

        Function<Challenge, Boolean> isChallengeCompleted =
                challenge -> completedChallengeMessage.getCompletedChallenges().contains(challenge, true);
        BiConsumer<Challenge, ChallengeUIs.ChallengeView> setUpUnPayableChallenge =
                (challenge, view) -> ChallengeUIs.ChallengeSelectionView.setUpUnPayableChallenge(isChallengeCompleted,
                        challenge, view);
        // The unlock function always returns false, so challenges in this view cannot be paid for.
        ChallengeUIs.ChallengeSelectionView challengeSelection = new ChallengeUIs.ChallengeSelectionView(setUpUnPayableChallenge,
                Utility.nullFunction(false), localLock, challengesBeforeUpdate);

        Array<Challenge> newChallenges = completedChallengeMessage.getNewChallenges();
        Array<Challenge> completedChallenges = completedChallengeMessage.getCompletedChallenges();


        final Table challengeTable = createUnlockChallengeTable(challengeSelection);
        PopupStack popup = createChallengePopup(challengeTable);
        PopupResizable.addCloseButton(popup, localLock, onClose);
        CustomButton continueButton = createAndAddContinueButton(onClose, localLock, challengeTable);
        // Hidden until the last queued step fades it in. The close button is the only way out
        // during the animations.
        continueButton.setVisible(false);

        CompletionBarrierAction continueButtonAdded = CustomActions.barrierAction(1);
        CompletionBarrierAction challengesShown = CustomActions.barrierAction(1);

        sequence.addAction(Actions.sequence(Actions.run(() -> popup.show(challengesShown::hit)),
                challengesShown.lock(), Actions.delay(0.5f)));

        // Runs after the popup is shown. For example, with challenges before [A, B, C], completed
        // [B] and new [D], B is at index 1, so D is added at slot 1.
        sequence.addAction(Actions.run(() -> {
            int index = 0;
            for (Challenge newChallenge : newChallenges) {
                int replacedChallengeIndex = challengesBeforeUpdate.indexOf(completedChallenges.get(index), true);
                challengeSelection.addNewChallenge(replacedChallengeIndex, newChallenge);
                index++;
            }
            challengeSelection.validate();
        }));


        // The barrier expects one hit per new challenge. The appearances start staggered by 0.3 s
        // per index, so the third one begins after 0.6 s.
        CompletionBarrierAction newChallengesSpawnedBarrier = CustomActions.barrierAction(newChallenges.size);
        ParallelAction spawnNewChallengeParallel = Actions.parallel();
        for (int index = 0; index < completedChallenges.size; index++) {
            int replacedChallengeIndex = challengesBeforeUpdate.indexOf(completedChallenges.get(index), true);

            spawnNewChallengeParallel.addAction(Actions.sequence(Actions.delay(index * 0.3f), Actions.run(() ->
                    challengeSelection.startNewChallengeAppearanceAction(replacedChallengeIndex,
                            newChallengesSpawnedBarrier))));

        }
        sequence.addAction(spawnNewChallengeParallel);
        sequence.addAction(newChallengesSpawnedBarrier.lock());
        sequence.addAction(Actions.delay(0.2f));
        // Runs only after every appearance has hit the barrier.
        sequence.addAction(Actions.run(challengeSelection::cleanPending));
        sequence.addAction(Actions.delay(0.1f));
        // The button is shown at alpha 0 and pushed 400 down, then slides back up while fading in
        // and becomes touchable. continueButtonAdded sits inside the button's own sequence, so
        // reaching it releases the outer lock.
        sequence.addAction(Actions.sequence(Actions.run(() -> {
            continueButton.setVisible(true);
            continueButton.getColor().a = 0;
            continueButton.moveBy(0, -400);
            continueButton.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 400, 0.3f, Interpolation.circleOut),
                    Actions.fadeIn(0.2f)), Actions.touchable(Touchable.enabled), continueButtonAdded));
        }), continueButtonAdded.lock()));

        return popup;
    }

    private static PopupStack createChallengePopup(Table challengeTable) {
        PopupStack popup = new PopupStack();
        popup.addFancyHeader("CHALLENGES");
        popup.add(challengeTable);
        return popup;
    }

    /**
     * Adds a 20-pixel spacer row and then a right-aligned OK button below the selection view. The
     * button is guarded by the given lock and runs onClose when pressed.
     */
    private static CustomButton createAndAddContinueButton(Runnable onClose, Lock localLock, Table challengeTable) {
        final CustomButton continueButton = UIS.blue(Layouts.container(
                UIS.boldText70("OK", UIS.BROWN_BUTTON_LABEL_COLOR)).pad(40, 20, 40, 20), localLock, onClose);

        challengeTable.add().padBottom(20).row();
        challengeTable.add(continueButton).right();
        return continueButton;
    }

    /**
     * Wraps the view with 100 padding and 150 on top, the same padding as the completed-challenge
     * table.
     */
    private static Table createUnlockChallengeTable(ChallengeUIs.ChallengeSelectionView challengeSelection) {
        final Table contentAndContinue = new Table();
        contentAndContinue.pad(100).padTop(150);
        contentAndContinue.add(challengeSelection);
        return contentAndContinue;
    }

    /**
     * Returns true only when the challenge was paid for. With 50 gold and a cost of 80, the shop
     * opens and the result is false. With 100 gold and a cost of 80, gold drops to 20, the manager
     * marks the challenge completed and the result is true.
     */
    private static Function<Challenge, Boolean> createUnlockChallengeCode(PlayerStats playerStats, ChallengeManager
            challengeManager) {
        return challenge -> {
            AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);
            int costToUnlock = challenge.getCostToUnlock();
            if (playerStats.getGolds() < costToUnlock) {
                analyticsManager.onShopOpenedBecauseNoMoney();
                ServiceProvider.get(HighResolutionStage.class)
                        .addResizable(ShopBuilder.createShop(playerStats, Utility.nullRunnable(),
                                0));
                return false;
            } else {
                analyticsManager.onChallengePassed(challenge.getID(), costToUnlock);
                playerStats.setGolds(playerStats.getGolds() - costToUnlock);
                challengeManager.completeChallenge(challenge);
                return true;
            }
        };
    }

    private static ShowableTable createFreeChallengeRootTable(PopupStack popup) {
        return createFreeChallengeRootTable(popup, Utility.nullRunnable());
    }

    /**
     * The root starts untouchable and switches to childrenOnly once the popup has finished
     * showing. Input during the show animation is ignored. hideAndRemove removes the root only
     * after the popup's hide completes.
     */
    private static ShowableTable createFreeChallengeRootTable(PopupStack popup, Runnable onShow) {
        final ShowableTable root = new ShowableTable(ServiceProvider.get(HDSkin.class)) {
            @Override
            public void show() {
                popup.show(Utility.wrap(() -> setTouchable(Touchable.childrenOnly), onShow));
                super.show();
            }

            @Override
            public void hideAndRemove() {
                popup.hide(() -> super.hideAndRemove());
            }
        };
        root.setTouchable(Touchable.disabled);
        root.setFillParent(true);
        root.add(popup);
        return root;
    }

    private static Table createUnlockChallengeTable(PlayerStats playerStats, Lock localLock) {
        ChallengeUIs.ChallengeSelectionView challengeSelection =
                createChallengeSelectionView(playerStats, localLock);
        return createUnlockChallengeTable(challengeSelection);
    }

    /**
     * Builds a payable selection view over the manager's current challenges. Completion state is
     * read from the manager, and paying goes through the gold-checking unlock function.
     */
    private static ChallengeUIs.ChallengeSelectionView createChallengeSelectionView(PlayerStats playerStats, Lock
            localLock) {
        final ChallengeManager challengeManager = ServiceProvider.get(ChallengeManager.class);
        Array<Challenge> challenges = challengeManager.getChallenges();
        Function<Challenge, Boolean> unlockChallenge = createUnlockChallengeCode(playerStats, challengeManager);
        BiConsumer<Challenge, ChallengeUIs.ChallengeView> setUpChallenge = (challenge, view) -> ChallengeUIs
                .ChallengeSelectionView.setUpPayableLabel(challengeManager::isChallengeCompleted, challenge, view);
        return new ChallengeUIs.ChallengeSelectionView(setUpChallenge,
                unlockChallenge, localLock, challenges);
    }


}

/*
 * A full-screen layer wrapping a StagesTable. Choosing a stage removes this layer and passes the
 * stage number to a function that shows that stage's levels. show centres the current stage, fades
 * the layer in, then plays the table's home animation. Unlocking a stage takes two calls in order:
 * prepareUnlockStageAnimation takes localLock and sets the pre-unlock look, then unlockStage plays
 * the completed and unlock actions and releases the lock at the end.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.game.main.home.TutorialResizable;
import com.galrovel.hairdash.game.main.ux.UserExperienceManager;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import lombok.val;

class StagesResizable extends Layer.Resizable {

    private final StagesTable stageTable;
    private final LevelsManager levelsManager;
    private final Lock localLock;
    private final CurrencyTopBarResizable topBar;

    StagesResizable(CurrencyTopBarResizable topBar, LevelsManager levelsManager, Function<Integer, LevelsResizable> showLevelResizable) {
        this.setTouchable(Touchable.enabled);

        this.topBar = topBar;

        this.localLock = new Lock();
        this.levelsManager = levelsManager;
        // Removes this layer before delegating, so the stage list is gone when the levels layer
        // appears.
        Function<Integer, LevelsResizable> finalShowLevelResizable = (Integer stage) -> {
            this.remove();
            return showLevelResizable.apply(stage);
        };
        stageTable = StagesTable.createLevelsStageTable(levelsManager, finalShowLevelResizable);
        addActor(stageTable);
    }

    /**
     * Input is disabled at once, and the layer fades for 0.1s before removing itself; onClose runs
     * immediately, not after the fade.
     */
    void closeAction(Runnable onClose) {
        Actions.hide();
        setTouchable(Touchable.disabled);
        addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.removeActor()));
        onClose.run();
    }


    /**
     * Passed to showHomeAnimation as the follow-up animation; it is a no-op by default.
     */
    private Runnable levelUpAnimation = Utility.nullRunnable();

    /**
     * Also detaches the stage table.
     */
    @Override public boolean remove() {
        stageTable.remove();
        return super.remove();
    }

    @Override public void resize(float width, float height) {
        this.setSize(width, height);
    }

    /**
     * Centres the current stage without animation and hides the stage views near it. Then it fades
     * this layer in over 0.1s, and only after that starts the home animation.
     */
    @Override
    public void show() {
        val stage = levelsManager.getCurrentStage();
        stageTable.focusInstant(stageTable.getView(stage));

        this.getColor().a = 0;
        stageTable.prepareHomeAnimation(stage);
        addAction(Actions.sequence(Actions.fadeIn(0.1f), Actions.run(this::homeAnimation)));
    }

    private void homeAnimation() {
        stageTable.showHomeAnimation(levelsManager.getCurrentStage() , levelUpAnimation);
    }

    /**
     * Holds localLock until unlockStage finishes. It shows the unlocked stage as locked and the
     * completed one as selected, then centres on the completed stage.
     */
    void prepareUnlockStageAnimation(int completedStage, int unlockedStage) {
        this.localLock.lock();

        val completedStageView = stageTable.getView(completedStage);
        val unlockedStageView = stageTable.getView(unlockedStage);

        unlockedStageView.locked();
        completedStageView.selected();

        stageTable.focusInstant(completedStageView);
    }

    /**
     * Runs a chain: the completed stage's animation, then the new stage's unlock action (scrolling
     * to it), then finishUnlock, which calls finalCompletion and releases localLock.
     */
    void unlockStage(int unlockedStage, int completedStage, Runnable finalCompletion) {

        val newStageView = stageTable.getView(unlockedStage);
        val completedStageView = stageTable.getView(completedStage);

        Runnable finishUnlock = () -> {
            finalCompletion.run();
            this.localLock.unlock();
            // When the user experience manager asks for it, the tutorial highlights the top bar's
            // home button and the new stage's selection marker is removed.
            if (ServiceProvider.get(UserExperienceManager.class)
                    .focusHomeInsideStage(unlockedStage)) {
                ServiceProvider.get(TutorialResizable.class).focusActor(topBar.getHomeButton());
                newStageView.removeSelectionActor();
            }
        };

        Runnable unlockNextSage = () -> newStageView.unlockAction(
                stageTable::focusScroll, finishUnlock
        );

        completedStageView.stageCompletedAction(unlockNextSage);
    }
}

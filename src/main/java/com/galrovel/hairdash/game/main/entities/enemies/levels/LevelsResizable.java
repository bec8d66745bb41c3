/*
 * Full-screen layer showing one stage's level list, wrapping a LevelsTable and gating level
 * launches on energy. The constructor hands the table a launch callback that opens a no-energy
 * popin instead of launching when energy is out. Callers run a prepare method to put entries into
 * their pre-unlock look, then show() focuses the table and plays the home animation. The matching
 * completion animation later chains unlock, scroll and touch release. Touch is disabled while an
 * animation runs and only the level-completed chain restores it, to children only.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.BiFunction;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class LevelsResizable extends Layer.Resizable {
    private final int levelStage;
    private final LevelsTable levelsTable;
    private final LevelsManager levelsManager;
    private final CurrencyTopBarResizable topBar;

    LevelsResizable(int levelStage, LevelsManager levelsManager,
                    PlayerStats playerStats, BiConsumer<Integer, Integer> launchLevel, CurrencyTopBarResizable topBar) {

        setTouchable(Touchable.enabled);
        this.topBar = topBar;
        this.levelStage = levelStage;
        this.levelsManager = levelsManager;

        // Returns false and shows the no-energy popin on the top UI layer when energy is out; only
        // with energy left does it forward to launchLevel and return true.
        BiFunction<Integer, Integer, Boolean> launchLevelIfHasEnergy = (level, stage) -> {
            LevelsEnergyManager energyManager = levelsManager.getEnergyManager();
            if (energyManager.noEnergy()) {
                Layer.Resizable popin = LevelsNoMoreEnergyMessage.createLevelsNoMoreEnergyMessage(energyManager, playerStats, true);
                ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(popin);
                return false;
            }
            //Normal Launch
            launchLevel.accept(level, stage);
            return true;
        };
        levelsTable = LevelsTable.createLevelTable(levelStage, levelsManager, launchLevelIfHasEnergy);
        addActor(levelsTable);
    }

    @Override
    public boolean remove() {
        // Detaches the table and drops the top bar's currency subscriptions before the layer
        // itself is removed, so the bar stops reacting once this screen is gone.
        levelsTable.remove();
        topBar.removeAndUnsubscribeCurrencies();
        return super.remove();
    }

    void closeAction(Runnable onClose) {
        Actions.hide();
        // Touch is cut at once so no entry can be tapped during the 0.1 s fade; onClose runs
        // immediately, not after the fade and removal finish.
        setTouchable(Touchable.disabled);
        addAction(Actions.sequence(Actions.fadeOut(0.1F), Actions.removeActor()));
        onClose.run();
    }

    /**
     * Chains the steps through callbacks: the completed entry plays its completion, then the new
     * entry plays its selection, given the table's scroll focus, the touch release and the table's
     * unlock update. Touch stays disabled until that chain releases it to children only.
     */
    void levelCompletedAnimation(int levelCompleted, int newLevel) {
        setTouchable(Touchable.disabled);
        LevelView completedEntry = levelsTable.getStep(levelCompleted);
        LevelView newEntry = levelsTable.getStep(newLevel);

        Runnable releaseTouch = () -> setTouchable(Touchable.childrenOnly);
        Runnable unlockNextEntry = () -> {
            Runnable updateProgressionView = () -> levelsTable.onEntryUnlocked(newLevel);
            newEntry.selectedAction(levelsTable::focusScroll, releaseTouch, updateProgressionView);
        };

        completedEntry.levelCompletedAction(unlockNextEntry);
    }

    /**
     * Unlike levelCompletedAnimation, touch is not restored here; unlockStage runs once the
     * completion has played.
     */
    void stageCompletedAnimation(int levelCompleted, Runnable unlockStage) {
        setTouchable(Touchable.disabled);
        LevelView completedEntry = levelsTable.getStep(levelCompleted);

        completedEntry.levelCompletedAction(unlockStage);
    }

    private Runnable levelUpAnimation = Utility.nullRunnable();

    void prepareLevelUpAnimation(int stepCompleted, int newStep) {
        LevelView completedEntry = levelsTable.getStep(stepCompleted);
        LevelView newEntry = levelsTable.getStep(newStep);

        // Reverts the new entry to locked and marks the completed one selected, so the level-up
        // animation starts from the look before the unlock.
        newEntry.locked();
        completedEntry.selected();
        levelsTable.focusInstant(completedEntry);
        levelsTable.prepareLevelUpAnimation(stepCompleted);
    }

    void prepareStageCompletedAnimation(int stepCompleted) {
        LevelView completedEntry = levelsTable.getStep(stepCompleted);

        completedEntry.selected();
        levelsTable.focusInstant(completedEntry);
        levelsTable.prepareLevelUpAnimation(stepCompleted);
    }

    @Override
    public void resize(float width, float height) {
        setSize(width, height);
    }

    @Override
    public void show() {
        // Focuses the current level only when this layer shows the stage in progress; for any
        // other stage it starts at level 1.
        int level = levelStage == levelsManager.getCurrentStage() ? levelsManager.getCurrentLevel() : 1;

        levelsTable.focusInstant(levelsTable.getStep(level));
        levelsTable.prepareHomeAnimation(level);
        homeAnimation(level);
    }

    private void homeAnimation(int level) {
        levelsTable.showHomeAnimation(level, levelUpAnimation);
    }
}

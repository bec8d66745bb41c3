/*
 * Tracks a quest that completes when the player keeps the targeted accolade through a whole trial.
 * notifyPatternStarted marks a trial that starts at the targeted accolade as awaiting validation,
 * onNewAccolade clears that mark and records the new level, and onPatternEnded completes the quest
 * if the mark is still set at the end. onQuestUpdatedByProxy copies the trial state and the
 * current accolade from shared quest data.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestStayXAccoladeInTrial extends BaseQuest {
    private String name;
    private int accoladeTargeted;
    private boolean isCompleted;
    private boolean isTrial;
    private int currentAccolade;
    private boolean awaitingValidation; // tells that currentAccolade is the targeted accolade, and that the trial needs to end

    QuestStayXAccoladeInTrial() { }
    QuestStayXAccoladeInTrial(String name, int accoladeTargeted) {
        this.name = name;
        this.accoladeTargeted = accoladeTargeted;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy dataProxy) {
        isTrial = dataProxy.isTrial();
        currentAccolade = dataProxy.getCurrentAccolade();
        // Only reads the shared data; it never sets completion, it just reports it.
        return isCompleted;
    }

    @Override public float getAmountCompleted() {
        // Progress is binary: 1 once completed, otherwise 0.
        return isCompleted ? 1 : 0;
    }

    @Override
    public boolean notifyPatternStarted(String patternName, boolean isTrial, BiConsumer<RoadObjectManager, Actor> spawnCanonBalls) {
        this.isTrial = isTrial;
        if (isTrial && currentAccolade == accoladeTargeted) {
            awaitingValidation = true; // wait for the trial of that accolade to end to check if it was completed
        }
        return isCompleted;
    }

    @Override
    public boolean onNewAccolade(int level) {
        // Any accolade change, even one back to the same level, cancels the pending trial, so the
        // accolade must not change before the trial ends.
        awaitingValidation = false;
        currentAccolade = level;
        return isCompleted;
    }

    @Override
    public boolean onPatternEnded() {
        // Any pattern end completes the quest while the mark is set; the mark itself is not
        // cleared here.
        this.isTrial = false;
        if (awaitingValidation) {
            isCompleted = true;
        }
        return isCompleted;
    }

    @Override
    public String getName() { return name; }

    @Override
    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        // Shows 50 while a trial at the targeted accolade is pending, otherwise 0.
        return accoladeTargeted == currentAccolade && awaitingValidation ? 50 : 0 ;
    }

    @Override
    public String getDescription() { return computeDescription(accoladeTargeted); }

    public static String computeDescription(int accoladeTargeted) {
        // The accolade number is turned into its display name before formatting.
        return TranslationManager.getTranslationBundle().format("quest76",
                TranslationManager.getFlameLevelName(accoladeTargeted));
    }

    @Override
    public void reset() {
        // the current accolade and the awaitingValidation flag
        // are kept across rounds
        isTrial = false;
    }
}

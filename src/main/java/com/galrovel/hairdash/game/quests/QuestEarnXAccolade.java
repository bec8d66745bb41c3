/*
 * Completes once the player's accolade level reaches or passes a target level. The level is
 * checked on each accolade change and on each proxy snapshot. Completion is one-way, since nothing
 * in the class clears it. No partial progress is tracked, so amount and percent read zero.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestEarnXAccolade extends BaseQuest {
    private String name;
    private int accoladeLevelTargeted;
    private boolean isCompleted;

    QuestEarnXAccolade() {
    }

    QuestEarnXAccolade(String name, int accoladeLevelTargeted, boolean isCompleted) {
        this.name = name;
        this.accoladeLevelTargeted = accoladeLevelTargeted;
        this.isCompleted = isCompleted;
    }

    QuestEarnXAccolade(String name, int accoladeLevelTargeted) {
        this.name = name;
        this.accoladeLevelTargeted = accoladeLevelTargeted;
    }

    @Override
    public float getAmountCompleted() {
        return 0;
    }

    @Override
    public boolean onNewAccolade(int level) {
        // Once completed, every later accolade event reports true, even one with a lower level.
        if (isCompleted) {
            return true;
        }

        // The comparison is at-least, so targeting 2 and reaching 3 also completes.
        if (level >= accoladeLevelTargeted) {
            isCompleted = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy dataProxy) {
        // Lets the quest complete from the current snapshot without waiting for another accolade
        // event.
        if (dataProxy.getCurrentAccolade() >= accoladeLevelTargeted) {
            isCompleted = true;
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        return 0;
    }

    @Override
    public String getDescription() {
        return computeDescription(accoladeLevelTargeted);
    }

    public static String computeDescription(int accoladeLevelTargeted) {
        return TranslationManager.getTranslationBundle()
                .format("quest17", TranslationManager.getFlameLevelName(accoladeLevelTargeted));
    }

    /**
     * Left empty so completion survives between rounds.
     */
    @Override
    public void reset() {
    }
}

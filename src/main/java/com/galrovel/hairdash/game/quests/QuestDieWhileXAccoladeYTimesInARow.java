/*
 * Counts deaths that happen while the player's accolade equals one exact target level, and
 * completes once that streak of qualifying deaths reaches a target count. Accolade state arrives
 * from proxy snapshots or accolade-change events and is held in a flag. Each death reads that flag
 * and either extends the streak or zeroes it. Progress is the streak as a capped percentage of the
 * target.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestDieWhileXAccoladeYTimesInARow extends BaseQuest {
    private String name;
    private int accoladeTargeted;
    private int nbOfTimesTargeted;
    private boolean isCompleted;

    /**
     * Set when the current accolade matches the target exactly. A higher or lower level clears it
     * in onNewAccolade, so the test is equality, not at-least.
     */
    private boolean hasRightAccolade;
    private int currentNbOfTimes;

    QuestDieWhileXAccoladeYTimesInARow() {
    }

    QuestDieWhileXAccoladeYTimesInARow(String name, int accoladeTargeted, int nbOfTimesTargeted, boolean isCompleted,
                                       int currentNbOfTimes) {
        this.name = name;
        this.accoladeTargeted = accoladeTargeted;
        this.nbOfTimesTargeted = nbOfTimesTargeted;
        this.currentNbOfTimes = currentNbOfTimes;
        this.isCompleted = isCompleted;
    }

    QuestDieWhileXAccoladeYTimesInARow(String name, int accoladeTargeted, int nbOfTimesTargeted) {
        this.name = name;
        this.accoladeTargeted = accoladeTargeted;
        this.nbOfTimesTargeted = nbOfTimesTargeted;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy dataProxy) {
        // Only sets the flag and never clears it, so a mismatched snapshot leaves the earlier
        // value in place.
        if (dataProxy.getCurrentAccolade() == accoladeTargeted) {
            hasRightAccolade = true;
        }
        return false;
    }

    @Override
    public boolean onNewAccolade(int level) {
        if (level == accoladeTargeted) {
            hasRightAccolade = true;
        } else {
            hasRightAccolade = false;
        }
        return false;
    }

    @Override
    public boolean onDeath() {
        // A death at any other accolade breaks the streak, so the count restarts from zero rather
        // than pausing.
        if (!hasRightAccolade) {
            currentNbOfTimes = 0;
            return false;
        }

        currentNbOfTimes++;
        // Recomputed on each qualifying death. With a target of 3, the second death returns false
        // and the third returns true.
        isCompleted = currentNbOfTimes >= nbOfTimesTargeted;
        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return 0;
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
        // Capped at 100 so a count past the target still reads full. For example, 2 of 3 gives
        // about 66.7.
        return Math.min(100, 100 * (float) currentNbOfTimes / nbOfTimesTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(accoladeTargeted, nbOfTimesTargeted);
    }

    static String computeDescription(int accoladeTargeted, int nbOfTimesTargeted) {
        return TranslationManager.getTranslationBundle()
                .format("quest56", TranslationManager.getFlameLevelName(accoladeTargeted), nbOfTimesTargeted);
    }

    @Override
    public void reset() {
        // Clears only the flag while the streak count survives. After this, the accolade must be
        // matched again before the next death counts.
        hasRightAccolade = false;
    }
}

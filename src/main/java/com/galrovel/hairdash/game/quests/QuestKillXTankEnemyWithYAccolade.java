/*
 * Counts tank-enemy kills, but only while the last accolade level reported through onNewAccolade
 * equals accoladeTargeted. onNewAccolade opens or closes that gate, onTankEnemyKilled adds a kill
 * only while it is open, and the quest completes once kills reach amountTargeted. The text comes
 * from "quest29" with the tank name and the accolade level name.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXTankEnemyWithYAccolade extends BaseQuest {

    private String name;
    private int amountTargeted;
    private int accoladeTargeted;
    private boolean oneRound;

    private boolean isCompleted;
    private int killAmount;
    /**
     * Gate set by onNewAccolade; false until a matching level arrives, and set by neither
     * constructor.
     */
    private boolean hasRightAccolade;

    QuestKillXTankEnemyWithYAccolade() {
    }

    QuestKillXTankEnemyWithYAccolade(String name, int amountTargeted, int accoladeTargeted, boolean oneRound, boolean isCompleted, int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.accoladeTargeted = accoladeTargeted;
        this.oneRound = oneRound;

        this.isCompleted = isCompleted;
        this.killAmount = killAmount;
    }

    QuestKillXTankEnemyWithYAccolade(String name, int amountTargeted, int accoladeTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.accoladeTargeted = accoladeTargeted;
        this.oneRound = oneRound;
    }

    @Override
    public boolean onNewAccolade(int level) {
        // Any other level closes the gate again, so kills count only while the matching level is
        // the latest one.
        if (level == accoladeTargeted)
            hasRightAccolade = true;
        else
            hasRightAccolade = false;

        // An accolade change never completes this quest by itself.
        return false;
    }

    @Override
    public boolean onTankEnemyKilled() {
        // Kills made while the gate is closed are dropped, not saved for later.
        if (!hasRightAccolade)
            return isCompleted;

        killAmount++;

        if (killAmount >= amountTargeted) {
            isCompleted = true;
        }

        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return killAmount;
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
        return Math.min(100, 100 * killAmount / (float) amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, accoladeTargeted, oneRound);
    }

    static String computeDescription(int amountTargeted, int accoladeTargeted, boolean oneRound) {
        I18NBundle bundle = TranslationManager.getTranslationBundle();
        return bundle.format("quest29", amountTargeted, bundle.format("enemyName", 2),
                TranslationManager.getFlameLevelName(accoladeTargeted), oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        if (oneRound) {
            isCompleted = false;
            killAmount = 0;
            // For oneRound quests the gate closes too, so the next round waits for a fresh
            // matching accolade.
            hasRightAccolade = false;
        }
    }

}

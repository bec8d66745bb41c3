/*
 * Counts banner recharges made by swords in an unbroken chain. onBannerRechargedBySword adds to
 * the count and marks the current sword as having recharged. onSwordUnequipped resets the count if
 * the sword being dropped recharged nothing, then clears that mark for the next sword. Completion
 * latches at amountTargeted, and reset does nothing, so progress persists.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestChargeXSwordsInARow extends BaseQuest
{

    private String name;
    private int amountTargeted;
    private int currentRechargeAmount;
    private boolean isCompleted;
    /**
     * Not saved by the restoring constructor, so a restored quest assumes the current sword has
     * not recharged yet.
     */
    private boolean swordCompleted;

    QuestChargeXSwordsInARow()
    {
    }

    QuestChargeXSwordsInARow(String name, int amountTargeted, boolean isCompleted, int currentRechargeAmount)
    {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.isCompleted = isCompleted;
        this.currentRechargeAmount = currentRechargeAmount;
    }

    QuestChargeXSwordsInARow(String name, int amountTargeted)
    {
        this.name = name;
        this.amountTargeted = amountTargeted;
    }

    @Override
    public float getAmountCompleted()
    {
        return currentRechargeAmount;
    }

    @Override
    public boolean onBannerRechargedBySword()
    {
        currentRechargeAmount++;
        // Marks the current sword as useful, so unequipping it keeps the chain.
        swordCompleted = true;
        if (currentRechargeAmount >= amountTargeted) isCompleted = true;
        return isCompleted;
    }

    @Override
    public boolean onSwordUnequipped()
    {
        // For example, with amountTargeted 3, a sword that recharges and is then unequipped leaves
        // the count at 1. If the next sword is unequipped without recharging, the count drops back
        // to 0.
        if (!swordCompleted) currentRechargeAmount = 0;
        swordCompleted = false;
        return isCompleted;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public boolean isCompleted()
    {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted()
    {
        // Example: 2 of 3 recharges gives about 66.7.
        return Math.min(100f, 100f * currentRechargeAmount / amountTargeted);
    }

    @Override
    public String getDescription()
    {
        return computeDescription(amountTargeted);
    }

    static String computeDescription(int amountTargeted)
    {
        // Formats the "quest61" pattern with the required chain length.
        return TranslationManager.getTranslationBundle().format("quest61", amountTargeted);
    }

    /**
     * An empty body, so neither the chain count nor completion is cleared between rounds.
     */
    @Override
    public void reset()
    {
    }
}

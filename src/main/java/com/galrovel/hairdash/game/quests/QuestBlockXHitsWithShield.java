/*
 * Counts every shield block reported through onEnemyBlocked, from any enemy type, and completes
 * when the count reaches amountTargeted. oneRound decides what reset does. When true, each reset
 * wipes the count and completion. When false, both persist across resets and the count keeps
 * accumulating.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestBlockXHitsWithShield extends BaseQuest
{

    private String name;
    private int amountTargeted;
    private boolean oneRound;
    private boolean isCompleted;
    private int blockAmount;

    QuestBlockXHitsWithShield()
    {
    }

    /**
     * Restores a saved quest with its completion flag and block count.
     */
    QuestBlockXHitsWithShield(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int blockAmount)
    {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.blockAmount = blockAmount;
    }

    QuestBlockXHitsWithShield(String name, int amountTargeted, boolean oneRound)
    {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    void setBlockAmount(int blockAmount)
    {
        this.blockAmount = blockAmount;
    }

    @Override
    public float getAmountCompleted()
    {
        return blockAmount;
    }

    @Override
    public boolean onEnemyBlocked(Quest.EnemyMessage enemy)
    {
        // Counting continues after completion, so blockAmount can exceed amountTargeted.
        blockAmount++;
        if (blockAmount >= amountTargeted) isCompleted = true;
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
        // Example: 3 blocks of 10 gives 30. The cap keeps an overshooting count at 100.
        return Math.min(100f, 100f * blockAmount / amountTargeted);
    }

    @Override
    public String getDescription()
    {
        return computeDescription(amountTargeted, oneRound);
    }

    static String computeDescription(int amountTargeted, boolean oneRound)
    {
        // Passes the block target and oneRound as 1 or 0 into the "quest7" pattern.
        return TranslationManager.getTranslationBundle().format("quest7", amountTargeted, oneRound ? 1 : 0);
    }


    @Override
    public void reset()
    {
        // Without oneRound, reset leaves progress untouched, so blocks from several rounds add up.
        if (oneRound)
        {
            isCompleted = false;
            blockAmount = 0;
        }
    }
}

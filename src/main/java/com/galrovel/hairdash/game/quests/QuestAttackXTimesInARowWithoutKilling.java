/*
 * Counts consecutive enemy hits that don't kill, and restarts the count whenever a hit kills.
 * onEnemyHit feeds currentAmount, and completion latches when the count reaches amountTargeted.
 * Completion survives both later kills and reset, so once reached the quest keeps reporting true.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestAttackXTimesInARowWithoutKilling extends BaseQuest
{

    private String name;
    private int amountTargeted;
    private boolean isCompleted;
    private int currentAmount;

    QuestAttackXTimesInARowWithoutKilling()
    {
    }

    /**
     * Restores a saved quest with its completion flag and current hit streak.
     */
    public QuestAttackXTimesInARowWithoutKilling(String name, int amountTargeted, boolean isCompleted, int currentAmount)
    {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.isCompleted = isCompleted;
        this.currentAmount = currentAmount;
    }

    QuestAttackXTimesInARowWithoutKilling(String name, int amountTargeted)
    {
        this.name = name;
        this.amountTargeted = amountTargeted;
    }

    void setCurrentAmount(int currentAmount)
    {
        this.currentAmount = currentAmount;
    }

    @Override
    public float getAmountCompleted()
    {
        return currentAmount;
    }

    @Override
    public boolean onEnemyHit(Enemy enemy, boolean killedTheEnemy)
    {
        // A killing hit wipes the streak but returns the stored completion, so a quest that
        // already finished stays reported as done.
        if (killedTheEnemy)
        {
            currentAmount = 0;
            return isCompleted;
        }
        currentAmount++;
        // For example, with amountTargeted 3, the events hit, hit, kill, hit give counts 1, 2, 0,
        // 1.
        if (currentAmount >= amountTargeted) isCompleted = true;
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
        // Example: 1 hit of 4 gives 25. The cap matters because the count keeps rising past the
        // target.
        return Math.min(100f, 100f * currentAmount / amountTargeted);
    }

    @Override
    public String getDescription()
    {
        return computeDescription(amountTargeted);
    }

    public static String computeDescription(int amountTargeted)
    {
        return TranslationManager.getTranslationBundle().format("quest65", amountTargeted);
    }


    @Override
    public void reset()
    {
        // Only the streak is cleared; isCompleted stays as it was.
        currentAmount = 0;
    }
}

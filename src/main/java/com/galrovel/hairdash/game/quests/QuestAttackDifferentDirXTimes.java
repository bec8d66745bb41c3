/*
 * Quest completed by a streak of taps that alternate between left and right. lastDirRight
 * remembers the side of the last counted tap, and correctTaps holds the current streak length.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

class QuestAttackDifferentDirXTimes extends BaseQuest
{
    private String name;
    private int nbTaps;
    private boolean isCompleted;
    private int correctTaps;
    private boolean lastDirRight;

    QuestAttackDifferentDirXTimes()
    {
    }

    QuestAttackDifferentDirXTimes(String name, int nbTaps)
    {
        this.name = name;
        this.nbTaps = nbTaps;
    }

    @Override
    public float getAmountCompleted()
    {
        return correctTaps;
    }

    @Override
    public boolean onRightPlay()
    {
        if (isCompleted) return true;
        // A tap on the other side from the last one extends the streak, while a repeated right tap
        // restarts it at 1, counting itself. With a target of 4, the taps R, L, R, L complete the
        // quest, while R, L, L leave the streak at 1.
        if (!lastDirRight)
        {
            lastDirRight = true;
            correctTaps++;
            if (correctTaps >= nbTaps)
            {
                isCompleted = true;
                return true;
            }
        } else
        {
            correctTaps = 1;
        }
        return false;
    }

    @Override
    public boolean onLeftPlay()
    {
        if (isCompleted) return true;
        // At start lastDirRight is false, so a first left tap only sets the streak to 1, and a
        // following right tap makes it 2.
        if (lastDirRight)
        {
            lastDirRight = false;
            correctTaps++;
            if (correctTaps >= nbTaps)
            {
                isCompleted = true;
                return true;
            }
        } else
        {
            correctTaps = 1;
        }
        return false;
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
        // Follows the current streak, so the percentage drops back when the streak breaks.
        return Math.min(100f, 100f * correctTaps / nbTaps);
    }

    @Override
    public String getDescription()
    {
        return computeDescription(nbTaps);
    }

    public static String computeDescription(int nbTaps)
    {
        return TranslationManager.getTranslationBundle().format("quest3", nbTaps);
    }

    @Override
    public void reset()
    {
        // lastDirRight is left as it is, so the first tap after a reset is judged against the side
        // tapped before it.
        isCompleted = false;
        correctTaps = 0;
    }
}

/*
 * Tracks a quest that needs a streak of plays in one fixed direction, chosen by dirRight.
 * onRightPlay and onLeftPlay either extend the streak in correctTaps when the play matches that
 * direction or reset it to zero when it doesn't. Once the streak reaches nbTaps, isCompleted
 * latches and every later play returns true until reset clears both fields.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

class QuestAttackDirXTimes extends BaseQuest
{

    private String name;
    private int nbTaps;
    private boolean dirRight;
    private boolean isCompleted;
    private int correctTaps;

    QuestAttackDirXTimes()
    {
    }

    /**
     * Restores a saved quest with its completion and streak. The three-argument form starts with
     * correctTaps 0 and isCompleted false.
     */
    QuestAttackDirXTimes(String name, int nbTaps, boolean dirRight, boolean isCompleted, int correctTaps)
    {
        this.name = name;
        this.nbTaps = nbTaps;
        this.dirRight = dirRight;
        this.isCompleted = isCompleted;
        this.correctTaps = correctTaps;
    }

    QuestAttackDirXTimes(String name, int nbTaps, boolean dirRight)
    {
        this.name = name;
        this.nbTaps = nbTaps;
        this.dirRight = dirRight;
    }

    void setCorrectTapAmount(int nbTaps)
    {
        this.correctTaps = nbTaps;
    }


    @Override
    public float getAmountCompleted()
    {
        return correctTaps;
    }

    @Override
    public boolean onRightPlay()
    {
        // A completed quest ignores further plays and keeps reporting true.
        if (isCompleted) return true;
        if (dirRight)
        {
            correctTaps++;
            if (correctTaps >= nbTaps)
            {
                isCompleted = true;
                return true;
            }
        } else
        {
            // A play in the wrong direction breaks the streak. For example, with dirRight true and
            // nbTaps 3, the plays right, right, left leave correctTaps at 0, not 2.
            correctTaps = 0;
        }
        return false;
    }

    @Override
    public boolean onLeftPlay()
    {
        if (isCompleted) return true;
        if (!dirRight)
        {
            correctTaps++;
            if (correctTaps >= nbTaps)
            {
                isCompleted = true;
                return true;
            }
        } else
        {
            correctTaps = 0;
        }
        return false;
    }

    @Override
    public boolean isCompleted()
    {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted()
    {
        // For example, correctTaps 2 of nbTaps 4 gives 50. The cap keeps the result at 100 when
        // setCorrectTapAmount stores more than nbTaps.
        return Math.min(100f, 100f * correctTaps / nbTaps);
    }

    @Override
    public String getDescription()
    {
        return computeDescription(nbTaps, dirRight);
    }

    static String computeDescription(int nbTaps, boolean dirRight)
    {
        // Passes 1 for right or 2 for left, then the tap count, as the arguments of the "quest4"
        // pattern.
        return TranslationManager.getTranslationBundle().format("quest4", dirRight ? 1 : 2, nbTaps);
    }


    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public void reset()
    {
        isCompleted = false;
        correctTaps = 0;
    }
}

/*
 * A one-shot quest that completes on the first onEnemyKilled call, whatever enemy or distance is
 * passed. Its progress is all or nothing: getAmountCompleted reports 0 or 1, and
 * getPercentCompleted reports 0 or 100.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

class QuestBannerPlanted extends BaseQuest
{
    private String name;
    private boolean isCompleted;

    QuestBannerPlanted()
    {
    }

    QuestBannerPlanted(String name, boolean isCompleted)
    {
        this.name = name;
        this.isCompleted = isCompleted;
    }

    QuestBannerPlanted(String name)
    {
        this.name = name;
    }

    @Override
    public boolean onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance)
    {
        // Both arguments are ignored; any reported kill completes the quest.
        isCompleted = true;
        return true;
    }

    @Override
    public float getAmountCompleted()
    {
        // Reports exactly 1 when done, which is the value that getBooleanAmountCompleted in
        // QuestChapters tests for.
        return isCompleted ? 1 : 0;
    }

    @Override
    public boolean isCompleted()
    {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted()
    {
        return isCompleted ? 100f : 0f;
    }

    @Override
    public String getDescription()
    {
        return computeDescription();
    }

    static String computeDescription()
    {
        // Uses the plain "quest6" text with no arguments, since the quest has no count.
        return TranslationManager.getTranslationBundle().get("quest6");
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
    }

    @Override
    public String toString()
    {
        return name + " : isCompleted : " + isCompleted;
    }
}

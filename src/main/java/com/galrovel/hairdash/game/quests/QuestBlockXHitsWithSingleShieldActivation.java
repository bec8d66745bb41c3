/*
 * Counts shield blocks made during a single activation of the BONUS_SHIELD banner power.
 * onBannerActivated and onBannerEnded switch powerActive and zero the count, and onEnemyBlocked
 * counts only while powerActive is true. The target must therefore be reached within one
 * activation, and completion then latches until reset.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestBlockXHitsWithSingleShieldActivation extends BaseQuest
{

    private String name;
    private int amountTargeted;
    private boolean isCompleted;
    private int blockAmount;
    /**
     * Not saved by the restoring constructor, so a restored quest starts with the power inactive.
     */
    private boolean powerActive;

    QuestBlockXHitsWithSingleShieldActivation()
    {
    }

    QuestBlockXHitsWithSingleShieldActivation(String name, int amountTargeted, boolean isCompleted, int blockAmount)
    {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.isCompleted = isCompleted;
        this.blockAmount = blockAmount;
    }

    QuestBlockXHitsWithSingleShieldActivation(String name, int amountTargeted)
    {
        this.name = name;
        this.amountTargeted = amountTargeted;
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
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum power)
    {
        // Every activation zeros the count, but only BONUS_SHIELD sets the flag, and another power
        // does not clear a flag that is already set.
        if (power == BannerPowerFactory.ArcaneEnum.BONUS_SHIELD) powerActive = true;
        blockAmount = 0;
        return false;
    }

    @Override
    public boolean onBannerEnded()
    {
        powerActive = false;
        // Ending the banner both stops counting and discards the partial count, so blocks never
        // carry over between activations.
        blockAmount = 0;
        return false;
    }


    @Override
    public boolean onEnemyBlocked(Quest.EnemyMessage enemy)
    {
        // Blocks made while the power is inactive are ignored, and this returns false even if the
        // quest was completed earlier.
        if (!powerActive) return false;
        blockAmount++;
        // For example, with amountTargeted 4, blocking 3 times, letting the banner end, then
        // blocking 3 times in the next activation never completes the quest.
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
        // Example: 2 blocks of 4 gives 50.
        return Math.min(100f, 100f * blockAmount / amountTargeted);
    }

    @Override
    public String getDescription()
    {
        return computeDescription(amountTargeted);
    }

    static String computeDescription(int amountTargeted)
    {
        return TranslationManager.getTranslationBundle().format("quest8", amountTargeted);
    }


    @Override
    public void reset()
    {
        isCompleted = false;
        blockAmount = 0;
        // Unlike the other block quests here, reset always clears progress and the power flag.
        powerActive = false;
    }
}

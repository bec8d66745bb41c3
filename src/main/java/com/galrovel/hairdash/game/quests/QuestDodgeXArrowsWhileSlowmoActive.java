/*
 * Counts arrows that land while the slow-motion banner power is running, and completes once that
 * count reaches a target. Banner activation and banner end events toggle a flag, and each landed
 * arrow adds to the count only while the flag is set. The oneRound setting decides whether reset
 * clears progress between rounds or lets it carry over.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestDodgeXArrowsWhileSlowmoActive extends BaseQuest {
    private String name;
    private int amountTargeted;
    boolean oneRound;
    private boolean isCompleted;

    private int amountDodged;
    /**
     * True from a slow-motion banner activation until the next banner end. Activating any other
     * power leaves it unchanged.
     */
    private boolean powerActive;

    QuestDodgeXArrowsWhileSlowmoActive() {
    }

    QuestDodgeXArrowsWhileSlowmoActive(String name, int amountTargeted, boolean oneRound, boolean isCompleted,
                                       int amountDodged) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.amountDodged = amountDodged;
    }

    QuestDodgeXArrowsWhileSlowmoActive(String name, int amountTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    void setAmountDodged(int amountDodged) {
        this.amountDodged = amountDodged;
    }

    @Override
    public float getAmountCompleted() {
        return amountDodged;
    }

    @Override
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum power) {
        if (power == BannerPowerFactory.ArcaneEnum.BONUS_SLOW_MOTION) {
            powerActive = true;
        }
        return false;
    }

    @Override
    public boolean onBannerEnded() {
        // Clears the flag on every banner end, not only the end of the slow-motion one.
        powerActive = false;
        return false;
    }

    @Override
    public boolean onArrowLanded(float worldDistance) {
        // Arrows landing outside slow motion neither count nor break progress.
        if (!powerActive) {
            return false;
        }

        amountDodged++;
        if (amountDodged >= amountTargeted) {
            isCompleted = true;
        }
        // Once set, completion stays true until a reset on a oneRound quest.
        return isCompleted;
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
        // Capped at 100. For example, 3 of 5 dodged gives 60.
        return Math.min(100, 100 * (float) amountDodged / amountTargeted);
    }

    @Override
    public String getDescription() {
        // oneRound is passed to the message as 1 or 0 so the translated text can vary on it.
        return TranslationManager.getTranslationBundle().format("quest15", amountTargeted, oneRound ? 1 : 0);
    }

    static String computeDescription(int amountTargeted, boolean oneRound) {
        return TranslationManager.getTranslationBundle().format("quest15", amountTargeted, oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        powerActive = false;
        // Only a per-round quest loses its count and completion here. Otherwise both carry across
        // rounds, while the power flag is dropped in either case.
        if (oneRound) {
            isCompleted = false;
            amountDodged = 0;
        }
    }
}

/*
 * Tracks a quest that completes when a chosen banner power is activated a target number of times
 * within a round. onBannerActivated counts only activations that match the configured power and
 * sets completion at the target. The progress getters report the count and its percentage, and
 * reset clears both every round. The description maps the power to a fixed token before formatting
 * it with the translation.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestUseXBannerYTimesInOneRound extends BaseQuest {
    private String name;
    private int usesTargeted;
    private BannerPowerFactory.ArcaneEnum power;
    private boolean isCompleted;
    /**
     * Counted in whole steps but stored as a float, which getAmountCompleted and
     * getPercentCompleted return directly.
     */
    private float nbUses;

    QuestUseXBannerYTimesInOneRound() { }
    /**
     * Restores a counted total and the completion state along with the settings.
     */
    QuestUseXBannerYTimesInOneRound(String name, int usesTargeted, BannerPowerFactory.ArcaneEnum power,
                                    boolean isCompleted, float nbUses) {
        this.name = name;
        this.usesTargeted = usesTargeted;
        this.nbUses = nbUses;
        this.power = power;
        this.isCompleted = isCompleted;
    }

    QuestUseXBannerYTimesInOneRound(String name, int usesTargeted, BannerPowerFactory.ArcaneEnum power) {
        this.name = name;
        this.usesTargeted = usesTargeted;
        this.power = power;
    }

    @Override public float getAmountCompleted() {
        return nbUses;
    }

    @Override
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum power) {
        if (power == this.power) {
            // e.g. with a target of 3, the third matching activation completes the quest; other
            // powers are ignored.
            this.nbUses++;
            if (this.nbUses >= usesTargeted) {
                isCompleted = true;
            }
        }

        // Returns the completion state on every activation, matching or not.
        return isCompleted;
    }

    @Override public String getName() {
        return name;
    }

    @Override public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        // e.g. 2 of 3 uses gives about 66.7; capped at 100 if more uses follow.
        return Math.min(100f, 100f * nbUses / (float) usesTargeted);
    }

    @Override
    public String getDescription() {
        String powerString = "";
        // Uses the same power-to-token mapping as QuestSpendXSecondsWithYBannerActive; a power not
        // listed leaves the token empty.
        switch (power) {
            case BANNER_EMPTY:
                powerString = "default";
                break;
            case BONUS_SHIELD:
                powerString = "shield";
                break;
            case BONUS_SLOW_MOTION:
                powerString = "slowmo";
                break;
            case BONUS_KILL_ALL:
                powerString = "kill all";
                break;
            case BONUS_SCORE:
                powerString = "score";
                break;
        }
        // The power token comes first and the use count second, the reverse of the parameter order
        // of computeDescription.
        return TranslationManager.getTranslationBundle().format("quest54", powerString, usesTargeted);
    }

    static String computeDescription(int usesTargeted, BannerPowerFactory.ArcaneEnum power) {
        String powerString = "";
        switch (power) {
            case BANNER_EMPTY:
                powerString = "default";
                break;
            case BONUS_SHIELD:
                powerString = "shield";
                break;
            case BONUS_SLOW_MOTION:
                powerString = "slowmo";
                break;
            case BONUS_KILL_ALL:
                powerString = "kill all";
                break;
            case BONUS_SCORE:
                powerString = "score";
                break;
        }
        return TranslationManager.getTranslationBundle().format("quest54", powerString, usesTargeted);
    }

    @Override public void reset() {
        // Cleared every round, unlike the time and bonus banner quests, where clearing depends on
        // oneRound.
        nbUses = 0;
        isCompleted = false;
    }
}

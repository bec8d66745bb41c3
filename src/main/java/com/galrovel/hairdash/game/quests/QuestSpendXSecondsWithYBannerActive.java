/*
 * Tracks a quest that adds up the seconds spent while a chosen banner power is active.
 * onBannerActivated starts timing only when the activated power matches the configured one, update
 * adds each frame's delta while timing is on, and onBannerEnded stops it. Completion stays set
 * once the total reaches the target. With oneRound set, reset clears the total and the flag
 * between rounds; otherwise time carries over and only the active state is cleared.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestSpendXSecondsWithYBannerActive extends BaseQuest {
    private String name;
    private float timeTargeted;
    private BannerPowerFactory.ArcaneEnum power;
    boolean oneRound;
    private boolean isCompleted;
    private float timeSpent;
    private boolean powerActive;

    QuestSpendXSecondsWithYBannerActive() { }
    QuestSpendXSecondsWithYBannerActive(String name, float timeTargeted, BannerPowerFactory.ArcaneEnum power,
                                        boolean oneRound, boolean isCompleted, float timeSpent) {
        this.name = name;
        this.timeTargeted = timeTargeted;
        this.power = power;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.timeSpent = timeSpent;
    }

    QuestSpendXSecondsWithYBannerActive(String name, float timeTargeted, BannerPowerFactory.ArcaneEnum power,
                                        boolean oneRound) {
        this.name = name;
        this.timeTargeted = timeTargeted;
        this.power = power;
        this.oneRound = oneRound;
    }

    /**
     * Takes whole seconds, which are widened to float on assignment; the completion flag is left
     * unchanged.
     */
    void setTimeSpent(int timeSpent) {
        this.timeSpent = timeSpent;
    }

    @Override public float getAmountCompleted() {
        return timeSpent;
    }

    @Override
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum power) {
        // Matching is by enum identity; an activation of another power leaves powerActive as it
        // was.
        if (power == this.power) powerActive = true;
        return false;
    }

    @Override
    public boolean onBannerEnded() {
        powerActive = false;
        return false;
    }

    @Override
    public boolean update(float delta) {
        // Lets the base class do its own per-frame work before this quest's timing; its return
        // value is not used here.
        super.update(delta);
        if (!powerActive) return false;
        // e.g. a 10-second target with a delta of 0.5 per frame completes on the twentieth frame
        // while the power is active.
        timeSpent += delta;
        if (timeSpent >= timeTargeted) isCompleted = true;
        // Keeps returning true on later frames while the power is active, because the flag stays
        // set.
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
        // e.g. 4 of 10 seconds gives 40, capped at 100.
        return Math.min(100f, 100f * timeSpent / timeTargeted);
    }

    @Override
    public String getDescription() {
        String powerString = "";
        // Maps the power to a fixed token passed to the translation; a power not listed leaves the
        // token empty.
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

        // The target time is truncated to whole seconds for the message, e.g. 7.9 is shown as 7,
        // and oneRound is passed as 1 or 0.
        return TranslationManager.getTranslationBundle().format("quest51",
                (int) timeTargeted, powerString, oneRound ? 1 : 0);
    }

    /**
     * Builds the same message as getDescription from the given settings, without needing an
     * instance.
     */
    static String computeDescription(float timeTargeted, BannerPowerFactory.ArcaneEnum power, boolean oneRound) {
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

        return TranslationManager.getTranslationBundle().format("quest51",
                (int) timeTargeted, powerString, oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        // powerActive is always cleared, so no time is added until a matching banner is activated
        // again.
        powerActive = false;
        if (oneRound) {
            isCompleted = false;
            timeSpent = 0;
        }
    }
}

/*
 * Tracks a quest that counts bonus points earned while the score banner power is active.
 * onBannerActivated starts counting only for BONUS_SCORE, onRightPlay and onLeftPlay each add 10
 * points while counting is on, and onBannerEnded stops it. With oneUse set, the total is cleared
 * whenever a banner ends, so the target must be reached within one activation. With oneRound set,
 * reset clears progress between rounds; otherwise progress carries over.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestScoreXExtraPointsWithScoreBanner extends BaseQuest {
    private String name;
    private int amountTargeted;
    private boolean oneUse;
    private boolean oneRound;
    private boolean isCompleted;
    private int bonusPointsScored;
    private boolean powerActive;

    QuestScoreXExtraPointsWithScoreBanner() { }
    QuestScoreXExtraPointsWithScoreBanner(String name, int amountTargeted, boolean oneUse, boolean oneRound, boolean isCompleted, int bonusPointsScored) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneUse = oneUse;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.bonusPointsScored = bonusPointsScored;
    }

    QuestScoreXExtraPointsWithScoreBanner(String name, int amountTargeted, boolean oneUse, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneUse = oneUse;
        this.oneRound = oneRound;
    }

    /**
     * Sets the bonus total directly and leaves the completion flag unchanged.
     */
    void setBonusPointsScored(int bonusPointsScored) {
        this.bonusPointsScored = bonusPointsScored;
    }

    @Override public float getAmountCompleted() {
        return bonusPointsScored;
    }

    @Override
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum power) {
        // Any other power leaves the state unchanged, whereas onBannerEnded stops counting
        // whichever banner ended.
        if (power == BannerPowerFactory.ArcaneEnum.BONUS_SCORE) powerActive = true;
        return false;
    }

    @Override
    public boolean onBannerEnded() {
        powerActive = false;
        if (oneUse) bonusPointsScored = 0;
        return false;
    }

    @Override
    public boolean onRightPlay() {
        if (!powerActive) return false;
        // Each play adds a flat 10 bonus points; with a target of 50, the fifth play during the
        // banner completes the quest.
        bonusPointsScored += 10;
        if (bonusPointsScored >= amountTargeted) isCompleted = true;

        return isCompleted;
    }

    @Override
    public boolean onLeftPlay() {
        if (!powerActive) return false;
        bonusPointsScored += 10; // fixed value for that
        if (bonusPointsScored >= amountTargeted) isCompleted = true;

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
        // e.g. 30 of 50 bonus points shows 60, capped at 100.
        return Math.min(100f, 100f * (float) bonusPointsScored / (float) amountTargeted);
    }

    @Override
    public String getDescription() {
        // The two flags are passed to the translation as the numbers 1 or 0, after the target.
        return TranslationManager.getTranslationBundle().format("quest50",
                amountTargeted, oneUse ? 1 : 0, oneRound ? 1 : 0);
    }

    static String computeDescription(int amountTargeted, boolean oneUse, boolean oneRound) {
        return TranslationManager.getTranslationBundle().format("quest50",
                amountTargeted, oneUse ? 1 : 0, oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        // Without oneRound, completion and the bonus total survive into the next round;
        // powerActive is cleared either way, so counting starts off.
        if (oneRound) {
            isCompleted = false;
            bonusPointsScored = 0;
        }
        powerActive = false;
    }
}

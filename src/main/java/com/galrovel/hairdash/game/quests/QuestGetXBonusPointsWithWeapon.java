/*
 * Tracks the bonus points that a critical-hit multiplier adds to the score while a sword is
 * equipped, and completes once that running bonus reaches extraScoreTargeted. onCriticalHit stores
 * the multiplier, the equip and unequip callbacks switch counting on and off, and
 * onPointsAddedToScore turns each score gain into its bonus share. With oneUse set, unequipping
 * discards the tally, so the target must be reached with a single sword.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestGetXBonusPointsWithWeapon extends BaseQuest {
    private String name;
    private int extraScoreTargeted;
    private boolean oneUse;
    private boolean isCompleted;

    private int score;
    /**
     * Divisor for points; it starts at 1 so a score gain earns no bonus before a critical hit, and
     * it keeps the last hit's value until reset.
     */
    private int currentMultiplier = 1;
    private boolean weaponActive;

    QuestGetXBonusPointsWithWeapon() {
    }

    QuestGetXBonusPointsWithWeapon(String name, int extraScoreTargeted, boolean oneUse, boolean isCompleted, int score) {
        this.name = name;
        this.extraScoreTargeted = extraScoreTargeted;
        this.oneUse = oneUse;
        this.isCompleted = isCompleted;
        this.score = score;
    }

    QuestGetXBonusPointsWithWeapon(String name, int extraScoreTargeted, boolean oneUse) {
        this.name = name;
        this.extraScoreTargeted = extraScoreTargeted;
        this.oneUse = oneUse;
    }

    @Override
    public boolean onCriticalHit(int criticalHit) {
        // A non-positive multiplier falls back to 1, which also keeps the division below from
        // dividing by zero.
        currentMultiplier = criticalHit > 0 ? criticalHit : 1;
        return false;
    }

    @Override
    public boolean onSwordEquipped() {
        weaponActive = true;
        return false;
    }

    @Override
    public boolean onSwordUnequipped() {
        weaponActive = false;

        if (oneUse) {
            score = 0;
        }

        return false;
    }

    @Override
    public boolean onPointsAddedToScore(int pointsAdded) {
        if (!weaponActive) {
            return false;
        }

        // Integer division removes the multiplied share: 30 points at multiplier 3 gives 30 - 10 =
        // 20 bonus, while multiplier 1 gives 0.
        int pointsEarned = pointsAdded - (pointsAdded / currentMultiplier);
        // A negative gain, such as -30 at multiplier 3, gives -20 and is clamped so the tally
        // never shrinks.
        if (pointsEarned < 0) {
            pointsEarned = 0;
        }
        score += pointsEarned;

        if (score >= extraScoreTargeted) {
            isCompleted = true;
        }

        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return score;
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
        return Math.min(100, 100f * score / (float) extraScoreTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(extraScoreTargeted, oneUse);
    }

    static String computeDescription(int extraScoreTargeted, boolean oneUse) {
        return TranslationManager.getTranslationBundle().format("quest21", extraScoreTargeted, oneUse ? 1 : 0);
    }

    @Override
    public void reset() {
        // Score is left as it is, so the accumulated bonus survives a reset unless unequipping
        // clears it.
        isCompleted = false;
        weaponActive = false;
        currentMultiplier = 1;
    }
}

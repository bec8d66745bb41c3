/*
 * Accumulates gold earned toward goldTargeted and stops accumulating once the goal is reached. Its
 * description is built by plain string concatenation instead of the translation bundle the other
 * quests use.
 */
package com.galrovel.hairdash.game.quests;

class QuestGold extends BaseQuest {
    private String name;
    private int goldTargeted;
    private boolean isCompleted;
    private int gold;

    QuestGold() {
    }

    QuestGold(String name, int goldTargeted, boolean isCompleted, int gold) {
        this.name = name;
        this.goldTargeted = goldTargeted;
        this.isCompleted = isCompleted;
        this.gold = gold;
    }

    QuestGold(String name, int goldTargeted) {
        this.name = name;
        this.goldTargeted = goldTargeted;
    }

    /**
     * Replaces the total outright, with no clamping and no completion check.
     */
    public void setGoldAmount(int goldAmount) {
        this.gold = goldAmount;
    }

    @Override
    public float getAmountCompleted() {
        return gold;
    }

    @Override
    public boolean onGoldAmountEarned(int amount) {
        // Once the quest is complete, further amounts are ignored, so gold keeps the value it had
        // when the target was hit.
        if (isCompleted) {
            return true;
        }

        gold += amount;
        // Negative amounts can lower the total but not below zero: 10 gold plus -25 yields 0.
        if (gold < 0) {
            gold = 0;
        }

        if (gold >= goldTargeted) {
            isCompleted = true;
            return true;
        }
        return false;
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
        return Math.min(100, 100f * gold / (float) goldTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(goldTargeted);
    }

    public static String computeDescription(int goldTargeted) {
        return "Earn " + goldTargeted + " gold";
    }

    @Override
    public void reset() {
        // Nothing
    }
}

/*
 * Counts enemy kills made while a banner power is active, and completes once the count reaches
 * amountTargeted. onBannerActivated and onBannerEnded toggle the powerActive flag. onEnemyKilled
 * counts a kill only while that flag is set, so kills count only if they fall between those two
 * events. reset clears the flag every time, and clears progress only for one-round quests.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXEnemiesWithAnyPowerActive extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean oneRound;

    private boolean isCompleted;
    private int killAmount;

    /**
     * Set by onBannerActivated and cleared by onBannerEnded and reset. It starts false in every
     * constructor, so kills before the first activation are ignored.
     */
    private boolean powerActive;

    QuestKillXEnemiesWithAnyPowerActive(){

    }

    /**
     * Restores saved progress. The three-argument constructor instead starts at zero kills and not
     * completed.
     */
    QuestKillXEnemiesWithAnyPowerActive(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;

        this.isCompleted = isCompleted;
        this.killAmount = killAmount;
    }

    QuestKillXEnemiesWithAnyPowerActive(String name, int amountTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    void setKillAmount(int killAmount) {
        this.killAmount = killAmount;
    }

    @Override
    public float getAmountCompleted() {
        return killAmount;
    }

    @Override
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum power) {
        powerActive = true;
        return false;
    }

    @Override
    public boolean onBannerEnded() {
        powerActive = false;
        return false;
    }

    @Override
    public boolean onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance) {
        if (!powerActive){
            return false;
        }

        killAmount++;

        if (killAmount >= amountTargeted) {
            isCompleted = true;
        }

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
        return Math.min(100, (100f * killAmount / (float) amountTargeted));
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest33", amountTargeted, oneRound ? 1 : 0);
    }

    static String computeDescription(int amountTargeted, boolean oneRound) {
        return TranslationManager.getTranslationBundle().format("quest33", amountTargeted, oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        // Power state is cleared every round, while the count carries over unless oneRound is set.
        powerActive = false;
        if (oneRound) {
            isCompleted = false;
            killAmount = 0;
        }
    }
}

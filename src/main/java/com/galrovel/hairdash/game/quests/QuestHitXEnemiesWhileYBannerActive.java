/*
 * Counts left and right plays made while a banner of one chosen power is active, and completes at
 * amountTargeted hits. onBannerActivated enables counting only for the matching power,
 * onBannerEnded disables it whatever the power, and both play callbacks apply the same counting
 * rule. With oneRound set, reset wipes progress and completion so the goal must be met within one
 * round; otherwise hits carry across rounds.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestHitXEnemiesWhileYBannerActive extends BaseQuest {
    private String name;
    private int amountTargeted;
    private BannerPowerFactory.ArcaneEnum power;
    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly.
     */
    boolean oneRound;
    private boolean isCompleted;

    /**
     * Stored as a float, so the percentage below divides without integer truncation.
     */
    private float nbHits;
    private boolean powerActive;


    QuestHitXEnemiesWhileYBannerActive() {
    }

    QuestHitXEnemiesWhileYBannerActive(String name, int amountTargeted, BannerPowerFactory.ArcaneEnum power, boolean oneRound, boolean isCompleted, float nbHits) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.power = power;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.nbHits = nbHits;
    }

    QuestHitXEnemiesWhileYBannerActive(String name, int amountTargeted, BannerPowerFactory.ArcaneEnum power, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.power = power;
        this.oneRound = oneRound;
    }

    void setNbHits(int nbHits){
        this.nbHits = nbHits;
    }

    @Override
    public float getAmountCompleted() {
        return nbHits;
    }

    @Override
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum power){
        // Enum identity comparison; activating a different power leaves powerActive as it was, so
        // a matching banner stays armed until onBannerEnded.
        if (power == this.power){
            this.powerActive = true;
        }
        return false;
    }

    @Override
    public boolean onBannerEnded(){
        powerActive = false;
        return false;
    }

    @Override
    public boolean onRightPlay() {
        // Hits count only between a matching activation and the next banner end or reset.
        if (!powerActive) {return false;}

        nbHits++;

        if (nbHits >= amountTargeted) {
            isCompleted = true;
        }

        return isCompleted;
    }

    @Override
    public boolean onLeftPlay(){
        if (!powerActive) {return false;}

        nbHits++;

        if (nbHits >= amountTargeted) {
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
        return Math.min(100, 100 * nbHits / (float) amountTargeted);
    }

    @Override
    public String getDescription() {
        String powerString = "";

        // Turns the power into the word inserted into the quest23 message; power must not be null,
        // because switching on a null enum throws NullPointerException.
        switch (power){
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

        return TranslationManager.getTranslationBundle().format("quest23", amountTargeted, powerString, oneRound ? 1 : 0);
    }

    /**
     * Same mapping as getDescription, but it needs only the arguments, not an instance.
     */
    static String computeDescription(int amountTargeted, BannerPowerFactory.ArcaneEnum power, boolean oneRound) {
        String powerString = "";

        switch (power){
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

        return TranslationManager.getTranslationBundle().format("quest23", amountTargeted, powerString, oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        // The banner flag is cleared even when oneRound is false, so a banner active at reset must
        // be activated again before hits count.
        powerActive = false;
        if (oneRound){
            isCompleted = false;
            nbHits = 0;
        }
    }
}

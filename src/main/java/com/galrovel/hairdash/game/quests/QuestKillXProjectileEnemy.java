/*
 * Counts kills reported through onProjectileEnemyKilled, and completes once the count reaches
 * amountTargeted. reset clears progress and completion only for one-round quests, so other quests
 * accumulate across rounds.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXProjectileEnemy extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean oneRound;

    private boolean isCompleted;
    private int killAmount;

    QuestKillXProjectileEnemy(){

    }

    /**
     * Restores saved progress. The three-argument constructor starts at zero kills and not
     * completed.
     */
    QuestKillXProjectileEnemy(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;

        this.isCompleted = isCompleted;
        this.killAmount = killAmount;
    }

    QuestKillXProjectileEnemy(String name, int amountTargeted, boolean oneRound) {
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
    public boolean onProjectileEnemyKilled(float lifeDuration) {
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
        // Capped at 100; for example, 1 kill of 4 gives 25.
        return Math.min(100, (100f * killAmount / (float) amountTargeted));
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, oneRound);
    }

    static String computeDescription(int amountTargeted, boolean oneRound){
        I18NBundle bundle = TranslationManager.getTranslationBundle();
        // Shares quest38 with the mage and hard archer quests, using enemyName index 7, which
        // QuestKillXEnemyInARow maps to PROJECTILE.
        return bundle.format("quest38", amountTargeted, bundle.format("enemyName", 7), oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        // A quest that is not one-round keeps its count and completion across rounds.
        if (oneRound) {
            isCompleted = false;
            killAmount = 0;
        }
    }
}

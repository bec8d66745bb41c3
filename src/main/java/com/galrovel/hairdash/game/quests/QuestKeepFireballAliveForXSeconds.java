/*
 * Completes when a killed projectile enemy had lived for at least secondsTargeted. Each kill
 * overwrites the recorded lifetime, so progress reflects the latest kill, while completion stays
 * set until reset clears it.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKeepFireballAliveForXSeconds extends BaseQuest {
    private String name;
    private float secondsTargeted;
    private float lifeDuration;
    private boolean isCompleted;

    QuestKeepFireballAliveForXSeconds() {
    }

    QuestKeepFireballAliveForXSeconds(String name, float secondsTargeted, boolean isCompleted) {
        this.name = name;
        this.secondsTargeted = secondsTargeted;
        this.isCompleted = isCompleted;
    }

    QuestKeepFireballAliveForXSeconds(String name, float secondsTargeted) {
        this.name = name;
        this.secondsTargeted = secondsTargeted;
    }

    @Override
    public float getAmountCompleted() {
        return lifeDuration;
    }

    @Override
    public boolean onProjectileEnemyKilled(float lifeDuration) {
        this.lifeDuration = lifeDuration;
        // For a 5-second target, a kill after 4.2 seconds gives 84 percent and one after 5.0
        // completes the quest.
        if (lifeDuration >= secondsTargeted) {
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
        return Math.min(100, 100 * lifeDuration / secondsTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(secondsTargeted);
    }

    static String computeDescription(float secondsTargeted) {
        // The cast truncates for display, so a target of 4.9 seconds reads as 4.
        return TranslationManager.getTranslationBundle().format("quest25", (int) secondsTargeted);
    }

    @Override
    public void reset() {
        isCompleted = false;
        lifeDuration = 0;
    }
}

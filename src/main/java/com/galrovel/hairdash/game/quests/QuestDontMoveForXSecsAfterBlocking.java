/*
 * Times how long the player stays still after blocking an enemy, and completes once that stillness
 * lasts a target time. A block starts the timer and each update adds the frame delta while it
 * runs. A left play, a right play or a death stops the timer and zeroes the elapsed time. Progress
 * is the elapsed time as a capped percentage of the target.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestDontMoveForXSecsAfterBlocking extends BaseQuest {

    private String name;
    private float timeTargeted;
    private boolean isCompleted;
    private float elapsedTime;

    /**
     * Set by a block and cleared by any move or death. Update accumulates time only while it is
     * true.
     */
    private boolean hasntMoved;

    QuestDontMoveForXSecsAfterBlocking() {
    }

    QuestDontMoveForXSecsAfterBlocking(String name, float timeTargeted, boolean isCompleted, float elapsedTime) {
        this.name = name;
        this.timeTargeted = timeTargeted;
        this.isCompleted = isCompleted;
        this.elapsedTime = elapsedTime;
    }

    QuestDontMoveForXSecsAfterBlocking(String name, float timeTargeted) {
        this.name = name;
        this.timeTargeted = timeTargeted;
    }

    @Override
    public float getAmountCompleted() {
        return elapsedTime;
    }

    @Override
    public boolean onEnemyBlocked(EnemyMessage enemy) {
        // A second block while already timing keeps the elapsed time rather than restarting it.
        hasntMoved = true;
        return false;
    }

    @Override
    public boolean onRightPlay() {
        hasntMoved = false;
        elapsedTime = 0;
        return false;
    }

    @Override
    public boolean onLeftPlay() {
        hasntMoved = false;
        elapsedTime = 0;
        return false;
    }

    @Override
    public boolean onDeath() {
        hasntMoved = false;
        elapsedTime = 0;
        return false;
    }

    @Override
    public boolean update(float delta) {
        if (!hasntMoved) {
            return false;
        }

        // Summed in the same unit as timeTargeted. With a target of 3 and a delta of 0.5, the
        // sixth update completes the quest.
        elapsedTime += delta;
        if (elapsedTime >= timeTargeted) {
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
        return Math.min(100, 100 * elapsedTime / timeTargeted);
    }

    @Override
    public String getDescription() {
        // The target is truncated to whole units for display, so 2.9 shows as 2.
        return TranslationManager.getTranslationBundle().format("quest16", (int) timeTargeted);
    }

    static String computeDescription(float timeTargeted) {
        return TranslationManager.getTranslationBundle().format("quest16", (int) timeTargeted);
    }

    @Override
    public void reset() {
        // Unlike the move and death handlers, reset also clears completion.
        elapsedTime = 0;
        hasntMoved = false;
        isCompleted = false;
    }
}

/*
 * Completes when the targeted number of non-arrow enemy kills happens within a time window.
 * Elapsed time adds up from update, and each kill records its timestamp in a queue that keeps only
 * the latest amountTargeted entries. The quest completes when the oldest and newest of those are
 * at most secondsTargeted apart. Reset clears the queue, the clock and completion.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedList;

public class QuestKillXEnemiesInLessThanYSeconds extends BaseQuest {

    private String name;
    private int amountTargeted;
    private float secondsTargeted;
    private boolean isCompleted;
    /**
     * Kill timestamps in order, oldest first, holding at most amountTargeted entries after each
     * kill is processed.
     */
    private LinkedList<Float> enemiesKilled;
    private float elapsedTime;

    QuestKillXEnemiesInLessThanYSeconds() {
    }

    QuestKillXEnemiesInLessThanYSeconds(final String name, final int amountTargeted, final float secondsTargeted, final boolean isCompleted) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.secondsTargeted = secondsTargeted;
        this.isCompleted = isCompleted;
        this.enemiesKilled = new LinkedList<>();
    }

    QuestKillXEnemiesInLessThanYSeconds(final String name, final int amountTargeted, final float secondsTargeted) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.secondsTargeted = secondsTargeted;
        this.enemiesKilled = new LinkedList<>();
    }

    @Override
    public float getAmountCompleted() {
        return 0;
    }

    @Override
    public boolean onEnemyKilled(final Quest.EnemyMessage enemy, float sqrDistance) {
        if (enemy == Quest.EnemyMessage.ARROW) {
            return false;
        }
        enemiesKilled.addLast(elapsedTime);
        // Entries are added one at a time, so the size can exceed the target by at most one, and a
        // single removal keeps the window sliding.
        if (enemiesKilled.size() == amountTargeted + 1) {//remove first kill if there are enough kills (fifo)
            enemiesKilled.removeFirst();
        }
        if (enemiesKilled.size() == amountTargeted) {
            // With target 3 and a 2 s window, kills at 1.0, 2.5 and 3.5 span 2.5 s and do not
            // complete; a fourth at 4.0 drops 1.0, spans 1.5 s and completes the quest.
            if (enemiesKilled.get(amountTargeted - 1) - enemiesKilled.get(0) <= secondsTargeted) {
                isCompleted = true;
            }
        }
        return isCompleted;
    }

    @Override
    public boolean update(final float delta) {
        super.update(delta);
        elapsedTime += delta;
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
        return 0;
    }

    @Override
    public void reset() {
        enemiesKilled = new LinkedList<>();
        isCompleted = false;
        elapsedTime = 0;
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest31", amountTargeted, (int) secondsTargeted);
    }

    static String computeDescription(int amountTargeted, float secondsTargeted) {
        return TranslationManager.getTranslationBundle().format("quest31", amountTargeted, (int) secondsTargeted);
    }


}

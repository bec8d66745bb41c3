/*
 * Detects two critical hits in a row. Each left or right play marks an attack as pending, and a
 * critical hit clears that mark and records that the last attack crit. If a play arrives while the
 * previous attack is still pending, that attack did not crit, so the recorded crit is dropped. A
 * second crit while one is recorded completes the quest.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestGet2ConsecutiveCriticalHits extends BaseQuest {
    private String name;
    private boolean isCompleted;

    private boolean alreadyCritted;
    /**
     * True from a play until a critical hit for that attack arrives.
     */
    private boolean attackPending;

    QuestGet2ConsecutiveCriticalHits() {
    }

    QuestGet2ConsecutiveCriticalHits(String name, boolean isCompleted) {
        this.name = name;
        this.isCompleted = isCompleted;
    }

    QuestGet2ConsecutiveCriticalHits(String name) {
        this.name = name;
    }

    @Override
    public float getAmountCompleted() {
        return alreadyCritted ? 1 : 0;
    }

    @Override
    public boolean onCriticalHit(int criticalHit) {
        attackPending = false;
        // Checked before the flag is set, so the first crit only arms the quest and the second
        // completes it.
        if (alreadyCritted) {
            isCompleted = true;
        }
        alreadyCritted = true;
        return isCompleted;
    }

    @Override
    public boolean onRightPlay() {
        // A pending attack that reached the next play without a crit breaks the chain.
        if (attackPending) {
            alreadyCritted = false;
        }
        attackPending = true;
        return isCompleted;
    }

    @Override
    public boolean onLeftPlay() {
        if (attackPending) {
            alreadyCritted = false;
        }
        attackPending = true;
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
        // Progress has two steps: 50 after one crit and 100 once completed.
        return isCompleted ? 100 : alreadyCritted ? 50 : 0;
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().get("quest58");
    }

    static String computeDescription() {
        return TranslationManager.getTranslationBundle().get("quest58");
    }

    @Override
    public void reset() {
        // Clears only the pending attack, so a crit recorded in one round can pair with the first
        // crit of the next.
        attackPending = false;
    }
}

/*
 * Tracks a quest that completes when the number of unlocked skins reaches a target. Two paths feed
 * it: onNumberOfSkinsUnlocked takes a count from an event and stops updating once the quest is
 * complete, while onQuestUpdatedByProxy reads the count from shared quest data on every call. Both
 * store an absolute count rather than adding to it.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestUnlockXSkins extends BaseQuest {
    private String name;
    private int skinsTargeted;
    private boolean isCompleted;
    private int skins;

    QuestUnlockXSkins() { }
    QuestUnlockXSkins(String name, int skinsTargeted, boolean isCompleted, int skins) {
        this.name = name;
        this.skinsTargeted = skinsTargeted;
        this.isCompleted = isCompleted;
        this.skins = skins;
    }

    QuestUnlockXSkins(String name, int skinsTargeted) {
        this.name = name;
        this.skinsTargeted = skinsTargeted;
    }

    @Override public float getAmountCompleted() {
        return skins;
    }

    @Override
    public boolean onNumberOfSkinsUnlocked(int numberOfSkinsUnlocked) {
        if (isCompleted) { return true; }
        // Replaces the stored count, so callers pass the total unlocked so far, not an increment;
        // e.g. with a target of 5, a count of 3 leaves the quest incomplete and 5 completes it.
        this.skins = numberOfSkinsUnlocked;
        if (skins >= skinsTargeted) {
            isCompleted = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy dataProxy) {
        // Unlike the event path, this runs even after completion, so the shown count keeps
        // following the shared data; the flag is never cleared here.
        this.skins = dataProxy.getNumberOfSkinsUnlocked();
        if (skins >= skinsTargeted) {
            isCompleted = true;
            return true;
        }
        return false;
    }

    @Override public String getName() { return name; }

    @Override
    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        // e.g. 2 of 5 skins gives 40, capped at 100.
        return Math.min(100f, 100f * (float) skins / skinsTargeted);

    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest53", skinsTargeted);
    }

    public static String computeDescription(int skinsTargeted) {
        return TranslationManager.getTranslationBundle().format("quest53", skinsTargeted);
    }

    /* don't reset anything, if you want to unlock N skins, you unlock them at some point,
    * and you keep them */
    @Override
    public void reset() { }
}

/*
 * Counts sword equips and completes once the count reaches a target. The count grows from equip
 * events and also from each proxy snapshot that reports a weapon equipped. The oneRound setting
 * decides whether reset zeroes the count between rounds. Progress is the count as a capped
 * percentage of the target.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

class QuestEquipXSwords extends BaseQuest {
    private String name;
    private int nbSwordsTargeted;
    private boolean oneRound;
    private boolean isCompleted;

    /**
     * Shared by both increment paths, so a snapshot and an equip event each add one.
     */
    private int nbSwordsEquipped;

    QuestEquipXSwords() {
    }

    QuestEquipXSwords(String name, int nbSwordsTargeted, boolean oneRound, boolean isCompleted, int nbSwordsEquipped) {
        this.name = name;
        this.nbSwordsTargeted = nbSwordsTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.nbSwordsEquipped = nbSwordsEquipped;
    }

    QuestEquipXSwords(String name, int nbSwordsTargeted, boolean oneRound) {
        this.name = name;
        this.nbSwordsTargeted = nbSwordsTargeted;
        this.oneRound = oneRound;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy dataProxy) {
        // Adds one for each call that reports a weapon equipped, so repeated snapshots each count.
        if (dataProxy.isWeaponEquipped()) {
            nbSwordsEquipped++;
            if (nbSwordsEquipped >= nbSwordsTargeted) {
                isCompleted = true;
            }
        }
        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return nbSwordsEquipped;
    }

    @Override
    public boolean onSwordEquipped() {
        nbSwordsEquipped++;
        // With a target of 3, the third equip returns true, and later equips keep returning true.
        if (nbSwordsEquipped >= nbSwordsTargeted) {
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
        // Capped at 100 because both increment paths can push the count past the target.
        return Math.min(100, 100 * (float) nbSwordsEquipped / nbSwordsTargeted);
    }

    @Override
    public String getDescription() {
        // oneRound is passed as 1 or 0 so the translated text can differ for per-round quests.
        return TranslationManager.getTranslationBundle().format("quest18", nbSwordsTargeted, oneRound ? 1 : 0);
    }

    public static String computeDescription(int nbSwordsTargeted, boolean oneRound) {
        return TranslationManager.getTranslationBundle().format("quest18", nbSwordsTargeted, oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        // Completion is not cleared here, so a finished quest stays finished even when its
        // per-round count restarts.
        if (oneRound) {
            nbSwordsEquipped = 0;
        }
    }
}

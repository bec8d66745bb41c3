/*
 * Counts picked-up arcanes toward nbRechargeTargeted: each onArcanePickedUp call adds one, sets
 * the completion flag once the count reaches the target and returns that flag. The description
 * comes from "quest19" with the target and oneRound passed as 1 or 0.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestPickupXRoadArcanes extends BaseQuest {

    private String name;
    private int nbRechargeTargeted;
    private boolean oneRound;

    private boolean isCompleted;
    private int nbRechargeCompleted;

    QuestPickupXRoadArcanes() {
    }

    /**
     * Creates the quest partway through, with a given completion flag and pickup count; the
     * three-argument form starts from zero.
     */
    QuestPickupXRoadArcanes(String name, int nbRechargeTargeted, boolean oneRound, boolean isCompleted, int nbRechargeCompleted) {
        this.name = name;
        this.nbRechargeTargeted = nbRechargeTargeted;
        this.oneRound = oneRound;

        this.isCompleted = isCompleted;
        this.nbRechargeCompleted = nbRechargeCompleted;
    }

    QuestPickupXRoadArcanes(String name, int nbRechargeTargeted, boolean oneRound) {
        this.name = name;
        this.nbRechargeTargeted = nbRechargeTargeted;
        this.oneRound = oneRound;
    }

    @Override
    public float getAmountCompleted() {
        return nbRechargeCompleted;
    }

    @Override
    public boolean onArcanePickedUp() {
        System.out.println("ARCANE PICKED UP FOR QUEST");
        // The count keeps rising after completion; only the percentage is capped, so 6 of 4 give
        // 150, shown as 100.
        nbRechargeCompleted++;

        if (nbRechargeCompleted >= nbRechargeTargeted) {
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
        return Math.min(100, 100 * nbRechargeCompleted / (float) nbRechargeTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(nbRechargeTargeted, oneRound);
    }

    public static String computeDescription(int nbRechargeTargeted, boolean oneRound) {
        return  TranslationManager.getTranslationBundle().format("quest19", nbRechargeTargeted, oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        // Only oneRound quests lose their count here; other quests add up pickups across rounds.
        if (oneRound) {
            nbRechargeCompleted = 0;
        }
    }

}

/*
 * Tracks a quest that completes once the total distance reported through onDistanceTravelled
 * reaches a target. Each call adds its distance to a running total, and once the target is reached
 * completion stays set.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestTravelXMeters extends BaseQuest {
    private String name;
    private float distanceTargeted;
    private boolean isCompleted;
    private float distance;

    QuestTravelXMeters() { }
    QuestTravelXMeters(String name, float distanceTargeted, boolean isCompleted, float distance) {
        this.name = name;
        this.distanceTargeted = distanceTargeted;
        this.isCompleted = isCompleted;
        this.distance = distance;
    }

    QuestTravelXMeters(String name, float distanceTargeted) {
        this.name = name;
        this.distanceTargeted = distanceTargeted;
    }

    @Override public float getAmountCompleted() {
        return distance;
    }

    @Override
    public boolean onDistanceTravelled(float distance) {
        if (isCompleted) return true; // prevent unnecessary operations
        // Distances are summed; e.g. 300 then 250 against a 500 target completes on the second
        // call with 550 stored.
        this.distance += distance;
        if (this.distance >= distanceTargeted) {
            isCompleted = true;
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        // e.g. 250 of 500 gives 50; capped at 100 because the last call can push the total past
        // the target.
        return Math.min(100f, 100f * distance / distanceTargeted);
    }

    @Override
    public String getDescription() {
        // The float target is passed as it is, so the message pattern decides how it is printed.
        return TranslationManager.getTranslationBundle().format("quest52", distanceTargeted);
    }

    public static String computeDescription(int distanceTargeted) {
        return TranslationManager.getTranslationBundle().format("quest52", distanceTargeted);
    }

    /* the travelled distance is kept across rounds */
    @Override
    public void reset() { }
}

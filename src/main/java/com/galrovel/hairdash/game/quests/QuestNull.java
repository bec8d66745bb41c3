/*
 * Stands in for a quest with no content: it never completes, reports zero progress, returns fixed
 * name and description strings and overrides no event handlers.
 */
package com.galrovel.hairdash.game.quests;

/**
 * Null pattern, empty object
 */
class QuestNull extends BaseQuest {

    @Override
    public boolean isCompleted() {
        return false;
    }

    @Override
    public float getPercentCompleted() {
        return 0;
    }

    @Override
    public float getAmountCompleted() {
        return 0;
    }

    @Override
    public String getDescription() {
        return "Null pattern.";
    }

    @Override
    public String getName() {
        return "Chapter 0.0 Null pattern.";
    }

}

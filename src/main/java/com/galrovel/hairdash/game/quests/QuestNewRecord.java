package com.galrovel.hairdash.game.quests;

/**
 * Completed when a new best score is achieved.
 */
class QuestNewRecord extends BaseQuest {

    private String name;

    private boolean isCompleted;

    QuestNewRecord() {
    }

    QuestNewRecord(String name, boolean isCompleted) {
        this.name = name;
        this.isCompleted = isCompleted;
    }

    QuestNewRecord(String name) {
        this.name = name;
    }

    @Override
    public boolean onNewRecord(float score) {
        // Any new record completes the quest; the score value is not checked.
        isCompleted = true;
        return isCompleted;
    }

    /**
     * This method makes no sense for this quest, so it returns 1 or 0, signaling completed or not.
     */
    @Override
    public float getAmountCompleted() {
        return isCompleted ? 1f : 0f;
    }

    @Override
    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        return isCompleted ? 100 : 0;
    }

    @Override
    public String getDescription() {
        return computeDescription();
    }

    /**
     * Returns fixed English text rather than a translation bundle entry.
     */
    static String computeDescription() {
        //TODO translation
        return "Beat your best score";
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void reset() {
        // Completion is cleared on every reset; this quest has no oneRound setting.
        isCompleted = false;
    }

}

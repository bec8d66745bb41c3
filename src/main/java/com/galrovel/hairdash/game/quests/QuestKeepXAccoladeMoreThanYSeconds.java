/*
 * Times how long the player's accolade level stays equal to accoladeLevelTargeted, and completes
 * once that unbroken span reaches secondsTargeted. The level match comes from onNewAccolade or
 * from a data proxy, and update adds each frame's delta while the match holds. Any frame without
 * the match zeroes the timer, so the time must be kept in one stretch.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKeepXAccoladeMoreThanYSeconds extends BaseQuest{

    private String name;
    private int accoladeLevelTargeted;
    private float secondsTargeted;
    private boolean isCompleted;

    private boolean hasRightAccolade;
    private float timeElapsed;

    QuestKeepXAccoladeMoreThanYSeconds(){
    }

    /**
     * hasRightAccolade is restored but timeElapsed is not, so a restored quest starts its timer
     * from zero.
     */
    QuestKeepXAccoladeMoreThanYSeconds(String name, int accoladeLevelTargeted, float secondsTargeted, boolean isCompleted, boolean hasRightAccolade){
        this.name = name;
        this.accoladeLevelTargeted = accoladeLevelTargeted;
        this.secondsTargeted = secondsTargeted;
        this.isCompleted = isCompleted;
        this.hasRightAccolade = hasRightAccolade;
    }

    QuestKeepXAccoladeMoreThanYSeconds(String name, int accoladeLevelTargeted, float secondsTargeted){
        this.name = name;
        this.accoladeLevelTargeted = accoladeLevelTargeted;
        this.secondsTargeted = secondsTargeted;
    }

    @Override
    public float getAmountCompleted() {
        return timeElapsed;
    }

    @Override
    public boolean onNewAccolade(int level) {
        hasRightAccolade = level == accoladeLevelTargeted;
        return false;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy dataProxy) {
        hasRightAccolade = dataProxy.getCurrentAccolade() == accoladeLevelTargeted;
        return false;
    }

    @Override
    public boolean update(float delta) {
        // The base update runs first on every frame, whether or not the level matches.
        super.update(delta);

        if (!hasRightAccolade){
            timeElapsed = 0;
            return false;
        }

        // With a 3-second target and 0.5-second frames, the sixth matching frame reaches 3.0 and
        // completes the quest; a mismatch at the fifth frame resets the count to zero.
        timeElapsed += delta;

        if (timeElapsed >= secondsTargeted){
            this.isCompleted = true;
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
        // For instance, 1.5 seconds of a 3-second target reads 50.
        return Math.min(100, 100 * timeElapsed / secondsTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(accoladeLevelTargeted, secondsTargeted);
    }

    public static String computeDescription(int accoladeLevelTargeted, float secondsTargeted) {
        return TranslationManager.getTranslationBundle().format("quest26", TranslationManager.getFlameLevelName(accoladeLevelTargeted), (int) secondsTargeted);
    }

    @Override
    public void reset() {
        hasRightAccolade = false;
        timeElapsed = 0;
        isCompleted = false;
    }
}

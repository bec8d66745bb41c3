/*
 * Counts opened chests toward chestsTargeted: onChestOpened adds one per call and returns true
 * from the call that reaches the target onward. setChestsAmount overwrites the count directly, and
 * reset does nothing, so progress persists across rounds.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestOpenXChests extends BaseQuest {

    private String name;
    private int chestsTargeted;

    private boolean isCompleted;
    private int chests;

    QuestOpenXChests() {
    }

    QuestOpenXChests(String name, int chestsTargeted, boolean isCompleted, int chests) {
        this.name = name;
        this.chestsTargeted = chestsTargeted;

        this.isCompleted = isCompleted;
        this.chests = chests;
    }

    QuestOpenXChests(String name, int chestsTargeted) {
        this.name = name;
        this.chestsTargeted = chestsTargeted;
    }

    public void setChestsAmount(int chestsAmount){
        this.chests = chestsAmount;
    }

    @Override
    public float getAmountCompleted() {
        return chests;
    }

    @Override
    public boolean onChestOpened() {
        // Once complete, further chests are not counted, so the count stays at the value that met
        // the target.
        if (this.isCompleted) {
            return true;
        }

        chests++;

        if (this.chests >= chestsTargeted) {
            isCompleted = true;
            // For example with a target of 3, the third call returns true and the first two return
            // false.
            return true;
        }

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
        // 2 chests of 3 give 200 / 3f, about 66.7.
        return Math.min(100, 100 * chests / (float) chestsTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(chestsTargeted);
    }

    public static String computeDescription(int chestsTargeted) {
        I18NBundle bundle = TranslationManager.getTranslationBundle();
        return bundle.format("quest40", chestsTargeted);
    }

    @Override
    public void reset() {

    }

}

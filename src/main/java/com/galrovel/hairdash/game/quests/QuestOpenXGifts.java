/*
 * Counts opened gifts toward giftsTargeted: onGiftOpen adds one per call whatever its value
 * argument, and returns true from the call that reaches the target onward. setGiftsAmount
 * overwrites the count, and reset does nothing, so progress carries over between rounds.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestOpenXGifts extends BaseQuest {

    private String name;
    private int giftsTargeted;

    private boolean isCompleted;
    private int gifts;

    QuestOpenXGifts() {
    }

    QuestOpenXGifts(String name, int giftssTargeted, boolean isCompleted, int gifts) {
        this.name = name;
        this.giftsTargeted = giftssTargeted;

        this.isCompleted = isCompleted;
        this.gifts = gifts;
    }

    QuestOpenXGifts(String name, int giftssTargeted) {
        this.name = name;
        this.giftsTargeted = giftssTargeted;
    }

    public void setGiftsAmount(int giftsAmount){
        this.gifts = giftsAmount;
    }

    @Override
    public float getAmountCompleted() {
        return gifts;
    }

    @Override
    public boolean onGiftOpen(int value) {
        // After completion gifts are no longer counted; the call just reports true again.
        if (this.isCompleted) {
            return true;
        }

        gifts++;

        if (this.gifts >= giftsTargeted) {
            // With a target of 5, the fifth opened gift completes the quest and the earlier calls
            // return false.
            isCompleted = true;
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
        // 4 gifts of 5 give 400 / 5f = 80.
        return Math.min(100, 100 * gifts / (float) giftsTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(giftsTargeted);
    }

    public static String computeDescription(int giftsTargeted) {
        I18NBundle bundle = TranslationManager.getTranslationBundle();
        return bundle.format("quest55", giftsTargeted);
    }

    @Override
    public void reset() {

    }

}

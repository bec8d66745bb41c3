/*
 * Quest completed after a target number of banner activations, whatever the power; its progress is
 * a counter that only onBannerActivated raises.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

class QuestActivateAnyArcaneXTimes extends BaseQuest {

    private String name;
    private int nbActivationsTargeted;
    private boolean isCompleted;
    private int nbActivations;

    QuestActivateAnyArcaneXTimes() {
    }

    QuestActivateAnyArcaneXTimes(String name, int nbActivationsTargeted) {
        this.name = name;
        this.nbActivationsTargeted = nbActivationsTargeted;
    }

    @Override
    public float getAmountCompleted() {
        return nbActivations;
    }

    @Override
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum power) {
        // Once completed, later activations are not counted: with a target of 3, the third call
        // sets the flag and returns true, and every later call returns true with the counter still
        // at 3.
        if (isCompleted) return true;
        nbActivations++;
        if (nbActivations >= nbActivationsTargeted) {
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
        // Float division: 1 activation of 3 gives 33.33.
        return Math.min(100f, 100f * nbActivations / nbActivationsTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(nbActivationsTargeted);
    }

    static String computeDescription(int nbActivationsTargeted) {
        return TranslationManager.getTranslationBundle().format("quest1", nbActivationsTargeted);
    }
}

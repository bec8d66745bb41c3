/*
 * Quest completed after a target number of activations of one given banner power; activations of
 * other powers leave the counter unchanged. The description names the power through its translated
 * name.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory.ArcaneEnum;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

class QuestActivateXBannerYTimes extends BaseQuest {

    private String name;
    private int nbActivationsTargeted;
    private ArcaneEnum power;
    private boolean isCompleted;
    private int nbActivations;

    QuestActivateXBannerYTimes() {
    }

    QuestActivateXBannerYTimes(String name, int nbActivationsTargeted, ArcaneEnum power) {
        this.name = name;
        this.nbActivationsTargeted = nbActivationsTargeted;
        this.power = power;
    }

    @Override
    public float getAmountCompleted() {
        return nbActivations;
    }

    @Override
    public boolean onBannerActivated(ArcaneEnum power) {
        if (isCompleted) return true;
        // Enum constants are singletons, so identity comparison matches the configured power. With
        // power A and a target of 2, the activations A, B, A complete the quest on the third call.
        if (power == this.power) {
            nbActivations++;
            if (nbActivations >= nbActivationsTargeted) {
                isCompleted = true;
            }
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
        // 1 matching activation of a target of 4 gives 25.
        return Math.min(100f, 100f * nbActivations / nbActivationsTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(nbActivationsTargeted, power);
    }

    static String computeDescription(int nbActivationsTargeted, ArcaneEnum power) {
        return TranslationManager.getTranslationBundle()
                .format("quest2", nbActivationsTargeted, TranslationManager.getArcanePowerName(power));
    }
}

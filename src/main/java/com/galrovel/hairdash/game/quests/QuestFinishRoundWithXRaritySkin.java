/*
 * Decides at the end of each round whether the skin in use has a target rarity, and marks the
 * quest complete if so. Skin changes and proxy snapshots keep a flag up to date by comparing
 * rarity. The round-end event copies that flag into completion. No partial progress is tracked, so
 * amount and percent read zero.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.PlayerCouple;
import com.galrovel.hairdash.game.main.entities.PlayerSkin;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestFinishRoundWithXRaritySkin extends BaseQuest {
    private String name;
    private PlayerCouple.SkinRarity skinRarity;
    private boolean isCompleted;

    /**
     * Cached result of the latest rarity comparison, read only at round end.
     */
    private boolean hasRightRarity;

    QuestFinishRoundWithXRaritySkin() {
    }

    QuestFinishRoundWithXRaritySkin(String name, PlayerCouple.SkinRarity skinRarity, boolean isCompleted) {
        this.name = name;
        this.skinRarity = skinRarity;
        this.isCompleted = isCompleted;
    }

    QuestFinishRoundWithXRaritySkin(String name, PlayerCouple.SkinRarity skinRarity) {
        this.name = name;
        this.skinRarity = skinRarity;
    }

    @Override
    public float getAmountCompleted() {
        return 0;
    }

    @Override
    public boolean onPlayerSkinChanged(PlayerSkin playerSkin) {
        // The match is exact, so a legendary skin does not satisfy an epic target.
        hasRightRarity = playerSkin.getRarity() == skinRarity;
        return false;
    }

    @Override
    public boolean onRoundEnded() {
        // Assigned rather than combined with the old value, so ending a round with a different
        // rarity sets completion back to false.
        isCompleted = hasRightRarity;
        return isCompleted;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy dataProxy) {
        hasRightRarity = dataProxy.getCurrentPlayerSkin().getRarity() == skinRarity;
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
        return 0;
    }

    @Override
    public String getDescription() {
        int rarity = 0;
        // Regular and rare share index 0 in the message, so both targets produce the same
        // description. Epic maps to 1 and legendary to 2.
        switch (skinRarity) {
            case REGULAR:
            case RARE:
                rarity = 0;
                break;
            case EPIC:
                rarity = 1;
                break;
            case LEGENDARY:
                rarity = 2;
                break;
        }

        return TranslationManager.getTranslationBundle().format("quest20", rarity);
    }

    /**
     * Builds the same text as getDescription from a rarity alone, without needing an instance.
     */
    public static String computeDescription(PlayerCouple.SkinRarity skinRarity) {
        int rarity = 0;
        switch (skinRarity) {
            case REGULAR:
            case RARE:
                rarity = 0;
                break;
            case EPIC:
                rarity = 1;
                break;
            case LEGENDARY:
                rarity = 2;
                break;
        }

        return TranslationManager.getTranslationBundle().format("quest20", rarity);
    }

    /**
     * Left empty, so the flag and completion carry into the next round until a skin or round event
     * changes them.
     */
    @Override
    public void reset() {
    }
}

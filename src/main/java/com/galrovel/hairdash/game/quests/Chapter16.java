/*
 * Defines quest chapter 16 as five quests built around the BONUS_KILL_ALL banner power and related
 * banners. configureChapter registers a description and a creator lambda for each quest under keys
 * "Quest 16.1." to "Quest 16.5.". The constructors build these maps first, then either check saved
 * completions against the creators or create fresh ones, and derive the completed flag.
 * completeQuest records the finished quest's integer amount before the base class takes over.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter16 extends QuestChapters.BaseQuestChapter {
    public static final int ID = 16;
    /**
     * Quests 16.1 and 16.5 use the same quest class, QuestKillXEnemiesWIthKillall; only their
     * counts differ, 5 here against HARD_KILL_X_ENEMIES of 8.
     */
    private static final int EASY_KILL_X_ENEMIES = 5;
    private static final int DESTROY_X_ARROWS = 1;
    /**
     * Quest 16.3 asks for BONUS_KILL_ALL to be activated 2 times in one round.
     */
    private static final int ACTIVATE_X_TIMES = 2;
    private static final int DESTROY_X_BOMBS = 3;
    private static final int HARD_KILL_X_ENEMIES = 8;
    private boolean completed;
    private int lastQuestAmount;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    /**
     * Initialised before the constructor bodies, so configureChapter can write into it straight
     * away.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);

    /**
     * Loads a chapter from saved completions; configureChapter runs first because
     * checkLoadedCompletedQuests needs the creators.
     */
    public Chapter16(LinkedHashMap<String, Boolean> completedQuests) {
        this.creators = configureChapter(descriptions);

        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        this.completed = computeCompletion(completedQuests);
    }

    /**
     * Fresh-chapter constructor; the completion map comes from configureCompletions with false.
     */
    Chapter16() {
        this.creators = configureChapter(descriptions);

        this.completedQuests = configureCompletions(creators, false);
        this.completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    /**
     * Writes the descriptions and builds the creators with matching keys and order. The banner
     * constant is written inline in both the description and the creator of quest 16.3, so the two
     * must be kept equal.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> descriptions) {

        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);
        final String quest1 = "Quest 16.1.";
        final String quest2 = "Quest 16.2.";
        final String quest3 = "Quest 16.3.";
        final String quest4 = "Quest 16.4.";
        final String quest5 = "Quest 16.5.";

        descriptions.put(quest1, QuestKillXEnemiesWIthKillall.computeDescription(EASY_KILL_X_ENEMIES));
        // The false flag here mirrors the one given to the quest 16.2 creator.
        descriptions.put(quest2, QuestDestroyCloseArrowBanner.computeDescription(DESTROY_X_ARROWS, false));
        descriptions.put(quest3, QuestUseXBannerYTimesInOneRound.computeDescription(ACTIVATE_X_TIMES, BannerPowerFactory.ArcaneEnum.BONUS_KILL_ALL));
        descriptions.put(quest4, QuestDestroyCloseBombKillallBanner.computeDescription(DESTROY_X_BOMBS, false));
        descriptions.put(quest5, QuestKillXEnemiesWIthKillall.computeDescription(HARD_KILL_X_ENEMIES));

        // Every call to a lambda yields a new quest whose name is the captured key.
        creators.put(quest1, () -> new QuestKillXEnemiesWIthKillall(quest1, EASY_KILL_X_ENEMIES));
        creators.put(quest2, () -> new QuestDestroyCloseArrowBanner(quest2, DESTROY_X_ARROWS, false));
        creators.put(quest3, () -> new QuestUseXBannerYTimesInOneRound(quest3, ACTIVATE_X_TIMES, BannerPowerFactory.ArcaneEnum.BONUS_KILL_ALL));
        creators.put(quest4, () -> new QuestDestroyCloseBombKillallBanner(quest4, DESTROY_X_BOMBS, false));
        creators.put(quest5, () -> new QuestKillXEnemiesWIthKillall(quest5, HARD_KILL_X_ENEMIES));
        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest completedQuest, LinkedHashMap<String, Boolean> completedQuests) {
        // Recorded before delegating, so the value is set while the base implementation runs.
        lastQuestAmount = getIntAmountCompleted(completedQuest);
        super.completeQuest(completedQuest, completedQuests);
    }


    public LinkedHashMap<String, String> getDescriptions() {
        return descriptions;
    }

    public int getID() {
        return ID;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getTitle() {
        // Looked up under "chapter16Title" on every call.
        return TranslationManager.getTranslationBundle().get("chapter16Title");
    }

    public LinkedHashMap<String, QuestChapters.QuestCreator> getCreators() {
        return creators;
    }

    public LinkedHashMap<String, Boolean> getCompletedQuests() {
        return completedQuests;
    }

    void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getReward() {
        // Fixed reward of 5 for finishing this chapter.
        return 5;
    }
}

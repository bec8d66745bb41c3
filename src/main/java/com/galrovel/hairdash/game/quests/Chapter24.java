/*
 * Defines a chapter of five quests, keyed "Quest 22.1." to "Quest 22.5.". configureChapter fills a
 * description map and returns a map of factory lambdas under matching keys, both in insertion
 * order. A loaded completion map is first checked against those factories and then stored, and the
 * chapter's completed flag is computed from it. Without a saved map, configureCompletions builds
 * one from the factory keys. completeQuest records the finished quest's amount through
 * getIntAmountCompleted before calling the base method.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter24 extends QuestChapters.BaseQuestChapter {
    /**
     * Constant identifying the chapter.
     */
    public static final int ID = 22;
    /**
     * Quests 22.1 and 22.5 use the same quest type with targets of 2 and 5.
     */
    private static final int KILL_X_MAGES = 2;
    private static final int UNLOCK_X_CHARACTERS = 20;
    private static final int GET_X_SCROLLS = 20;
    private static final int DIE_X_TIMES_WHILE_ASTONISHING = 4;
    private static final int KILL_X_MAGES_IN_A_ROW = 5;

    /**
     * Computed once per constructor from the completion map, then changed only by setCompleted.
     */
    private boolean completed;
    private int lastQuestAmount;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    /**
     * The field initializer runs before either constructor body, so this map is ready when
     * configureChapter writes into it.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);

    /**
     * Creators come first so they can be passed to checkLoadedCompletedQuests; completion is then
     * computed from the loaded map.
     */
    public Chapter24(final LinkedHashMap<String, Boolean> completedQuests) {
        creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, completedQuests, creators);

        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    /**
     * Used when no saved progress exists: the completion map is built from the creator keys.
     */
    Chapter24() {
        creators = configureChapter(descriptions);
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    /**
     * Keys are shared between the description and creator maps, which keeps quest text and quest
     * construction paired.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(final LinkedHashMap<String, String> descriptions) {
        final LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);

        final String quest1 = "Quest 22.1.";
        final String quest2 = "Quest 22.2.";
        final String quest3 = "Quest 22.3.";
        final String quest4 = "Quest 22.4.";
        final String quest5 = "Quest 22.5.";

        descriptions.put(quest1, QuestKillXMagesInARow.computeDescription(KILL_X_MAGES));
        descriptions.put(quest2, QuestUnlockXSkins.computeDescription(UNLOCK_X_CHARACTERS));
        descriptions.put(quest3, QuestCollectXBlasts.computeDescription(GET_X_SCROLLS));
        // The description takes literal 4s, while the creator passes DIE_X_TIMES_WHILE_ASTONISHING
        // (also 4) and a literal 4. Both sites must change together to stay in step.
        descriptions.put(quest4, QuestDieWhileXAccoladeYTimesInARow.computeDescription(4, 4));
        descriptions.put(quest5, QuestKillXMagesInARow.computeDescription(KILL_X_MAGES_IN_A_ROW));

        // Every lambda returns a new quest built from its captured key and target.
        creators.put(quest1, () -> new QuestKillXMagesInARow(quest1, KILL_X_MAGES));
        creators.put(quest2, () -> new QuestUnlockXSkins(quest2, UNLOCK_X_CHARACTERS));
        creators.put(quest3, () -> new QuestCollectXBlasts(quest3, GET_X_SCROLLS));
        creators.put(quest4, () -> new QuestDieWhileXAccoladeYTimesInARow(quest4, DIE_X_TIMES_WHILE_ASTONISHING, 4));
        creators.put(quest5, () -> new QuestKillXMagesInARow(quest5, KILL_X_MAGES_IN_A_ROW));


        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    /**
     * Stores the amount first, then delegates to the base implementation with the same arguments.
     */
    @Override
    void completeQuest(final Quest completedQuest, final LinkedHashMap<String, Boolean> completedQuests) {
        lastQuestAmount = getIntAmountCompleted(completedQuest);
        super.completeQuest(completedQuest, completedQuests);
    }

    /**
     * Returns the internal map, not a copy.
     */
    @Override
    public LinkedHashMap<String, String> getDescriptions() {
        return descriptions;
    }

    @Override
    public int getID() {
        return ID;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    /**
     * Looks up the title text by key in the translation bundle on every call.
     */
    @Override
    public String getTitle() {
        return TranslationManager.getTranslationBundle().get("chapter24Title");
    }

    @Override
    public LinkedHashMap<String, QuestChapters.QuestCreator> getCreators() {
        return creators;
    }

    @Override
    public LinkedHashMap<String, Boolean> getCompletedQuests() {
        return completedQuests;
    }

    @Override
    void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /**
     * Returns a fixed reward of 5.
     */
    @Override
    public int getReward() {
        return 5;
    }

}

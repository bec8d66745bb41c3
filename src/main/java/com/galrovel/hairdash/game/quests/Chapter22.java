/*
 * Defines a chapter of five quests, keyed "Quest 20.1." to "Quest 20.5.". It fills a map of
 * description texts and a map of factories, and each factory builds a fresh quest for its key;
 * both maps keep the same insertion order. The public constructor takes a saved completion map,
 * passes it with the ID and the factories to checkLoadedCompletedQuests, and derives the completed
 * flag from it. The package-private constructor builds a new completion map from the factories
 * instead. completeQuest records the finished quest's amount before it hands off to the base
 * class.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter22 extends QuestChapters.BaseQuestChapter {
    /**
     * Constant identifying the chapter.
     */
    public static final int ID = 20;

    /**
     * Each target goes both to a quest constructor and to the matching computeDescription call, so
     * a quest's text and its goal show the same number. For example, quest 20.2 gets 15 in both
     * places.
     */
    private static final int MISS_X_TIMES = 15;
    private static final int REVIVE_X_TIMES = 3;
    private static final int REACH_X_LEVEL = 3;
    private static final int CRIT_AMOUNT_TARGETED = 8;
    private static final int SWORD_AMOUNT_TARGETED = 2;
    private static final int CRIT_AMOUNT_TARGETED1 = 10;
    private static final int SWORD_AMOUNT_TARGETED1 = 4;

    /**
     * Set from computeCompletion in each constructor; after that, only setCompleted changes it.
     */
    private boolean completed;
    /**
     * Stays at its default of 0 until completeQuest stores an amount.
     */
    private int lastQuestAmount;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    /**
     * Declared with an initializer so the map already exists when either constructor passes it to
     * configureChapter, since Java runs field initializers before the constructor body. A capacity
     * of 6 gives an 8-slot table with a resize threshold of 6, so five entries fit without
     * rehashing.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);

    /**
     * Order matters here. The creators must be built before checkLoadedCompletedQuests, which
     * receives them, and completion is computed from the same map that is stored.
     */
    public Chapter22(final LinkedHashMap<String, Boolean> completedQuests) {
        creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, completedQuests, creators);

        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    /**
     * Starts a chapter without loaded progress: the completion map comes from the creator keys.
     */
    Chapter22() {
        creators = configureChapter(descriptions);
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    /**
     * Writes into the given description map and returns a new creators map keyed by the same
     * strings. As a result, both maps iterate quests 1 to 5 in the same order.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(final LinkedHashMap<String, String> descriptions) {
        final LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);

        final String quest1 = "Quest 20.1.";
        final String quest2 = "Quest 20.2.";
        final String quest3 = "Quest 20.3.";
        final String quest4 = "Quest 20.4.";
        final String quest5 = "Quest 20.5.";

        descriptions.put(quest1, QuestGetXCriticalHitsYSwordsInARow.computeDescription(CRIT_AMOUNT_TARGETED, SWORD_AMOUNT_TARGETED));
        descriptions.put(quest2, QuestMakeXEnemiesMiss.computeDescription(MISS_X_TIMES));
        descriptions.put(quest3, QuestReviveXTimesInARow.computeDescription(REVIVE_X_TIMES));
        // The score target 2000 is written as a literal both here and in the creator below, so the
        // two must be changed together.
        descriptions.put(quest4, QuestScore.computeDescription(2000));
        descriptions.put(quest5, QuestGetXCriticalHitsYSwordsInARow.computeDescription(CRIT_AMOUNT_TARGETED1, SWORD_AMOUNT_TARGETED1));

        // Each lambda captures its key and builds a new quest object on every call, so repeated
        // calls share no quest state.
        creators.put(quest1, () -> new QuestGetXCriticalHitsYSwordsInARow(quest1, CRIT_AMOUNT_TARGETED, SWORD_AMOUNT_TARGETED));
        creators.put(quest2, () -> new QuestMakeXEnemiesMiss(quest2, MISS_X_TIMES));
        creators.put(quest3, () -> new QuestReviveXTimesInARow(quest3, REVIVE_X_TIMES));
        creators.put(quest4, () -> new QuestScore(quest4, 2000));
        creators.put(quest5, () -> new QuestGetXCriticalHitsYSwordsInARow(quest5, CRIT_AMOUNT_TARGETED1, SWORD_AMOUNT_TARGETED1));
        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    /**
     * Reads the amount through getIntAmountCompleted before delegating to the base implementation
     * with the same arguments.
     */
    @Override
    void completeQuest(final Quest completedQuest, final LinkedHashMap<String, Boolean> completedQuests) {
        lastQuestAmount = getIntAmountCompleted(completedQuest);
        super.completeQuest(completedQuest, completedQuests);
    }

    /**
     * Returns the field itself, so a caller's changes to the map are seen by this chapter.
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
     * The title is looked up by key in the translation bundle on every call; it is not cached.
     */
    @Override
    public String getTitle() {
        return TranslationManager.getTranslationBundle().get("chapter22Title");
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

    @Override
    public int getReward() {
        return 5;
    }

}

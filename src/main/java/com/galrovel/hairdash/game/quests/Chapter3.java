/*
 * Defines a package-private chapter of five quests, keyed "Quest 3.1." to "Quest 3.5.". The quests
 * alternate between two quest types before ending on a score goal. configureChapter writes a
 * description and a factory lambda for each key into two ordered maps. A loaded completion map is
 * checked against the factories, stored, and used to compute the completed flag; without one,
 * configureCompletions builds it from the factory keys. completeQuest saves the finished quest's
 * amount before calling the base version.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

class Chapter3 extends QuestChapters.BaseQuestChapter {
    /**
     * Constant identifying the chapter.
     */
    public static final int ID = 3;

    /**
     * The first and second targets of the same two quest types: accolades go from 1 to 2, and
     * attack directions from 5 to 7.
     */
    private static final int ATTACK_DIFFERENT_DIR_X_TIMES = 5;
    private static final int EARN_X_ACCOLADE = 1;
    private static final int ATTACk_DIFFERENT_DIR_X_TIME_SECOND = 7;
    private static final int EARN_X_ACCOLADE_SECOND = 2;
    private static final int REACH_X_SCORE = 500;

    /**
     * Computed from the completion map in each constructor, then updated only via setCompleted.
     */
    private boolean completed;
    private int lastQuestAmount;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    /**
     * Initialized before the constructor body runs, so configureChapter can write into it. Five
     * entries fit within a capacity of 6.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);

    /**
     * Creators are built before checkLoadedCompletedQuests, which takes them with the ID and the
     * loaded map.
     */
    public Chapter3(final LinkedHashMap<String, Boolean> completedQuests) {
        creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, completedQuests, creators);

        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    /**
     * Creates the completion map from the creator keys when no progress is loaded.
     */
    Chapter3() {
        creators = configureChapter(descriptions);
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    /**
     * Fills both maps under identical keys in quest order, so descriptions and creators stay
     * paired.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(final LinkedHashMap<String, String> descriptions) {
        final LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);

        final String quest1 = "Quest 3.1.";
        final String quest2 = "Quest 3.2.";
        final String quest3 = "Quest 3.3.";
        final String quest4 = "Quest 3.4.";
        final String quest5 = "Quest 3.5.";

        // Each description uses the same target as its creator below, so the shown text matches
        // the goal.
        descriptions.put(quest1, QuestEarnXAccolade.computeDescription(EARN_X_ACCOLADE));
        descriptions.put(quest2, QuestAttackDifferentDirXTimes.computeDescription(ATTACK_DIFFERENT_DIR_X_TIMES));
        descriptions.put(quest3, QuestEarnXAccolade.computeDescription(EARN_X_ACCOLADE_SECOND));
        descriptions.put(quest4, QuestAttackDifferentDirXTimes.computeDescription(ATTACk_DIFFERENT_DIR_X_TIME_SECOND));
        descriptions.put(quest5, QuestScore.computeDescription(REACH_X_SCORE));


        // Each call of a lambda builds a new quest with its captured key.
        creators.put(quest1, () -> new QuestEarnXAccolade(quest1, EARN_X_ACCOLADE));
        creators.put(quest2, () -> new QuestAttackDifferentDirXTimes(quest2, ATTACK_DIFFERENT_DIR_X_TIMES));
        creators.put(quest3, () -> new QuestEarnXAccolade(quest3, EARN_X_ACCOLADE_SECOND));
        creators.put(quest4, () -> new QuestAttackDifferentDirXTimes(quest4, ATTACk_DIFFERENT_DIR_X_TIME_SECOND));
        creators.put(quest5, () -> new QuestScore(quest5, REACH_X_SCORE));
        return creators;
    }

    /**
     * Keeps the amount from getIntAmountCompleted, then delegates to the base implementation.
     */
    @Override
    void completeQuest(final Quest completedQuest, final LinkedHashMap<String, Boolean> completedQuests) {
        lastQuestAmount = getIntAmountCompleted(completedQuest);
        super.completeQuest(completedQuest, completedQuests);
    }

    /**
     * Returns the chapter's own map, so changes by a caller affect it directly.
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
     * Looks up the title by key in the translation bundle on every call.
     */
    @Override
    public String getTitle() {
        return TranslationManager.getTranslationBundle().get("chapter3Title");
    }

    @Override
    public LinkedHashMap<String, QuestChapters.QuestCreator> getCreators() {
        return creators;
    }

    /**
     * Exposes the stored completion map itself rather than a copy.
     */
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

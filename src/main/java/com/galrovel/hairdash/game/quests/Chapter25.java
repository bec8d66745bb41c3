/*
 * Defines a chapter of five quests, keyed "Quest 23.1." to "Quest 23.5.". configureChapter stores
 * a description and a factory lambda for each key in two insertion-ordered maps. The public
 * constructor checks a loaded completion map against the factories, keeps it, and computes the
 * completed flag. The package-private constructor creates a new completion map from the factory
 * keys. completeQuest keeps the amount from the finished quest and then runs the base completion
 * logic.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter25 extends QuestChapters.BaseQuestChapter {
    /**
     * Constant identifying the chapter.
     */
    public static final int ID = 23;
    /**
     * Quest 23.1 takes 2 and 4 as its two arguments, while quest 23.4 takes 4 and 3.
     * UNEQUIP_X_SWORDS_SECOND therefore feeds both quests, and changing it alters both.
     */
    private static final int UNEQUIP_X_SWORDS = 2;
    private static final int REACH_X_CRIT = 30;
    private static final int KILL_X_BARBARIAN = 70;
    private static final int UNEQUIP_X_SWORDS_SECOND = 4;
    private static final int REACH_X_POINTS = 2500;

    /**
     * Set from computeCompletion in the constructors and later only through setCompleted.
     */
    private boolean completed;
    private int lastQuestAmount;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    /**
     * Initialized at declaration so configureChapter can fill it during construction. A capacity
     * of 6 holds the five entries without a resize.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);

    /**
     * Creators must exist before checkLoadedCompletedQuests receives them; completion is derived
     * from the loaded map afterwards.
     */
    public Chapter25(final LinkedHashMap<String, Boolean> completedQuests) {
        creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, completedQuests, creators);

        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    /**
     * For a new chapter, the completion map is built by configureCompletions from the creator
     * keys.
     */
    Chapter25() {
        creators = configureChapter(descriptions);
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    /**
     * Puts descriptions and creators under the same five keys, in the same order.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(final LinkedHashMap<String, String> descriptions) {
        final LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);

        final String quest1 = "Quest 23.1.";
        final String quest2 = "Quest 23.2.";
        final String quest3 = "Quest 23.3.";
        final String quest4 = "Quest 23.4.";
        final String quest5 = "Quest 23.5.";

        // Each description call mirrors the arguments of its creator below, including the false
        // flag for quest 23.3, so the text matches the goal.
        descriptions.put(quest1, QuestReachExactlyXMultiplierWithTheSwordYTimesInARow.computeDescription(UNEQUIP_X_SWORDS, UNEQUIP_X_SWORDS_SECOND));
        descriptions.put(quest2, QuestGetXPointsWithCrit.computeDescription(REACH_X_CRIT));
        descriptions.put(quest3, QuestKillXEnemyWithSword.computeDescription(KILL_X_BARBARIAN, false));
        descriptions.put(quest4, QuestReachExactlyXMultiplierWithTheSwordYTimesInARow.computeDescription(UNEQUIP_X_SWORDS_SECOND,3));
        descriptions.put(quest5, QuestScore.computeDescription(REACH_X_POINTS));

        // A new quest object is created on each lambda call, using the captured key.
        creators.put(quest1, () -> new QuestReachExactlyXMultiplierWithTheSwordYTimesInARow(quest1, UNEQUIP_X_SWORDS, UNEQUIP_X_SWORDS_SECOND));
        creators.put(quest2, () -> new QuestGetXPointsWithCrit(quest2, REACH_X_CRIT));
        creators.put(quest3, () -> new QuestKillXEnemyWithSword(quest3, KILL_X_BARBARIAN, false));
        creators.put(quest4, () -> new QuestReachExactlyXMultiplierWithTheSwordYTimesInARow(quest4, UNEQUIP_X_SWORDS_SECOND, 3));
        creators.put(quest5, () -> new QuestScore(quest5, REACH_X_POINTS));


        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    /**
     * Records the amount through getIntAmountCompleted before passing control to the base method
     * unchanged.
     */
    @Override
    void completeQuest(final Quest completedQuest, final LinkedHashMap<String, Boolean> completedQuests) {
        lastQuestAmount = getIntAmountCompleted(completedQuest);
        super.completeQuest(completedQuest, completedQuests);
    }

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
     * Fetches the title from the translation bundle by a fixed key each time it is called.
     */
    @Override
    public String getTitle() {
        return TranslationManager.getTranslationBundle().get("chapter25Title");
    }

    @Override
    public LinkedHashMap<String, QuestChapters.QuestCreator> getCreators() {
        return creators;
    }

    /**
     * Returns the live completion map, so updates to it are visible to callers.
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
     * This chapter's reward is 10.
     */
    @Override
    public int getReward() {
        return 10;
    }

}

/*
 * Quest chapter 9: five quests, each keyed by its name, with a description and a creator that
 * builds a fresh quest instance. One constructor restores the chapter from a loaded completion map
 * after checking it against the creators. The other starts with every quest marked incomplete
 * through the base class helpers. Whole-chapter completion is derived from the completion map at
 * construction and can be changed through setCompleted.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

class Chapter9 extends QuestChapters.BaseQuestChapter {

    public static final int ID = 9;
    private static final int KILL_X_SWIFTS = 10;
    private static final int EARN_X_ACCOLADE = 2;
    private static final int KILL_X_SHIELDS_IN_A_ROUND = 8;
    private static final int KILL_X_MAGES = 5;
    private static final int REACH_X_SCORE = 1200;

    private boolean completed;
    private int lastQuestAmount;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);

    /**
     * The descriptions field is initialised before this body runs, so configureChapter can fill
     * it; the loaded map is checked first and then kept by reference as the live completion map.
     */
    public Chapter9(LinkedHashMap<String, Boolean> completedQuests) {
        this.creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        this.completed = computeCompletion(completedQuests);
    }

    Chapter9() {
        this.creators = configureChapter(descriptions);
        // configureCompletions receives the creators, so it can only run after configureChapter
        // has built them.
        this.completedQuests = configureCompletions(creators, false);
        this.completed = computeCompletion(completedQuests);
        this.lastQuestAmount = 0;
    }

    /**
     * Each key doubles as the quest name passed to its quest, so descriptions, creators and
     * completion maps share the same keys in the same insertion order. Descriptions are computed
     * once here, from the translation bundle current at construction.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> descriptions) {
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);
        final String quest1 = "Quest 9.1.";
        final String quest2 = "Quest 9.2.";
        final String quest3 = "Quest 9.3.";
        final String quest4 = "Quest 9.4.";
        final String quest5 = "Quest 9.5.";

        descriptions.put(quest1, QuestKillXSwiftEnemy.computeDescription(KILL_X_SWIFTS, false));
        descriptions.put(quest2, QuestEarnXAccolade.computeDescription(EARN_X_ACCOLADE));
        descriptions.put(quest3, QuestKillXShieldEnemy.computeDescription(KILL_X_SHIELDS_IN_A_ROUND, true));
        descriptions.put(quest4, QuestKillXMageEnemy.computeDescription(KILL_X_MAGES, false));
        descriptions.put(quest5, QuestScore.computeDescription(REACH_X_SCORE));

        // The lambdas capture the name and target, so every create() call returns a new quest
        // instance.
        creators.put(quest1, () -> new QuestKillXSwiftEnemy(quest1, KILL_X_SWIFTS, false));
        creators.put(quest2, () -> new QuestEarnXAccolade(quest2, EARN_X_ACCOLADE));
        creators.put(quest3, () -> new QuestKillXShieldEnemy(quest3, KILL_X_SHIELDS_IN_A_ROUND, true));
        creators.put(quest4, () -> new QuestKillXMageEnemy(quest4, KILL_X_MAGES, false));
        creators.put(quest5, () -> new QuestScore(quest5, REACH_X_SCORE));
        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest completedQuest, LinkedHashMap<String, Boolean> completedQuests) {
        // Read before the base class handles the completion, so the amount is the quest's count at
        // the moment it finished.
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

    @Override
    public String getTitle() {
        // Looked up on every call, so the title follows the current translation bundle, unlike the
        // descriptions built at construction.
        return TranslationManager.getTranslationBundle().get("chapter9Title");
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

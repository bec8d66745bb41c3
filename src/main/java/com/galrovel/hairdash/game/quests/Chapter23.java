/*
 * Defines a chapter of five quests, keyed "Quest 21.1." to "Quest 21.5.". Each quest has a
 * description string and a factory lambda, stored in two insertion-ordered maps that
 * configureChapter fills together. The public constructor builds the factories first, validates a
 * loaded completion map against them with checkLoadedCompletedQuests, and then computes whether
 * the chapter is done. The package-private constructor makes a fresh completion map with
 * configureCompletions. completeQuest saves the amount from the finished quest and then defers to
 * the base class.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter23 extends QuestChapters.BaseQuestChapter {
    /**
     * Constant identifying the chapter.
     */
    public static final int ID = 21;
    /**
     * Quests 21.1 and 21.4 use the same quest type with different targets, 7 and 20. Only the
     * count separates them.
     */
    private static final int ATTACK_X_TIMES = 7;
    private static final int KILL_X_ENEMIES_WITH_REVIVE = 10;
    private static final int ATTACK_X_TIMES_NON_LETHAL = 20;
    private static final int REACH_X_POINTS = 2300;

    /**
     * The target for quest 21.2. It is fed to both its description and its constructor.
     */
    private static final int AMOUNT_TARGETED = 15;

    /**
     * Holds the result of computeCompletion at construction; setCompleted overwrites it later.
     */
    private boolean completed;
    private int lastQuestAmount;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    /**
     * Initialized at declaration so it exists before the constructors call configureChapter with
     * it. A capacity of 6 holds five entries without resizing.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);

    /**
     * The creators are configured first because checkLoadedCompletedQuests needs them alongside
     * the loaded map and the ID.
     */
    public Chapter23(final LinkedHashMap<String, Boolean> completedQuests) {
        creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, completedQuests, creators);

        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    /**
     * Builds progress from scratch: configureCompletions derives the completion map from the
     * creator keys, with false passed as its second argument.
     */
    Chapter23() {
        creators = configureChapter(descriptions);
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    /**
     * Fills descriptions and creators under identical keys, so index-like lookups by key line up
     * across both maps.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(final LinkedHashMap<String, String> descriptions) {
        final LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);

        final String quest1 = "Quest 21.1.";
        final String quest2 = "Quest 21.2.";
        final String quest3 = "Quest 21.3.";
        final String quest4 = "Quest 21.4.";
        final String quest5 = "Quest 21.5.";

        descriptions.put(quest1, QuestAttackXTimesInARowWithoutKilling.computeDescription(ATTACK_X_TIMES));
        descriptions.put(quest2, QuestKillXEnemiesWIthKillall.computeDescription(AMOUNT_TARGETED));
        descriptions.put(quest3, QuestKillXEnemiesWhileReviving.computeDescription(KILL_X_ENEMIES_WITH_REVIVE));
        descriptions.put(quest4, QuestAttackXTimesInARowWithoutKilling.computeDescription(ATTACK_X_TIMES_NON_LETHAL));
        descriptions.put(quest5, QuestScore.computeDescription(REACH_X_POINTS));

        // Each lambda closes over its effectively final key string, and every call returns a new
        // quest instance.
        creators.put(quest1, () -> new QuestAttackXTimesInARowWithoutKilling(quest1, ATTACK_X_TIMES));
        creators.put(quest2, () -> new QuestKillXEnemiesWIthKillall(quest2, AMOUNT_TARGETED));
        creators.put(quest3, () -> new QuestKillXEnemiesWhileReviving(quest3, KILL_X_ENEMIES_WITH_REVIVE));
        creators.put(quest4, () -> new QuestAttackXTimesInARowWithoutKilling(quest4, ATTACK_X_TIMES_NON_LETHAL));
        creators.put(quest5, () -> new QuestScore(quest5, REACH_X_POINTS));

        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    /**
     * The amount is captured through getIntAmountCompleted first, then the quest and map go
     * unchanged to the base implementation.
     */
    @Override
    void completeQuest(final Quest completedQuest, final LinkedHashMap<String, Boolean> completedQuests) {
        lastQuestAmount = getIntAmountCompleted(completedQuest);
        super.completeQuest(completedQuest, completedQuests);
    }

    /**
     * Hands out the chapter's own map rather than a copy.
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
     * Resolves the title from the translation bundle under a fixed key at each call.
     */
    @Override
    public String getTitle() {
        return TranslationManager.getTranslationBundle().get("chapter23Title");
    }

    @Override
    public LinkedHashMap<String, QuestChapters.QuestCreator> getCreators() {
        return creators;
    }

    @Override
    public LinkedHashMap<String, Boolean> getCompletedQuests() {
        return completedQuests;
    }

    /**
     * Lets the base class change the cached completion flag after construction.
     */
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

/*
 * Defines quest chapter 13 as five quests keyed "Quest 13.1." to "Quest 13.5.". Each quest has a
 * description string and a QuestCreator lambda that builds the quest object. Both constructors
 * first fill the descriptions and creators maps through configureChapter. They then get a
 * completion map, either from saved data checked against the creators or from
 * configureCompletions, and derive the completed flag from it. The getters return the fields
 * themselves, so a caller that edits a returned map edits this chapter's state.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter13 extends QuestChapters.BaseQuestChapter {
    public static final int ID = 13;
    /**
     * Passed to both the description and the creator of quest 13.1, so the text shown and the
     * quest's target stay at the same count of 10.
     */
    private static final int GET_X_SCROLLS = 10;
    private static final int DIE_X_TIMES = 3;
    /**
     * Shared by quests 13.3 and 13.4, so changing it moves the accolade level in both quests and
     * both descriptions at once.
     */
    private static final int ACCOLADE_LEVEL_TARGETED = 2;
    private static final float MORE_THAN_X_SECONDS = 10;
    private static final int KILL_X_ENEMIES_WITH_REVIVE = 8;
    private static final int REACH_X_LEVEL = 2;
    /**
     * Set by each constructor from computeCompletion, and afterwards only through setCompleted.
     */
    private boolean completed;
    /**
     * The loading constructor leaves this at Java's default of 0; each completeQuest call
     * overwrites it.
     */
    private int lastQuestAmount;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    /**
     * Field initialisers run before the constructor body, so this map already exists when
     * configureChapter fills it.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);

    /**
     * Restores a chapter from saved completions. The creators must be built first, because
     * checkLoadedCompletedQuests receives them together with the chapter ID.
     */
    public Chapter13(LinkedHashMap<String, Boolean> completedQuests) {
        this.creators = configureChapter(descriptions);

        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        this.completed = computeCompletion(completedQuests);
    }

    /**
     * Builds a new chapter whose completion map comes from configureCompletions with false instead
     * of from saved data.
     */
    Chapter13() {
        this.creators = configureChapter(descriptions);

        this.completedQuests = configureCompletions(creators, false);
        this.completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    /**
     * Fills the given descriptions map and returns a new creators map. Both use the same five keys
     * in the same order, and LinkedHashMap keeps that order, so iterating either one gives quests
     * 1 to 5.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> descriptions) {

        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);
        final String quest1 = "Quest 13.1.";
        final String quest2 = "Quest 13.2.";
        final String quest3 = "Quest 13.3.";
        final String quest4 = "Quest 13.4.";
        final String quest5 = "Quest 13.5.";

        descriptions.put(quest1, QuestCollectXBlasts.computeDescription(GET_X_SCROLLS));
        // The score target 900 is written here and again in the quest 13.2 creator, so the two
        // literals must be changed together.
        descriptions.put(quest2, QuestScore.computeDescription(900));
        descriptions.put(quest3, QuestDieWhileXAccoladeYTimesInARow.computeDescription(ACCOLADE_LEVEL_TARGETED, DIE_X_TIMES));
        descriptions.put(quest4, QuestKeepXAccoladeMoreThanYSeconds.computeDescription(ACCOLADE_LEVEL_TARGETED, MORE_THAN_X_SECONDS));
        descriptions.put(quest5, QuestKillXEnemiesWhileReviving.computeDescription(KILL_X_ENEMIES_WITH_REVIVE));

        // Each lambda builds a new quest on every call and captures the final local key, so the
        // quest's name always equals its map key.
        creators.put(quest1, () -> new QuestCollectXBlasts(quest1, GET_X_SCROLLS));
        creators.put(quest2, () -> new QuestScore(quest2, 900));
        creators.put(quest3, () -> new QuestDieWhileXAccoladeYTimesInARow(quest3, ACCOLADE_LEVEL_TARGETED, DIE_X_TIMES));
        creators.put(quest4, () -> new QuestKeepXAccoladeMoreThanYSeconds(quest4, ACCOLADE_LEVEL_TARGETED, MORE_THAN_X_SECONDS));
        creators.put(quest5, () -> new QuestKillXEnemiesWhileReviving(quest5, KILL_X_ENEMIES_WITH_REVIVE));
        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest completedQuest, LinkedHashMap<String, Boolean> completedQuests) {
        // Stored before the super call, so the amount is already current while the base
        // implementation handles the completion.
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
        // Read from the translation bundle on every call rather than cached in a field.
        return TranslationManager.getTranslationBundle().get("chapter13Title");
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
        return 5;
    }
}

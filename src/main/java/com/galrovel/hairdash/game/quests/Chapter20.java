/*
 * Defines a chapter of five trial quests covering trial completion, enemy kills by type, and round
 * streaks. A private helper fills an ordered description map and an ordered factory map under the
 * same keys, with each quest's constants used for both its text and its object. Constructors
 * either adopt saved completion flags or generate fresh ones. completeQuest records the finished
 * quest's amount before delegating to the base class.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.quests.QuestChapters.BaseQuestChapter;
import com.galrovel.hairdash.game.quests.QuestChapters.QuestCreator;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter20 extends BaseQuestChapter {
    public static final int ID = 18;

    private boolean completed;
    private int lastQuestAmount;
    private final LinkedHashMap<String, QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    /**
     * Exists before the constructor body runs, so configureChapter can fill it. A capacity of 6
     * holds all five entries without a resize.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);

    private static final int COMPLETE_X_TRIALS = 3;
    private static final int NB_ENEMIES_TARGETED = 15;
    /**
     * Quest.EnemyMessage values select which enemies count. SHIELD applies to the 15-kill quest,
     * and ARCHER applies to the 40-kill quest.
     */
    private static final Quest.EnemyMessage TYPE_ENEMY_TARGETED = Quest.EnemyMessage.SHIELD;
    private static final int NB_TRIALS_TARGETED = 2;
    /**
     * Quests 3 and 5 both use a three-round streak. Quest 3 pairs it with 2 trials, and quest 5
     * pairs it with trial number 2.
     */
    private static final int NB_ROUNDS_TARGETED = 3;
    private static final int NB_ENEMIES_TARGETED1 = 40;
    private static final Quest.EnemyMessage ENEMY_TYPE_2 = Quest.EnemyMessage.ARCHER;
    private static final int TRIAL_NUMBER_TARGETED = 2;
    private static final int NB_ROUNDS_TARGETED1 = 3;

    /**
     * Creators are built before checkLoadedCompletedQuests, which receives them with the saved
     * flags. The saved map is then kept as live state, and lastQuestAmount stays at Java's default
     * of 0.
     */
    public Chapter20(final LinkedHashMap<String, Boolean> completedQuests) {
        creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    /**
     * Fresh path: flags are generated from the creator keys with false as the initial value, then
     * the chapter flag is computed from them.
     */
    Chapter20() {
        creators = configureChapter(descriptions);
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    /**
     * Descriptions and creators get their keys in one order, so both maps list quests 1 to 5
     * alike. Each factory captures its key string and makes a new quest on every call.
     */
    private LinkedHashMap<String, QuestCreator> configureChapter(final LinkedHashMap<String, String> descriptions) {
        final LinkedHashMap<String, QuestCreator> creators = new LinkedHashMap<>(6);
        final String quest1 = "Quest 18.1.";
        final String quest2 = "Quest 18.2.";
        final String quest3 = "Quest 18.3.";
        final String quest4 = "Quest 18.4.";
        final String quest5 = "Quest 18.5.";

        descriptions.put(quest1, QuestCompleteXTrials.computeDescription(COMPLETE_X_TRIALS, false));
        descriptions.put(quest2, QuestKillXEnemiesInTrials.computeDescription(NB_ENEMIES_TARGETED, TYPE_ENEMY_TARGETED));
        descriptions.put(quest3, QuestCompleteXTrialsYRoundsInARow.computeDescription(NB_TRIALS_TARGETED, NB_ROUNDS_TARGETED));
        descriptions.put(quest4, QuestKillXEnemiesInTrials.computeDescription(NB_ENEMIES_TARGETED1, ENEMY_TYPE_2));
        descriptions.put(quest5, QuestDieInTheXTrialYRoundsInARow.computeDescription(TRIAL_NUMBER_TARGETED, NB_ROUNDS_TARGETED1));

        creators.put(quest1, () -> new QuestCompleteXTrials(quest1, COMPLETE_X_TRIALS, false));
        creators.put(quest2, () -> new QuestKillXEnemiesInTrials(quest2, NB_ENEMIES_TARGETED, TYPE_ENEMY_TARGETED));
        creators.put(quest3, () -> new QuestCompleteXTrialsYRoundsInARow(quest3, NB_TRIALS_TARGETED, NB_ROUNDS_TARGETED));
        creators.put(quest4, () -> new QuestKillXEnemiesInTrials(quest4, NB_ENEMIES_TARGETED1, ENEMY_TYPE_2));
        creators.put(quest5, () -> new QuestDieInTheXTrialYRoundsInARow(quest5, TRIAL_NUMBER_TARGETED, NB_ROUNDS_TARGETED1));
        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(final Quest completedQuest, final LinkedHashMap<String, Boolean> completedQuests) {
        // The amount is read from the quest first, then the base class performs the completion.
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
        return TranslationManager.getTranslationBundle().get("chapter20Title");
    }

    @Override
    public LinkedHashMap<String, QuestCreator> getCreators() {
        return creators;
    }

    @Override
    public LinkedHashMap<String, Boolean> getCompletedQuests() {
        return completedQuests;
    }

    @Override
    void setCompleted(final boolean completed) {
        this.completed = completed;
    }

    @Override
    public int getReward() {
        // Returns 10, where Chapter18, Chapter19, Chapter2 and Chapter21 return 5.
        return 10;
    }
}

/*
 * Defines a chapter of five trial quests about consecutive points and accolade levels. A private
 * helper fills an ordered description map and an ordered factory map under shared keys, using the
 * same constants for each quest's text and object. Construction either adopts saved completion
 * flags or generates fresh ones, then computes the chapter flag. completeQuest stores the finished
 * quest's amount before the base class handles it.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.quests.QuestChapters.BaseQuestChapter;
import com.galrovel.hairdash.game.quests.QuestChapters.QuestCreator;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter21 extends BaseQuestChapter {
    public static final int ID = 19;

    private boolean completed;
    private int lastQuestAmount;
    private final LinkedHashMap<String, QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    /**
     * Created at declaration so configureChapter can fill it from either constructor. A capacity
     * of 6 holds the five entries without a resize.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);

    /**
     * ACCOLADE_TARGETED and ACCOLADE_TARGETED1 are both 4, used by the reach and stay accolade
     * quests. The points targets are 250 for a single trial and 150 for each of 3 trials in a row.
     */
    private static final int SCORE_TARGETED = 100;
    private static final int ACCOLADE_TARGETED = 4;
    private static final int NB_POINTS_TARGETED = 250;
    private static final int ACCOLADE_TARGETED1 = 4;
    private static final int NB_POINTS_TARGETED1 = 150;
    private static final int NB_TRIALS_TARGETED = 3;


    /**
     * checkLoadedCompletedQuests needs the creators, so configureChapter runs first. The caller's
     * map then becomes the live completion state, and lastQuestAmount keeps Java's default of 0.
     */
    public Chapter21(final LinkedHashMap<String, Boolean> completedQuests) {
        creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    /**
     * Fresh path: the completion map comes from the creator keys with false as the initial value.
     */
    Chapter21() {
        creators = configureChapter(descriptions);
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    /**
     * Both maps get keys 19.1 to 19.5 in the same order. Each factory captures its key and builds
     * a new quest whose arguments match its description.
     */
    private LinkedHashMap<String, QuestCreator> configureChapter(final LinkedHashMap<String, String> descriptions) {
        final LinkedHashMap<String, QuestCreator> creators = new LinkedHashMap<>(6);
        final String quest1 = "Quest 19.1.";
        final String quest2 = "Quest 19.2.";
        final String quest3 = "Quest 19.3.";
        final String quest4 = "Quest 19.4.";
        final String quest5 = "Quest 19.5.";

        descriptions.put(quest1, QuestEarnXConsecutivePointsWithoutMissing.computeDescription(SCORE_TARGETED));
        descriptions.put(quest2, QuestReachXAccoladeInTrial.computeDescription(ACCOLADE_TARGETED));
        descriptions.put(quest3, QuestEarnXPointsInATrial.computeDescription(NB_POINTS_TARGETED));
        descriptions.put(quest4, QuestStayXAccoladeInTrial.computeDescription(ACCOLADE_TARGETED1));
        descriptions.put(quest5, QuestEarnXPointsInATrialYTimesInARow.computeDescription(NB_POINTS_TARGETED1, NB_TRIALS_TARGETED));

        creators.put(quest1, () -> new QuestEarnXConsecutivePointsWithoutMissing(quest1, SCORE_TARGETED));
        creators.put(quest2, () -> new QuestReachXAccoladeInTrial(quest2, ACCOLADE_TARGETED));
        creators.put(quest3, () -> new QuestEarnXPointsInATrial(quest3, NB_POINTS_TARGETED));
        creators.put(quest4, () -> new QuestStayXAccoladeInTrial(quest4, ACCOLADE_TARGETED1));
        // The two-argument factory mirrors the description call: 150 points per trial, over 3
        // trials.
        creators.put(quest5, () -> new QuestEarnXPointsInATrialYTimesInARow(quest5, NB_POINTS_TARGETED1, NB_TRIALS_TARGETED));
        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(final Quest completedQuest, final LinkedHashMap<String, Boolean> completedQuests) {
        // Captured before delegating, so the amount comes from the quest passed in even though the
        // base class finishes the completion.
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
        return TranslationManager.getTranslationBundle().get("chapter21Title");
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
        return 5;
    }
}

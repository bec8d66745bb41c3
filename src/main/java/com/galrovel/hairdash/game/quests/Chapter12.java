package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

/**
 * Defines chapter 12 as five quests keyed "Quest 12.1." to "Quest 12.5.", each paired with a
 * description and a lambda built from the constants below. The public constructor checks saved
 * completion flags against the creators and keeps that map; the package-private one asks
 * configureCompletions for a map, passing false. The completed flag is computed at construction
 * and later changes only through setCompleted, while completeQuest keeps the finished quest's
 * amount before calling the base class.
 */
public class Chapter12 extends QuestChapters.BaseQuestChapter{
    public static final int ID = 12;

    /**
     * Uses the same revive quest class as chapter 1, with a target of 3 instead of 1.
     */
    private static final int REVIVE_X_TIMES = 3;
    private static final int AMOUNT_TARGETED = 15;
    /**
     * Both ACCOLADE_TARGETED and ACCOLADE_TARGETED_DEATH are 3, but they are separate constants,
     * so quests 12.2 and 12.5 can be tuned independently.
     */
    private static final int ACCOLADE_TARGETED = 3;
    private static final int SCORE_TARGETED = 700;
    private static final int NB_OF_TIMES_TARGETED = 3;
    private static final int AMOUNT_TARGETED_ARROWS = 5;
    private static final int ACCOLADE_TARGETED_DEATH = 3;

    //completion fields
    private boolean completed;
    /**
     * Amount of the most recently completed quest; zero until completeQuest runs.
     */
    private int lastQuestAmount;

    private final LinkedHashMap<String,QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String,Boolean> completedQuests;
    /**
     * Initialized at declaration so configureChapter can fill it in either constructor.
     */
    private final LinkedHashMap<String,String> descriptions = new LinkedHashMap<>(6);

    public Chapter12(LinkedHashMap<String,Boolean> completedQuests){
        creators = configureChapter(descriptions);
        // Needs the creators built by configureChapter, so it must come after it.
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    Chapter12(){
        creators = configureChapter(descriptions);
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    private LinkedHashMap<String,QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String,String> descriptions){
        LinkedHashMap<String,QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);
        final String quest1 = "Quest 12.1.";
        final String quest2 = "Quest 12.2.";
        final String quest3 = "Quest 12.3.";
        final String quest4 = "Quest 12.4.";
        final String quest5 = "Quest 12.5.";
        descriptions.put(quest1, QuestReviveXTimes.computeDescription(REVIVE_X_TIMES));
        // Quest 12.2 takes a kill count of 15 and an accolade of 3, the same values its creator
        // receives below.
        descriptions.put(quest2, QuestKillXArcherEnemyWithYAccolade.computeDescription(AMOUNT_TARGETED, ACCOLADE_TARGETED, false));
        // Quest 12.3 takes a score of 700 and a count of 3, the same values its creator receives.
        descriptions.put(quest3, QuestReachXPointsXTimesInARow.computeDescription(SCORE_TARGETED, NB_OF_TIMES_TARGETED));
        descriptions.put(quest4, QuestNearlyHitByXArrows.computeDescription(AMOUNT_TARGETED_ARROWS, false));
        descriptions.put(quest5, QuestDieWhileXAccolade.computeDescription(ACCOLADE_TARGETED_DEATH));
        // Each lambda builds a new quest named by its own key; the LinkedHashMap keeps them in
        // order 12.1 to 12.5.
        creators.put(quest1,() -> {
            return new QuestReviveXTimes(quest1, REVIVE_X_TIMES);
        });
        creators.put(quest2,() -> {
            return new QuestKillXArcherEnemyWithYAccolade(quest2, AMOUNT_TARGETED, ACCOLADE_TARGETED, false);
        });
        creators.put(quest3,() -> {
            return new QuestReachXPointsXTimesInARow(quest3, SCORE_TARGETED, NB_OF_TIMES_TARGETED);
        });
        creators.put(quest4,() -> {
            return new QuestNearlyHitByXArrows(quest4, AMOUNT_TARGETED_ARROWS, false);
        });
        creators.put(quest5,() -> {
            return new QuestDieWhileXAccolade(quest5, ACCOLADE_TARGETED_DEATH);
        });
        return creators;
    }

    private int getLastQuestAmount(){return lastQuestAmount;}

    @Override
    void completeQuest(Quest completedQuest, LinkedHashMap<String,Boolean> completedQuests){
        // Reads the amount from the finished quest before the base class records its completion.
        lastQuestAmount = getIntAmountCompleted(completedQuest);
        super.completeQuest(completedQuest, completedQuests);
    }


    @Override
    public LinkedHashMap<String,String> getDescriptions(){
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
        // The title is fetched from the translation bundle on each call.
        return TranslationManager.getTranslationBundle().get("chapter12Title");
    }

    @Override
    public LinkedHashMap<String,QuestChapters.QuestCreator> getCreators() {
        return creators;
    }

    @Override
    public LinkedHashMap<String,Boolean> getCompletedQuests() {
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

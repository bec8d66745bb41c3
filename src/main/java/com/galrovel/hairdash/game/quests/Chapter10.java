package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

/**
 * Defines chapter 10 as five quests keyed "Quest 10.1." to "Quest 10.5.", each with a description
 * string and a lambda that builds the quest from the constants below. The public constructor
 * checks saved completion flags against the freshly built creators and keeps that map; the
 * package-private one asks configureCompletions for a map, passing false. The completed flag is
 * computed at construction and afterwards changes only through setCompleted, while completeQuest
 * keeps the finished quest's amount before delegating to the base class.
 */
public class Chapter10 extends QuestChapters.BaseQuestChapter{
    public static final int ID = 10;
    private static final int KILL_X_ARCHERS = 20;
    private static final int EASY_SCORE_MIN = 170;
    private static final int EASY_SCORE_MAX = 200;
    private static final int KILL_X_PROJECTILES = 15;
    private static final int HARD_SCORE_MIN = 410;
    private static final int HARD_SCORE_MAX = 430;
    private static final int ACCOLADE_TARGETED = 2;
    private static final int NB_OF_TIMES_TARGETED = 4;

    //completion fields
    private boolean completed;
    /**
     * Amount of the last quest passed to completeQuest; zero until one is completed, by Java's
     * default in the public constructor.
     */
    private int lastQuestAmount;

    private final LinkedHashMap<String,QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String,Boolean> completedQuests;
    /**
     * Initialized at declaration, so configureChapter can fill it during either constructor.
     */
    private final LinkedHashMap<String,String> descriptions = new LinkedHashMap<>(6);

    public Chapter10(LinkedHashMap<String,Boolean> completedQuests){
        creators = configureChapter(descriptions);
        // Runs after configureChapter because it needs the creators to check the loaded flags
        // against.
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    Chapter10(){
        creators = configureChapter(descriptions);
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    private LinkedHashMap<String,QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String,String> descriptions){
        LinkedHashMap<String,QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);
        final String quest1 = "Quest 10.1.";
        final String quest2 = "Quest 10.2.";
        final String quest3 = "Quest 10.3.";
        final String quest4 = "Quest 10.4.";
        final String quest5 = "Quest 10.5.";
        descriptions.put(quest1, QuestKillXArcherEnemy.computeDescription(KILL_X_ARCHERS, false));
        // Two score-threshold quests share one quest class and differ only in their bounds: 170 to
        // 200 for quest 10.2, and 410 to 430 for quest 10.4.
        descriptions.put(quest2, QuestScoreThreshold.computeDescription(EASY_SCORE_MIN, EASY_SCORE_MAX));
        descriptions.put(quest3, QuestKillXProjectileEnemy.computeDescription(KILL_X_PROJECTILES, false));
        descriptions.put(quest4, QuestScoreThreshold.computeDescription(HARD_SCORE_MIN, HARD_SCORE_MAX));
        // Quest 10.5 passes an accolade value of 2 and a count of 4, the same pair its creator
        // uses, so both must change together.
        descriptions.put(quest5, QuestDieWhileXAccoladeYTimesInARow.computeDescription(ACCOLADE_TARGETED, NB_OF_TIMES_TARGETED));
        // Each lambda builds a new quest named by its map key; the LinkedHashMap keeps the quests
        // in key order 10.1 to 10.5.
        creators.put(quest1,() -> {
            return new QuestKillXArcherEnemy(quest1, KILL_X_ARCHERS, false);
        });
        creators.put(quest2,() -> {
            return new QuestScoreThreshold(quest2, EASY_SCORE_MIN, EASY_SCORE_MAX);
        });
        creators.put(quest3,() -> {
            return new QuestKillXProjectileEnemy(quest3, KILL_X_PROJECTILES, false);
        });
        creators.put(quest4,() -> {
            return new QuestScoreThreshold(quest4, HARD_SCORE_MIN, HARD_SCORE_MAX);
        });
        creators.put(quest5,() -> {
            return new QuestDieWhileXAccoladeYTimesInARow(quest5, ACCOLADE_TARGETED, NB_OF_TIMES_TARGETED);
        });
        return creators;
    }

    private int getLastQuestAmount(){return lastQuestAmount;}

    @Override
    void completeQuest(Quest completedQuest, LinkedHashMap<String,Boolean> completedQuests){
        // The amount is taken from the quest before the base class records its completion.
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
        // Looks up the title in the current translation bundle on every call rather than storing
        // it.
        return TranslationManager.getTranslationBundle().get("chapter10Title");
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
        return 10;
    }
}

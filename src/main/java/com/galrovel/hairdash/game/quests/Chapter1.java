/*
 * Defines chapter 1 as five quests keyed "Quest 1.1." to "Quest 1.5.", each with a description
 * string and a lambda that builds the quest. Both constructors build creators and descriptions
 * first. The public one then checks saved completion flags against the creators and keeps that
 * map, while the package-private one asks configureCompletions for a map, passing false. The
 * completed flag is computed once at construction and afterwards changes only through
 * setCompleted, and completeQuest records the finished quest's amount before delegating to the
 * base class.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

class Chapter1 extends QuestChapters.BaseQuestChapter {
    public static final int ID = 1;

    private static final int HIT_X_ENEMIES = 30;
    private static final int KILL_X_ENEMIES = 30;
    private static final int REACH_X_POINTS = 300;
    private static final int OPEN_X_CHESTS = 1;

    //Completion fields
    private boolean completed;
    /**
     * Integer amount of the most recently completed quest, set in completeQuest; it starts at zero
     * in both constructors, in the public one by Java's default.
     */
    private int lastQuestAmount;

    /**
     * Maps each quest key to a lambda that builds the quest; LinkedHashMap keeps insertion order,
     * so quests iterate from 1.1 to 1.5.
     */
    private final LinkedHashMap<String,QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String,Boolean> completedQuests;
    /**
     * Initialized at declaration, so it already exists when either constructor hands it to
     * configureChapter to be filled; capacity 6 holds the five entries without resizing.
     */
    private final LinkedHashMap<String,String> descriptions = new LinkedHashMap<>(6);
    /**
     * Builds the chapter from already known quest completion states.
     *
     * @param completedQuests loaded quests
     */
    public Chapter1(LinkedHashMap<String, Boolean> completedQuests){
        // The creators are built first because checkLoadedCompletedQuests needs them to check the
        // loaded flags.
        creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);

        //The chapter is completed if all the quests have been completed
        completed = computeCompletion(completedQuests);
    }

    /**
     * Builds the chapter with no quest completed
     */
    Chapter1(){
        creators = configureChapter(descriptions);
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    private LinkedHashMap<String,QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String,String> descriptions){
        LinkedHashMap<String,QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);
        final String quest1 = "Quest 1.1.";
        final String quest2 = "Quest 1.2.";
        final String quest3 = "Quest 1.3.";
        final String quest4 = "Quest 1.4.";
        final String quest5 = "Quest 1.5.";
        // Each description is computed from the same target values as the matching creator below,
        // so a change to one must be repeated in the other.
        descriptions.put(quest1, QuestOpenXChests.computeDescription(4));
        descriptions.put(quest2, QuestScore.computeDescription(400));
        descriptions.put(quest3, QuestAttackSameDirXTimes.computeDescription(8));
        descriptions.put(quest4, QuestKillXEnemy.computeDescription(KILL_X_ENEMIES, false));
        descriptions.put(quest5, QuestReviveXTimes.computeDescription(1));
        // Each lambda returns a new quest named by its own map key, so every call yields a
        // separate instance.
        creators.put(quest1,() -> {
            return new QuestOpenXChests(quest1, 4);
        });
        creators.put(quest2,() -> {
            return new QuestScore(quest2, 400);
        });
        creators.put(quest3,() -> {
            return new QuestAttackSameDirXTimes(quest3, 8);
        });
        creators.put(quest4,() ->  {
            return new QuestKillXEnemy(quest4, KILL_X_ENEMIES, false);
        });
        creators.put(quest5,() -> {
            return new QuestReviveXTimes(quest5, 1);
        });
        return creators;
    }

    private int getLastQuestAmount(){
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest completedQuest, LinkedHashMap<String,Boolean> completedQuests){
        // The amount is read from the finished quest before the base class records the completion.
        lastQuestAmount = getIntAmountCompleted(completedQuest);
        super.completeQuest(completedQuest, completedQuests);
    }

    @Override
    public LinkedHashMap<String,String> getDescriptions(){
        return descriptions;
    }



    @Override
    public int getID(){
        return ID;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public String getTitle() {
        return TranslationManager.getTranslationBundle().get("chapter1Title");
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

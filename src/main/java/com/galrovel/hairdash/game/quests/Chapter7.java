/*
 * Defines the seventh quest chapter as five quests "Quest 7.1." to "Quest 7.5.", each paired with
 * a description string and a creator lambda from the same constants. Both constructors call
 * configureChapter first, then set the completion map (loaded or generated) and cache
 * computeCompletion's result in completed. completeQuest keeps the finished quest's amount in
 * lastQuestAmount before letting the base class complete it. Getters expose the internal maps
 * rather than copies.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

class Chapter7 extends QuestChapters.BaseQuestChapter {
    
    public static final int ID = 7;
    private static final int KILL_X_ENEMIES_IN_A_ROUND = 30;
    private static final int REVIVE_X_TIMES = 3;
    private static final int REACH_X_POINTS = 1000;
    private static final int ATTACK_LEFT_X_TIMES = 14;
    private static final int SCORE_TARGETED = 300;
    private static final int NB_OF_TIMES_TARGETED = 2;
    
    /**
     * Flag behind isCompleted, assigned at construction and later only by setCompleted.
     */
    private boolean completed;
    /**
     * Last completed quest's amount, set in completeQuest; starts at 0.
     */
    private int lastQuestAmount;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    /**
     * Initialised where declared so the constructors can pass it straight to configureChapter.
     * Capacity 6 rounds to 8 slots with threshold 6, covering the five entries.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);
    
    /**
     * Used with saved completion data; creators are built before checkLoadedCompletedQuests
     * because that call receives them with ID and the loaded map, and the null check and store
     * come after it.
     */
    public Chapter7(LinkedHashMap<String, Boolean> completedQuests) {
        this.creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        this.completed = computeCompletion(completedQuests);
    }
    
    /**
     * Fresh constructor: completion entries are made by configureCompletions from the creator keys
     * with false.
     */
    Chapter7() {
        this.creators = configureChapter(descriptions);
        this.completedQuests = configureCompletions(creators, false);
        this.completed = computeCompletion(completedQuests);
        this.lastQuestAmount = 0;
    }
    
    /**
     * Fills descriptions and returns creators keyed by the same ids in order 7.1 to 7.5. Constants
     * are declared in a different order than they are used: REACH_X_POINTS goes to quest 7.4, and
     * quest 7.3 takes two values, 300 and then 2, in the same order for description and
     * constructor. Keep both calls for each quest in step when editing.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> descriptions) {
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);
        String quest1 = "Quest 7.1.";
        String quest2 = "Quest 7.2.";
        String quest3 = "Quest 7.3.";
        String quest4 = "Quest 7.4.";
        String quest5 = "Quest 7.5.";
        
        descriptions.put(quest1, QuestKillXEnemy.computeDescription(KILL_X_ENEMIES_IN_A_ROUND, true));
        descriptions.put(quest2, QuestReviveXTimes.computeDescription(REVIVE_X_TIMES));
        descriptions.put(quest3, QuestReachXPointsXTimesInARow.computeDescription(SCORE_TARGETED, NB_OF_TIMES_TARGETED));
        descriptions.put(quest4, QuestScore.computeDescription(REACH_X_POINTS));
        descriptions.put(quest5, QuestAttackDirXTimes.computeDescription(ATTACK_LEFT_X_TIMES, false));
        
        // Every call to the lambda creates a new quest object carrying the captured id.
        creators.put(quest1, () -> new QuestKillXEnemy(quest1, KILL_X_ENEMIES_IN_A_ROUND, true));
        
        creators.put(quest2, () -> new QuestReviveXTimes(quest2, REVIVE_X_TIMES));
        
        creators.put(quest3, () -> new QuestReachXPointsXTimesInARow(quest3, SCORE_TARGETED, NB_OF_TIMES_TARGETED));
        
        creators.put(quest4, () -> new QuestScore(quest4, REACH_X_POINTS));
        
        creators.put(quest5, () -> new QuestAttackDirXTimes(quest5, ATTACK_LEFT_X_TIMES, false));
        return creators;
    }

    /**
     * Private accessor for lastQuestAmount.
     */
    private int getLastQuestAmount() {
        return lastQuestAmount;
    }
    
    @Override
    void completeQuest(Quest completedQuest, LinkedHashMap<String, Boolean> completedQuests) {
        // Recorded from the quest before super processes the completion.
        lastQuestAmount = getIntAmountCompleted(completedQuest);
        super.completeQuest(completedQuest, completedQuests);
    }
    
    @Override
    public LinkedHashMap<String, String> getDescriptions() {
        // Hands out the field itself; mutations affect the chapter.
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
        return TranslationManager.getTranslationBundle().get("chapter7Title");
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
        // Fixed reward granted for this chapter.
        return 5;
    }
    
}

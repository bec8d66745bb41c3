/*
 * Defines the fourth quest chapter as five quests keyed "Quest 4.1." to "Quest 4.5.", each with a
 * description string and a creator lambda built from the same constants. Either constructor first
 * fills descriptions and creators through configureChapter, then gets a completion map (loaded
 * from the caller or generated) and caches computeCompletion's result in completed. completeQuest
 * records the finished quest's amount in lastQuestAmount before the base class handles it, and the
 * getters return the live maps, not copies.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

class Chapter4 extends QuestChapters.BaseQuestChapter {
    
    public static final int ID = 4;
    private static final int TRAVEL_X_METERS = 50;
    private static final int TRAVEL_X_METERS_FINAL = 100;
    private static final int KILL_X_BOMB_OVERALL = 5;
    private static final int KILL_X_BOMBS_ONE_ROUND = 4;
    private static final int EARN_X_ACCOLADE = 3;
    
    /**
     * Returned by isCompleted; set from computeCompletion at construction and afterwards changed
     * only through setCompleted, so it is not recomputed when the completion map changes.
     */
    private boolean completed;
    /**
     * Written only in completeQuest; it starts at 0 with either constructor.
     */
    private int lastQuestAmount;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    /**
     * Initialised at its declaration so it already exists when a constructor hands it to
     * configureChapter, because field initializers run before the constructor body. Capacity 6
     * gives a table of 8 with a resize threshold of 6, so the five entries fit without rehashing.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);
    
    /**
     * Loads saved progress. Creators are built first because checkLoadedCompletedQuests needs them
     * together with the chapter ID and the loaded map, and only after that is the map null-checked
     * and stored.
     */
    public Chapter4(LinkedHashMap<String, Boolean> completedQuests) {
        this.creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        this.completed = computeCompletion(completedQuests);
    }
    
    /**
     * Fresh-start constructor: the completion map is generated from the creator keys through
     * configureCompletions with false.
     */
    Chapter4() {
        this.creators = configureChapter(descriptions);
        this.completedQuests = configureCompletions(creators, false);
        this.completed = computeCompletion(completedQuests);
        this.lastQuestAmount = 0;
    }
    
    /**
     * Fills the given descriptions map and returns a new creators map, both keyed by the same five
     * ids in insertion order, so iteration lists quests 4.1 to 4.5. Each description call and its
     * matching constructor take the same constant and boolean, so the text shown matches the quest
     * that is built; changing only one side would make them disagree.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> descriptions) {
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);
        String quest1 = "Quest 4.1.";
        String quest2 = "Quest 4.2.";
        String quest3 = "Quest 4.3.";
        String quest4 = "Quest 4.4.";
        String quest5 = "Quest 4.5.";
        
        descriptions.put(quest1, QuestTravelXMeters.computeDescription(TRAVEL_X_METERS));
        descriptions.put(quest2, QuestKillXBombEnemy.computeDescription(KILL_X_BOMB_OVERALL, false));
        descriptions.put(quest3, QuestTravelXMeters.computeDescription(TRAVEL_X_METERS_FINAL));
        descriptions.put(quest4, QuestKillXBombEnemy.computeDescription(KILL_X_BOMBS_ONE_ROUND, true));
        descriptions.put(quest5, QuestEarnXAccolade.computeDescription(EARN_X_ACCOLADE));
        
        // Each creator is a lambda that builds a new quest object every time it is invoked,
        // capturing the id so the quest carries its own key.
        creators.put(quest1, () -> new QuestTravelXMeters(quest1, TRAVEL_X_METERS));
        
        creators.put(quest2, () -> new QuestKillXBombEnemy(quest2, KILL_X_BOMB_OVERALL, false));
        
        creators.put(quest3, () -> new QuestTravelXMeters(quest3, TRAVEL_X_METERS_FINAL));
        
        creators.put(quest4, () -> new QuestKillXBombEnemy(quest4, KILL_X_BOMBS_ONE_ROUND, true));
        
        creators.put(quest5, () -> new QuestEarnXAccolade(quest5, EARN_X_ACCOLADE));
        return creators;
    }
    
    @Override
    void completeQuest(Quest completedQuest, LinkedHashMap<String, Boolean> completedQuests) {
        // The amount is read from the quest before the base completion logic runs.
        lastQuestAmount = getIntAmountCompleted(completedQuest);
        super.completeQuest(completedQuest, completedQuests);
    }
    
    @Override
    public LinkedHashMap<String, String> getDescriptions() {
        // The live map is returned, so a caller that modifies it changes this chapter's
        // descriptions.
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
        return TranslationManager.getTranslationBundle().get("chapter4Title");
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
        // Fixed reward for finishing this chapter.
        return 5;
    }
    
}

/*
 * Defines the sixth quest chapter, five quests keyed "Quest 6.1." to "Quest 6.5." with matching
 * description strings and creator lambdas built from the same constants. A constructor fills
 * descriptions and creators via configureChapter, then obtains the completion map (from saved data
 * or generated) and caches computeCompletion's result in completed. completeQuest stores the
 * completed quest's amount in lastQuestAmount and defers the rest to the base class. The getters
 * return the internal maps directly.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

class Chapter6 extends QuestChapters.BaseQuestChapter {
    
    public static final int ID = 6;
    private static final int REACH_X_PTS_IN_WAVE = 35;
    private static final int KILL_X_STANDARD_IN_A_ROUND = 15;
    private static final int EQUIP_X_WEAPONS = 2;
    private static final int EQUIP_X_WEAPONS_FINAL = 7;
    private static final int NB_REVIVE_TARGETED = 2;
    
    /**
     * Read by isCompleted; only computeCompletion at construction and setCompleted assign it.
     */
    private boolean completed;
    /**
     * Updated on each completeQuest call; 0 before any quest is completed.
     */
    private int lastQuestAmount;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    /**
     * Declared with an initializer so it is ready before the constructor body calls
     * configureChapter. Capacity 6 means 8 buckets and a threshold of 6, so five entries need no
     * resize.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);
    
    /**
     * Rebuilds a chapter from saved data: checkLoadedCompletedQuests is given the chapter ID, the
     * loaded map and the freshly built creators, so the creators must be configured before it, and
     * the map is null-checked after.
     */
    public Chapter6(LinkedHashMap<String, Boolean> completedQuests) {
        this.creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        this.completed = computeCompletion(completedQuests);
    }
    
    /**
     * Starting constructor: configureCompletions creates the completion entries from the creator
     * keys, passing false.
     */
    Chapter6() {
        this.creators = configureChapter(descriptions);
        this.completedQuests = configureCompletions(creators, false);
        this.completed = computeCompletion(completedQuests);
        this.lastQuestAmount = 0;
    }
    
    /**
     * Writes five descriptions into the given map and builds a creators map with the same keys,
     * both in order 6.1 to 6.5. Quests 6.3 and 6.5 use the same quest type with amounts 2 and 7;
     * their distinct keys keep both in the maps. Description arguments match constructor
     * arguments, so the two must change together.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> descriptions) {
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);
        String quest1 = "Quest 6.1.";
        String quest2 = "Quest 6.2.";
        String quest3 = "Quest 6.3.";
        String quest4 = "Quest 6.4.";
        String quest5 = "Quest 6.5.";
        
        descriptions.put(quest1, QuestPointsAddedToScore.computeDescription(REACH_X_PTS_IN_WAVE));
        descriptions.put(quest2, QuestKillXStandardEnemy.computeDescription(KILL_X_STANDARD_IN_A_ROUND, true));
        descriptions.put(quest3, QuestEquipXSwords.computeDescription(EQUIP_X_WEAPONS, false));
        descriptions.put(quest4, QuestReviveXTimesInARow.computeDescription(NB_REVIVE_TARGETED));
        descriptions.put(quest5, QuestEquipXSwords.computeDescription(EQUIP_X_WEAPONS_FINAL, false));
        
        // Each creator builds a new quest object per invocation, with the captured id as its key.
        creators.put(quest1, () -> new QuestPointsAddedToScore(quest1, REACH_X_PTS_IN_WAVE));
        
        creators.put(quest2, () -> new QuestKillXStandardEnemy(quest2, KILL_X_STANDARD_IN_A_ROUND, true));
        
        creators.put(quest3, () -> new QuestEquipXSwords(quest3, EQUIP_X_WEAPONS, false));
        
        creators.put(quest4, () -> new QuestReviveXTimesInARow(quest4, NB_REVIVE_TARGETED));
        
        creators.put(quest5, () -> new QuestEquipXSwords(quest5, EQUIP_X_WEAPONS_FINAL, false));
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
        // The amount is captured before the base completion runs.
        lastQuestAmount = getIntAmountCompleted(completedQuest);
        super.completeQuest(completedQuest, completedQuests);
    }
    
    @Override
    public LinkedHashMap<String, String> getDescriptions() {
        // The live map is returned; changes by callers affect this chapter.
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
        return TranslationManager.getTranslationBundle().get("chapter6Title");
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
        // Fixed reward given for this chapter.
        return 5;
    }
    
}

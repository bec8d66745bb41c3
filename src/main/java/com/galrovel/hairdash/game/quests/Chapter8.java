/*
 * Defines the eighth quest chapter, whose five quests "Quest 8.1." to "Quest 8.5." each get a
 * description string and a creator lambda built from shared constants. Either constructor fills
 * descriptions and creators through configureChapter first, then takes a loaded or generated
 * completion map and stores computeCompletion's result in completed. completeQuest saves the
 * finished quest's amount to lastQuestAmount and passes the rest to the base class. The getters
 * return the chapter's own maps.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

class Chapter8 extends QuestChapters.BaseQuestChapter {
    
    public static final int ID = 8;
    private static final int KILL_X_TANKS = 2;
    private static final int ACCOLADE_X = 2;
    private static final int TRAVEL_X_METERS = 115;
    private static final int EARN_X_GOLD = 200;
    private static final int OPEN_X_CHESTS = 3;
    private static final int OWN_X_SKINS = 5;
    
    /**
     * Source of isCompleted; after construction only setCompleted changes it.
     */
    private boolean completed;
    /**
     * Set on every completeQuest call; 0 until the first one.
     */
    private int lastQuestAmount;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    /**
     * Initialised at declaration so it exists before configureChapter is called from the
     * constructor body. Capacity 6 yields 8 buckets and threshold 6, so five entries do not
     * trigger a resize.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);
    
    /**
     * Restores saved progress: checkLoadedCompletedQuests takes the chapter ID, the loaded map and
     * the creators, so configureChapter must run first; the map is null-checked and stored
     * afterwards.
     */
    public Chapter8(LinkedHashMap<String, Boolean> completedQuests) {
        this.creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        this.completed = computeCompletion(completedQuests);
    }
    
    /**
     * New-game constructor: configureCompletions derives the completion map from the creator keys
     * with false.
     */
    Chapter8() {
        this.creators = configureChapter(descriptions);
        this.completedQuests = configureCompletions(creators, false);
        this.completed = computeCompletion(completedQuests);
        this.lastQuestAmount = 0;
    }
    
    /**
     * Populates descriptions and returns creators under the same five keys, both iterating 8.1 to
     * 8.5. Quest 8.1 takes three arguments, 2, 2 and false, passed identically to
     * computeDescription and the constructor; every other quest also mirrors its arguments, so a
     * change to one side must be repeated on the other.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> descriptions) {
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);
        String quest1 = "Quest 8.1.";
        String quest2 = "Quest 8.2.";
        String quest3 = "Quest 8.3.";
        String quest4 = "Quest 8.4.";
        String quest5 = "Quest 8.5.";
        
        descriptions.put(quest1, QuestKillXTankEnemyWithYAccolade.computeDescription(KILL_X_TANKS, ACCOLADE_X, false));
        descriptions.put(quest2, QuestTravelXMeters.computeDescription(TRAVEL_X_METERS));
        descriptions.put(quest3, QuestGold.computeDescription(EARN_X_GOLD));
        descriptions.put(quest4, QuestOpenXChests.computeDescription(OPEN_X_CHESTS));
        descriptions.put(quest5, QuestUnlockXSkins.computeDescription(OWN_X_SKINS));
        
        // The lambda creates a new quest object each time it runs, using the captured id.
        creators.put(quest1, () -> new QuestKillXTankEnemyWithYAccolade(quest1, KILL_X_TANKS, ACCOLADE_X, false));
        
        creators.put(quest2, () -> new QuestTravelXMeters(quest2, TRAVEL_X_METERS));
        
        creators.put(quest3, () -> new QuestGold(quest3, EARN_X_GOLD));
        
        creators.put(quest4, () -> new QuestOpenXChests(quest4, OPEN_X_CHESTS));
        
        creators.put(quest5, () -> new QuestUnlockXSkins(quest5, OWN_X_SKINS));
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
        // Amount is read before the base class completes the quest.
        lastQuestAmount = getIntAmountCompleted(completedQuest);
        super.completeQuest(completedQuest, completedQuests);
    }
    
    @Override
    public LinkedHashMap<String, String> getDescriptions() {
        // Returns the internal map rather than a copy.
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
        return TranslationManager.getTranslationBundle().get("chapter8Title");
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
        // Fixed reward for completing this chapter.
        return 5;
    }
    
}

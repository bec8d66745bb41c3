/*
 * Defines the fifth quest chapter, whose five quests "Quest 5.1." to "Quest 5.5." each get a
 * description string and a creator lambda built from shared constants. Both constructors run
 * configureChapter first to fill descriptions and creators, then take a completion map (loaded or
 * generated) and store computeCompletion's result in completed. completeQuest captures the
 * finished quest's amount into lastQuestAmount before the base class processes the completion. The
 * getters hand out the internal maps themselves.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

class Chapter5 extends QuestChapters.BaseQuestChapter {
    
    public static final int ID = 5;
    private static final int KILL_X_PROJECTILES = 4;
    private static final int ATTACK_DIR_X_TIMES = 12;
    private static final int KILL_X_MAGE = 2;
    private static final int KILL_X_PROJECTILE_FINAL = 6;
    private static final int REACH_X_SCORE = 800;
    
    /**
     * Cached answer of isCompleted; after construction it changes only through setCompleted.
     */
    private boolean completed;
    /**
     * Holds the amount of the most recently completed quest, 0 until completeQuest first runs.
     */
    private int lastQuestAmount;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    /**
     * Created at declaration so it is non-null when the constructors pass it to configureChapter.
     * With capacity 6 the table has 8 slots and a threshold of 6, enough for the five entries.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);
    
    /**
     * Restores saved progress: the creators must exist before checkLoadedCompletedQuests runs,
     * since it receives them with ID and the loaded map; the map is null-checked afterwards and
     * kept as the chapter's completion state.
     */
    public Chapter5(LinkedHashMap<String, Boolean> completedQuests) {
        this.creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        this.completed = computeCompletion(completedQuests);
    }
    
    /**
     * New-player constructor: completions come from configureCompletions over the creator keys
     * with false.
     */
    Chapter5() {
        this.creators = configureChapter(descriptions);
        this.completedQuests = configureCompletions(creators, false);
        this.completed = computeCompletion(completedQuests);
        this.lastQuestAmount = 0;
    }
    
    /**
     * Populates descriptions and returns creators under identical keys in the same order, so both
     * iterate as 5.1 through 5.5. Quests 5.1 and 5.4 share one quest type but differ in amount (4
     * versus 6) and boolean; each description call mirrors its constructor call, and both must be
     * edited together.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> descriptions) {
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);
        String quest1 = "Quest 5.1.";
        String quest2 = "Quest 5.2.";
        String quest3 = "Quest 5.3.";
        String quest4 = "Quest 5.4.";
        String quest5 = "Quest 5.5.";
        
        descriptions.put(quest1, QuestKillXProjectileEnemy.computeDescription(KILL_X_PROJECTILES, false));
        descriptions.put(quest2, QuestAttackDirXTimes.computeDescription(ATTACK_DIR_X_TIMES, true));
        descriptions.put(quest3, QuestKillXMageEnemy.computeDescription(KILL_X_MAGE, false));
        descriptions.put(quest4, QuestKillXProjectileEnemy.computeDescription(KILL_X_PROJECTILE_FINAL, true));
        descriptions.put(quest5, QuestScore.computeDescription(REACH_X_SCORE));
        
        // The lambda defers construction, producing a new quest object on each call with the
        // captured id.
        creators.put(quest1, () -> new QuestKillXProjectileEnemy(quest1, KILL_X_PROJECTILES, false));
        
        creators.put(quest2, () -> new QuestAttackDirXTimes(quest2, ATTACK_DIR_X_TIMES, true));
        
        creators.put(quest3, () -> new QuestKillXMageEnemy(quest3, KILL_X_MAGE, false));
        
        creators.put(quest4, () -> new QuestKillXProjectileEnemy(quest4, KILL_X_PROJECTILE_FINAL, true));
        
        creators.put(quest5, () -> new QuestScore(quest5, REACH_X_SCORE));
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
        // Taken from the quest before the base class completes it.
        lastQuestAmount = getIntAmountCompleted(completedQuest);
        super.completeQuest(completedQuest, completedQuests);
    }
    
    @Override
    public LinkedHashMap<String, String> getDescriptions() {
        // Returns the field itself, not a copy.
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
        return TranslationManager.getTranslationBundle().get("chapter5Title");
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
        // Reward for this chapter is 10.
        return 10;
    }
    
}

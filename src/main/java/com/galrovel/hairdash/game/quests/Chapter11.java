package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

/**
 * Defines chapter 11 as five quests keyed "Quest 11.1." to "Quest 11.5.", built by lambdas from
 * the target constants, with a matching description for each. The public constructor checks saved
 * completion flags against the creators and keeps them; the package-private one asks
 * configureCompletions for a map, passing false. The completed flag is set at construction and
 * later only through setCompleted, and completeQuest stores the finished quest's amount before
 * delegating to the base class.
 */
public class Chapter11 extends QuestChapters.BaseQuestChapter{
    public static final int ID = 11;
    /**
     * Target for quest 11.1, passed with the flag false; quest 11.4 uses GET_X_CC_SINGLE_USE with
     * the flag true.
     */
    private static final int GET_X_CC_MULTIPLE_USES = 20;
    private static final int KILL_X_BARBARIAN_IN_A_ROW = 4;
    private static final int EQUIP_X_SWORDS = 2;
    private static final int GET_X_CC_SINGLE_USE = 10;
    private static final int GET_X_EXTRA_POINTS = 250;

    //completion fields
    private boolean completed;
    /**
     * Amount of the last completed quest, zero until completeQuest runs.
     */
    private int lastQuestAmount;

    private final LinkedHashMap<String,QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String,Boolean> completedQuests;
    /**
     * Initialized at declaration so configureChapter can fill it in either constructor;
     * LinkedHashMap keeps entries in quest order.
     */
    private final LinkedHashMap<String,String> descriptions = new LinkedHashMap<>(6);

    public Chapter11(LinkedHashMap<String,Boolean> completedQuests){
        // Must precede checkLoadedCompletedQuests, which receives the creators.
        creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    Chapter11(){
        creators = configureChapter(descriptions);
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    private LinkedHashMap<String,QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String,String> descriptions){
        LinkedHashMap<String,QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);
        final String quest1 = "Quest 11.1.";
        final String quest2 = "Quest 11.2.";
        final String quest3 = "Quest 11.3.";
        final String quest4 = "Quest 11.4.";
        final String quest5 = "Quest 11.5.";
        // Quests 11.1 and 11.4 use the same critical-hit quest class and differ only in target
        // count, 20 against 10, and in the boolean flag.
        descriptions.put(quest1, QuestGetXCriticalHits.computeDescription(GET_X_CC_MULTIPLE_USES, false));
        // The kill-in-a-row quest takes a count of 4 and the enemy message TANK, and the same pair
        // goes to its creator.
        descriptions.put(quest2, QuestKillXEnemyInARowWithYourWeapon.computeDescription(KILL_X_BARBARIAN_IN_A_ROW, Quest.EnemyMessage.TANK));
        descriptions.put(quest3, QuestEquipXSwords.computeDescription(EQUIP_X_SWORDS, true));
        descriptions.put(quest4, QuestGetXCriticalHits.computeDescription(GET_X_CC_SINGLE_USE, true));
        descriptions.put(quest5, QuestGetXBonusPointsWithWeapon.computeDescription(GET_X_EXTRA_POINTS, false));
        // Each lambda returns a new quest named by its own key, so each call gives a separate
        // instance.
        creators.put(quest1,() -> {
            return new QuestGetXCriticalHits(quest1, GET_X_CC_MULTIPLE_USES, false);
        });
        creators.put(quest2,() -> {
            return new QuestKillXEnemyInARowWithYourWeapon(quest2, KILL_X_BARBARIAN_IN_A_ROW, Quest.EnemyMessage.TANK);
        });
        creators.put(quest3,() -> {
            return new QuestEquipXSwords(quest3, EQUIP_X_SWORDS, true);
        });
        creators.put(quest4,() -> {
            return new QuestGetXCriticalHits(quest4, GET_X_CC_SINGLE_USE, true);
        });
        creators.put(quest5,() -> {
            return new QuestGetXBonusPointsWithWeapon(quest5, GET_X_EXTRA_POINTS, false);
        });
        return creators;
    }

    private int getLastQuestAmount(){return lastQuestAmount;}

    @Override
    void completeQuest(Quest completedQuest, LinkedHashMap<String,Boolean> completedQuests){
        // Reads the finished quest's amount before the base class records the completion.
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
        return TranslationManager.getTranslationBundle().get("chapter11Title");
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
        // Chapter 11 gives 5, half of the 10 returned by chapters 1 and 10.
        return 5;
    }
}

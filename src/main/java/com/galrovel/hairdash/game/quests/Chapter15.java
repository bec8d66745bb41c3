/*
 * Defines quest chapter 15, whose five quests centre on one banner power, BONUS_SLOW_MOTION.
 * configureChapter puts a description and a creator lambda for each quest into two maps keyed
 * "Quest 15.1." to "Quest 15.5.". Each constructor builds those maps first, then takes a saved
 * completion map or creates one, and computes the completed flag from it. completeQuest stores the
 * finished quest's integer amount before deferring to the base class. At 10, this chapter's reward
 * is twice the 5 that chapters 13, 14, 16 and 17 return.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter15 extends QuestChapters.BaseQuestChapter {
    public static final int ID = 15;
    private static final int KILL_X_ARCHERS = 15;
    private static final int ACCOLADE_Y = 3;
    /**
     * Passed to quests 15.2, 15.3 and 15.5, so changing it switches the banner for all three
     * quests and their descriptions.
     */
    private static final BannerPowerFactory.ArcaneEnum BANNER_X = BannerPowerFactory.ArcaneEnum.BONUS_SLOW_MOTION;
    private static final int ACTIVATE_BANNER_X_TIMES = 4;
    /**
     * Quest 15.4 needs a single dodged arrow.
     */
    private static final int DODGE_X_ARROWS = 1;
    /**
     * A float, matching the seconds argument of the quest 15.5 description and creator.
     */
    private static final float SPEND_X_SECONDS = 20;

    private boolean completed;
    private int lastQuestAmount;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    /**
     * Filled by configureChapter during construction; it is ready before any field that depends on
     * it is set.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);

    /**
     * Loads a chapter from saved completions. The creators map must already exist for
     * checkLoadedCompletedQuests, which receives it.
     */
    public Chapter15(LinkedHashMap<String, Boolean> completedQuests) {
        this.creators = configureChapter(descriptions);

        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        this.completed = computeCompletion(completedQuests);
    }

    /**
     * Fresh-chapter constructor. configureCompletions gets the creators and false, and completed
     * is computed from its result.
     */
    Chapter15() {
        this.creators = configureChapter(descriptions);

        this.completedQuests = configureCompletions(creators, false);
        this.completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    /**
     * Returns the creators map and fills descriptions as a side effect. Each quest's description
     * call gets the same arguments as its creator, including the trailing false flags, so text and
     * behaviour stay in step.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> descriptions) {

        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);
        final String quest1 = "Quest 15.1.";
        final String quest2 = "Quest 15.2.";
        final String quest3 = "Quest 15.3.";
        final String quest4 = "Quest 15.4.";
        final String quest5 = "Quest 15.5.";

        // The false passed here matches the false given to the quest 15.1 creator; both must
        // change together.
        descriptions.put(quest1, QuestKillXArcherEnemyWhileSlowmoActive.computeDescription(KILL_X_ARCHERS, false));
        descriptions.put(quest2, QuestReachXAccoladeWithYBannerActive.computeDescription(ACCOLADE_Y, BANNER_X));
        descriptions.put(quest3, QuestActivateXBannerYTimes.computeDescription(ACTIVATE_BANNER_X_TIMES, BANNER_X));
        descriptions.put(quest4, QuestDodgeXArrowsWhileSlowmoActive.computeDescription(DODGE_X_ARROWS, false));
        descriptions.put(quest5, QuestSpendXSecondsWithYBannerActive.computeDescription(SPEND_X_SECONDS, BANNER_X, false));

        // Each lambda makes a new quest on every call, named by the captured key.
        creators.put(quest1, () -> new QuestKillXArcherEnemyWhileSlowmoActive(quest1, KILL_X_ARCHERS, false));
        creators.put(quest2, () -> new QuestReachXAccoladeWithYBannerActive(quest2, ACCOLADE_Y, BANNER_X));
        creators.put(quest3, () -> new QuestActivateXBannerYTimes(quest3, ACTIVATE_BANNER_X_TIMES, BANNER_X));
        creators.put(quest4, () -> new QuestDodgeXArrowsWhileSlowmoActive(quest4, DODGE_X_ARROWS, false));
        creators.put(quest5, () -> new QuestSpendXSecondsWithYBannerActive(quest5, SPEND_X_SECONDS, BANNER_X, false));
        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest completedQuest, LinkedHashMap<String, Boolean> completedQuests) {
        // Assigned before the super call so the stored amount is current during the base handling.
        lastQuestAmount = getIntAmountCompleted(completedQuest);
        super.completeQuest(completedQuest, completedQuests);
    }


    public LinkedHashMap<String, String> getDescriptions() {
        return descriptions;
    }

    public int getID() {
        return ID;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getTitle() {
        // The title is fetched from the translation bundle with "chapter15Title" on every call.
        return TranslationManager.getTranslationBundle().get("chapter15Title");
    }

    public LinkedHashMap<String, QuestChapters.QuestCreator> getCreators() {
        return creators;
    }

    public LinkedHashMap<String, Boolean> getCompletedQuests() {
        return completedQuests;
    }

    void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getReward() {
        // This chapter's reward is 10.
        return 10;
    }
}

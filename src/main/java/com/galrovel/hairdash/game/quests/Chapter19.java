/*
 * Defines a chapter of five movement and scoring quests, built from saved completion flags or from
 * scratch. A private helper fills an ordered description map and an ordered factory map under
 * shared quest keys, using the same constants for both. completeQuest stores the finished quest's
 * integer amount before the base class handles it.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.quests.QuestChapters.BaseQuestChapter;
import com.galrovel.hairdash.game.quests.QuestChapters.QuestCreator;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter19 extends BaseQuestChapter {
    public static final int ID = 17;

    private boolean completed;
    private int lastQuestAmount;
    private final LinkedHashMap<String, QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    /**
     * Created at declaration so configureChapter can fill it from either constructor. A capacity
     * of 6 holds the five entries without a resize.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);

    /**
     * DASH_X_METERS and DASH_X_METERS_SECOND both drive the single-attack dash quest, at 8 and
     * then at 15. REACH_SCORE_MIN and REACH_SCORE_MAX bound the threshold quest, an 80-point
     * window from 1500 to 1580.
     */
    private static final int DASH_X_METERS = 8;
    private static final int TRAVEL_X_METERS = 200;
    private static final int COLLECT_X_REWARDS = 2;
    private static final int REACH_SCORE_MIN = 1500;
    private static final int REACH_SCORE_MAX = 1580;
    private static final int DASH_X_METERS_SECOND = 15;

    /**
     * Builds creators before checkLoadedCompletedQuests, which receives them with the saved flags.
     * The saved map then becomes this chapter's live completion state, and lastQuestAmount keeps
     * Java's default of 0.
     */
    public Chapter19(final LinkedHashMap<String, Boolean> completedQuests) {
        creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    /**
     * New-game path: completion flags are generated from the creator keys with false passed as the
     * initial value, then the chapter flag is computed from them.
     */
    Chapter19() {
        creators = configureChapter(descriptions);
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    /**
     * Both maps receive the keys in the same order, so iterating either map yields quests 1 to 5.
     * The factories capture the key strings and build a new quest per call.
     */
    private LinkedHashMap<String, QuestCreator> configureChapter(final LinkedHashMap<String, String> descriptions) {
        final LinkedHashMap<String, QuestCreator> creators = new LinkedHashMap<>(6);

        final String quest1 = "Quest 17.1.";
        final String quest2 = "Quest 17.2.";
        final String quest3 = "Quest 17.3.";
        final String quest4 = "Quest 17.4.";
        final String quest5 = "Quest 17.5.";

        descriptions.put(quest1, QuestDashXMetersSingleAttack.computeDescription(DASH_X_METERS));
        descriptions.put(quest2, QuestTravelXMeters.computeDescription(TRAVEL_X_METERS));
        descriptions.put(quest3, QuestOpenXGifts.computeDescription(COLLECT_X_REWARDS));
        descriptions.put(quest4, QuestScoreThreshold.computeDescription(REACH_SCORE_MIN, REACH_SCORE_MAX));
        descriptions.put(quest5, QuestDashXMetersSingleAttack.computeDescription(DASH_X_METERS_SECOND));

        // The factory passes the meters as a float, 8 becoming 8.0f, while the description above
        // receives the int value.
        creators.put(quest1, () -> new QuestDashXMetersSingleAttack(quest1, (float) (DASH_X_METERS)));
        creators.put(quest2, () -> new QuestTravelXMeters(quest2, TRAVEL_X_METERS));
        creators.put(quest3, () -> new QuestOpenXGifts(quest3, COLLECT_X_REWARDS));
        creators.put(quest4, () -> new QuestScoreThreshold(quest4, REACH_SCORE_MIN, REACH_SCORE_MAX));
        creators.put(quest5, () -> new QuestDashXMetersSingleAttack(quest5, (float) (DASH_X_METERS_SECOND)));
        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(final Quest completedQuest, final LinkedHashMap<String, Boolean> completedQuests) {
        // Stored before delegating, so the amount is recorded from the quest even though the base
        // class finishes the completion.
        lastQuestAmount = getIntAmountCompleted(completedQuest);
        super.completeQuest(completedQuest, completedQuests);
    }

    @Override
    public LinkedHashMap<String, String> getDescriptions() {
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
        return TranslationManager.getTranslationBundle().get("chapter19Title");
    }

    @Override
    public LinkedHashMap<String, QuestCreator> getCreators() {
        return creators;
    }

    @Override
    public LinkedHashMap<String, Boolean> getCompletedQuests() {
        return completedQuests;
    }

    @Override
    void setCompleted(final boolean completed) {
        this.completed = completed;
    }

    @Override
    public int getReward() {
        return 5;
    }
}

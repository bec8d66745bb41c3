/*
 * Defines a chapter of five scoring quests that can either be restored from saved completion flags
 * or started fresh. One private helper fills two insertion-ordered maps keyed by the same quest
 * names. The first holds display text from each quest type's static computeDescription, and the
 * second holds factories that build a new quest with the same target numbers. Both constructors
 * build these maps first, then derive the completed flag from the completion map, which the
 * getters return as the field itself.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.quests.QuestChapters.BaseQuestChapter;
import com.galrovel.hairdash.game.quests.QuestChapters.QuestCreator;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter18 extends BaseQuestChapter {
    public static final int ID = 18;

    /**
     * Cached chapter result, set from computeCompletion during construction and changed afterwards
     * only through setCompleted.
     */
    private boolean completed;
    /**
     * Amount read by getIntAmountCompleted from the last quest passed to completeQuest. The
     * loading constructor leaves it at Java's default of 0.
     */
    private int lastQuestAmount;
    private final LinkedHashMap<String, QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    /**
     * Initialized at its declaration, so it already exists when a constructor body passes it to
     * configureChapter. A capacity of 6 gives a table of 8 with a resize threshold of 6, so the
     * five entries fit without rehashing.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);

    /**
     * Each target feeds both a quest's description and its factory, so the text and the quest use
     * the same number. Quests 18.1 and 18.5 use the same extra-points type, 400 with the first
     * flag false and 200 with it true.
     */
    private static final int EASY_SCORE_X_EXTRA_POINTS = 400;
    private static final int SCORE_X_IN_A_HIT = 14;
    private static final int HIT_X_ENEMIES = 70;
    private static final int REACH_X_SCORE = 2500;
    private static final int HARD_SCORE_X_EXTRA_POINTS = 200;

    /**
     * Loading path: creators must exist before checkLoadedCompletedQuests, because that call
     * receives them with the saved flags. The caller's map is then kept and used as the live
     * completion state.
     */
    public Chapter18(final LinkedHashMap<String, Boolean> completedQuests) {
        creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    /**
     * Fresh path: the completion map is built from the creator keys with false as the starting
     * value, so configureChapter must run first.
     */
    Chapter18() {
        creators = configureChapter(descriptions);
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    /**
     * Puts descriptions and creators in the same key order, so both maps list quests 1 to 5 alike.
     * Each lambda captures its own key string, and every call builds a new quest object.
     */
    private LinkedHashMap<String, QuestCreator> configureChapter(final LinkedHashMap<String, String> descriptions) {
        final LinkedHashMap<String, QuestCreator> creators = new LinkedHashMap<>(6);

        final String quest1 = "Quest 18.1.";
        final String quest2 = "Quest 18.2.";
        final String quest3 = "Quest 18.3.";
        final String quest4 = "Quest 18.4.";
        final String quest5 = "Quest 18.5.";

        descriptions.put(quest1, QuestScoreXExtraPointsWithScoreBanner.computeDescription(EASY_SCORE_X_EXTRA_POINTS, false, false));
        descriptions.put(quest2, QuestScoreAtLeastXPointsInAHit.computeDescription(SCORE_X_IN_A_HIT));
        descriptions.put(quest3, QuestHitXEnemiesWhileYBannerActive.computeDescription(HIT_X_ENEMIES, BannerPowerFactory.ArcaneEnum.BONUS_SCORE, false));
        descriptions.put(quest4, QuestScore.computeDescription(REACH_X_SCORE));
        descriptions.put(quest5, QuestScoreXExtraPointsWithScoreBanner.computeDescription(HARD_SCORE_X_EXTRA_POINTS, true, false));

        creators.put(quest1, () -> new QuestScoreXExtraPointsWithScoreBanner(quest1, EASY_SCORE_X_EXTRA_POINTS, false, false));
        creators.put(quest2, () -> new QuestScoreAtLeastXPointsInAHit(quest2, SCORE_X_IN_A_HIT));
        creators.put(quest3, () -> new QuestHitXEnemiesWhileYBannerActive(quest3, HIT_X_ENEMIES, BannerPowerFactory.ArcaneEnum.BONUS_SCORE, false));
        creators.put(quest4, () -> new QuestScore(quest4, REACH_X_SCORE));
        creators.put(quest5, () -> new QuestScoreXExtraPointsWithScoreBanner(quest5, HARD_SCORE_X_EXTRA_POINTS, true, false));
        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(final Quest completedQuest, final LinkedHashMap<String, Boolean> completedQuests) {
        // The amount is taken from the quest before the base class handles the completion.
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
        return TranslationManager.getTranslationBundle().get("chapter18Title");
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

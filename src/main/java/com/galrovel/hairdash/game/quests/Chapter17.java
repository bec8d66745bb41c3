/*
 * Defines quest chapter 17 as five shield-blocking quests, keyed "Quest 17.1." to "Quest 17.5.".
 * configureChapter fills a descriptions map and returns a creators map whose lambdas build the
 * quests with the constants below. The constructors build both maps, then take a saved completion
 * map or create a fresh one, and set the completed flag from it. completeQuest saves the finished
 * quest's integer amount and then calls the base implementation.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter17 extends QuestChapters.BaseQuestChapter {
    public static final int ID = 17;
    /**
     * Quest 17.1 passes false with this count while quests 17.2 and 17.4 pass true; each flag
     * appears in both the description and the creator.
     */
    private static final int BLOCK_X_MELEE_HITS = 2;
    private static final int BLOCK_X_RANGED_HITS = 4;
    /**
     * A float because the quest 17.3 description and creator both take seconds as a float.
     */
    private static final float DONT_MOVE_FOR_X_SECONDS = 5;
    /**
     * Quest 17.4 counts 11 blocks in total; quest 17.5 needs 6 within one shield activation.
     */
    private static final int BLOCK_X_HITS = 11;
    private static final int BLOCK_X_HITS_SINGLE_ACTIVATION = 6;
    private boolean completed;
    private int lastQuestAmount;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    /**
     * Already created when a constructor body starts, so configureChapter can fill it.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);

    /**
     * Restores from saved completions; the creators are built first because
     * checkLoadedCompletedQuests is given them.
     */
    public Chapter17(LinkedHashMap<String, Boolean> completedQuests) {
        this.creators = configureChapter(descriptions);

        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        this.completed = computeCompletion(completedQuests);
    }

    /**
     * Fresh-chapter constructor using configureCompletions with false.
     */
    Chapter17() {
        this.creators = configureChapter(descriptions);

        this.completedQuests = configureCompletions(creators, false);
        this.completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    /**
     * Keeps descriptions and creators under identical keys in identical insertion order, so
     * iterating either map visits quests 17.1 to 17.5 in turn.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> descriptions) {

        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);
        final String quest1 = "Quest 17.1.";
        final String quest2 = "Quest 17.2.";
        final String quest3 = "Quest 17.3.";
        final String quest4 = "Quest 17.4.";
        final String quest5 = "Quest 17.5.";

        descriptions.put(quest1, QuestBlockXMeleeHitsWithShield.computeDescription(BLOCK_X_MELEE_HITS, false));
        descriptions.put(quest2, QuestBlockXRangedHitsWithShield.computeDescription(BLOCK_X_RANGED_HITS, true));
        descriptions.put(quest3, QuestDontMoveForXSecsAfterBlocking.computeDescription(DONT_MOVE_FOR_X_SECONDS));
        descriptions.put(quest4, QuestBlockXHitsWithShield.computeDescription(BLOCK_X_HITS, true));
        descriptions.put(quest5, QuestBlockXHitsWithSingleShieldActivation.computeDescription(BLOCK_X_HITS_SINGLE_ACTIVATION));

        // Each lambda creates a new quest per call and names it with the captured key.
        creators.put(quest1, () -> new QuestBlockXMeleeHitsWithShield(quest1, BLOCK_X_MELEE_HITS, false));
        creators.put(quest2, () -> new QuestBlockXRangedHitsWithShield(quest2, BLOCK_X_RANGED_HITS, true));
        creators.put(quest3, () -> new QuestDontMoveForXSecsAfterBlocking(quest3, DONT_MOVE_FOR_X_SECONDS));
        creators.put(quest4, () -> new QuestBlockXHitsWithShield(quest4, BLOCK_X_HITS, true));
        creators.put(quest5, () -> new QuestBlockXHitsWithSingleShieldActivation(quest5, BLOCK_X_HITS_SINGLE_ACTIVATION));
        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest completedQuest, LinkedHashMap<String, Boolean> completedQuests) {
        // Set before the super call so the amount is current when the base class processes the
        // completion.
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
        // Fetched from the translation bundle under "chapter17Title" on each call.
        return TranslationManager.getTranslationBundle().get("chapter17Title");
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
        // This chapter's reward is 5.
        return 5;
    }
}

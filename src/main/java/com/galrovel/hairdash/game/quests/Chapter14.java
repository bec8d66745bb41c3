/*
 * Defines quest chapter 14 as five quests, "Quest 14.1." to "Quest 14.5.". configureChapter
 * registers a description and a creator lambda for each quest under matching keys. A constructor
 * either checks a saved completion map against those creators or builds a fresh one, then computes
 * the completed flag from that map. completeQuest records the finished quest's integer amount and
 * then hands the completion to the base class. The maps returned by the getters are the chapter's
 * own fields.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.PlayerCouple;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter14 extends QuestChapters.BaseQuestChapter {
    public static final int ID = 14;
    private static final int COLLECT_X_CHESTS = 5;
    /**
     * Used for quest 14.2 only; the same enum constant goes to the description and to the creator
     * so the two agree.
     */
    private static final PlayerCouple.SkinRarity SKIN_RARITY = PlayerCouple.SkinRarity.EPIC;
    private static final int KILL_X_ENEMY = 2;
    /**
     * Combined with KILL_X_ENEMY in quest 14.3, which asks for 2 enemies of this kind.
     */
    private static final Quest.EnemyMessage KIND_OF_ENEMY = Quest.EnemyMessage.PROJECTILE;
    private static final int FIREBALL_ALIVE_FOR_X_SECONDS = 5;
    private static final int OPEN_X_GIFTS = 3;
    /**
     * Derived from the completion map at construction and later changed only by setCompleted.
     */
    private boolean completed;
    private int lastQuestAmount;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    /**
     * Created before any constructor body runs, which lets both constructors pass it straight to
     * configureChapter.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);

    /**
     * Restoring constructor. It runs configureChapter before checkLoadedCompletedQuests because
     * the check is given the creators map it builds.
     */
    public Chapter14(LinkedHashMap<String, Boolean> completedQuests) {
        this.creators = configureChapter(descriptions);

        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        this.completed = computeCompletion(completedQuests);
    }

    /**
     * Public, so code outside the package can create a fresh chapter 14. Its completions start
     * from configureCompletions with false.
     */
    public Chapter14() {
        this.creators = configureChapter(descriptions);
        this.completedQuests = configureCompletions(creators, false);
        this.completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    /**
     * Writes the description for each of the five quests and returns their creators. The two maps
     * share keys and insertion order, so a quest's text and its constructor are found under the
     * same name.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> descriptions) {

        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);
        final String quest1 = "Quest 14.1.";
        final String quest2 = "Quest 14.2.";
        final String quest3 = "Quest 14.3.";
        final String quest4 = "Quest 14.4.";
        final String quest5 = "Quest 14.5.";

        // QuestOpenXChests is given COLLECT_X_CHESTS, here 5, in both the description and the
        // creator.
        descriptions.put(quest1, QuestOpenXChests.computeDescription(COLLECT_X_CHESTS));
        descriptions.put(quest2, QuestFinishRoundWithXRaritySkin.computeDescription(SKIN_RARITY));
        descriptions.put(quest3, QuestKillXEnemyInARow.computeDescription(KILL_X_ENEMY, KIND_OF_ENEMY));
        descriptions.put(quest4, QuestKeepFireballAliveForXSeconds.computeDescription(FIREBALL_ALIVE_FOR_X_SECONDS));
        descriptions.put(quest5, QuestOpenXGifts.computeDescription(OPEN_X_GIFTS));

        // Each call of a lambda creates a new quest instance; the captured key becomes the quest's
        // name.
        creators.put(quest1, () -> new QuestOpenXChests(quest1, COLLECT_X_CHESTS));
        creators.put(quest2, () -> new QuestFinishRoundWithXRaritySkin(quest2, SKIN_RARITY));
        creators.put(quest3, () -> new QuestKillXEnemyInARow(quest3, KILL_X_ENEMY, KIND_OF_ENEMY));
        creators.put(quest4, () -> new QuestKeepFireballAliveForXSeconds(quest4, FIREBALL_ALIVE_FOR_X_SECONDS));
        creators.put(quest5, () -> new QuestOpenXGifts(quest5, OPEN_X_GIFTS));
        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest completedQuest, LinkedHashMap<String, Boolean> completedQuests) {
        // Set first so the value is already in place when the base class completes the quest.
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
        // The title is looked up under the key "chapter14Title" each time it is requested.
        return TranslationManager.getTranslationBundle().get("chapter14Title");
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
        // Reward value for finishing this chapter.
        return 5;
    }
}

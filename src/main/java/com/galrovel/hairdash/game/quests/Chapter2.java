/*
 * Defines a chapter of three quests built around tank-enemy kills and sword equipping. It follows
 * the same construction pattern as the numbered chapters: ordered description and factory maps
 * filled under shared keys, then completion flags either loaded or generated. completeQuest is not
 * overridden here, so no per-quest amount is kept and the base class alone handles completions.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.quests.QuestChapters.BaseQuestChapter;
import com.galrovel.hairdash.game.quests.QuestChapters.QuestCreator;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

class Chapter2 extends BaseQuestChapter {

    public static final int ID = 2;

    private boolean completed;
    private final LinkedHashMap<String, QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    /**
     * Initialized at declaration so the constructors can hand it to configureChapter. It ends up
     * with the same three keys as creators.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);

    /**
     * Quests 2.1 and 2.3 use the same tank-enemy kill type with a target of 2. They differ only in
     * the boolean, false for 2.1 and true for 2.3.
     */
    private static final int KILL_X_TANKENEMY = 2;
    private static final int REVIVE_X_TIMES = 1;
    private static final int KILL_X_TANKENEMIES_IN_A_ROW = 2;
    private static final int ATTACK_SAME_DIR_X_TIMES = 11;
    private static final int KILL_X_TANKENEMIES_FINAL = 3;

    /**
     * Loading path: creators are built first because checkLoadedCompletedQuests receives them
     * alongside the saved flags. The completed flag is then computed from the kept map.
     */
    public Chapter2(final LinkedHashMap<String, Boolean> completedQuests) {
        creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    /**
     * Fresh path: the completion map is derived from the creator keys with false as the initial
     * value.
     */
    Chapter2() {
        creators = configureChapter(descriptions);
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
    }

    /**
     * Fills both maps in the same order with keys 2.1 to 2.3. Each factory builds a new quest with
     * the same arguments used for its description.
     */
    private LinkedHashMap<String, QuestCreator> configureChapter(final LinkedHashMap<String, String> descriptions) {
        final LinkedHashMap<String, QuestCreator> creators = new LinkedHashMap<>(6);

        final String quest1 = "Quest 2.1.";
        final String quest2 = "Quest 2.2.";
        final String quest3 = "Quest 2.3.";
        final String quest4 = "Quest 2.4.";
        final String quest5 = "Quest 2.5.";

        descriptions.put(quest1, QuestKillXTankEnemy.computeDescription(KILL_X_TANKENEMY, false));
        descriptions.put(quest2, QuestEquipXSwords.computeDescription(REVIVE_X_TIMES, false));
        descriptions.put(quest3, QuestKillXTankEnemy.computeDescription(KILL_X_TANKENEMIES_IN_A_ROW, true));

        creators.put(quest1, () -> new QuestKillXTankEnemy(quest1, KILL_X_TANKENEMY, false));
        // The equip-swords quest receives REVIVE_X_TIMES, value 1, as its count, with the flag
        // false, matching the description line.
        creators.put(quest2, () -> new QuestEquipXSwords(quest2, REVIVE_X_TIMES, false));
        creators.put(quest3, () -> new QuestKillXTankEnemy(quest3, KILL_X_TANKENEMIES_IN_A_ROW, true));
        return creators;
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
        return TranslationManager.getTranslationBundle().get("chapter2Title");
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

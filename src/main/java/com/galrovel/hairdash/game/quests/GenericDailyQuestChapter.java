/*
 * Daily quest chapter, always ID 0, whose quests come from a creator map given by the caller
 * instead of a fixed list. The first constructor starts with every quest incomplete; the second
 * restores a loaded completion map after checking it against the creators.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Daily quest chapter made of an arbitrary set of quest creators.
 */
class GenericDailyQuestChapter extends QuestChapters.BaseQuestChapter {

    public static final int ID = 0;

    private boolean completed;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;

    GenericDailyQuestChapter(LinkedHashMap<String, QuestChapters.QuestCreator> creators) {
        // Checked first because configureCompletions below reads the creators.
        this.creators = Utility.requireNonNull(creators);
        this.completedQuests = configureCompletions(creators, false);
        this.completed = computeCompletion(completedQuests);
    }

    GenericDailyQuestChapter(LinkedHashMap<String, Boolean> completedQuests, LinkedHashMap<String, QuestChapters.QuestCreator> creators) {
        this.creators = Utility.requireNonNull(creators);
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        this.completed = computeCompletion(completedQuests);
    }

    @Override
    public int getID() {
        return ID;
    }

    @Override
    public LinkedHashMap<String, Boolean> getCompletedQuests() {
        return completedQuests;
    }

    @Override
    public Map<String, String> getDescriptions() {
        // Built anew on each call by creating one quest per creator and asking it for its
        // description, so every call instantiates every quest of the chapter.
        LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(creators.size());
        for (Map.Entry<String, QuestChapters.QuestCreator> entry : creators.entrySet())
            descriptions.put(entry.getKey(), entry.getValue().create().getDescription());
        return descriptions;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public String getTitle() {
        // Fixed English text, not taken from the translation bundle.
        return "Daily quests";
    }

    @Override
    void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Override
    public LinkedHashMap<String, QuestChapters.QuestCreator> getCreators() {
        return creators;
    }
}

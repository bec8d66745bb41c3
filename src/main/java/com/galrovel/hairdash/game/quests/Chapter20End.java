/*
 * Defines a terminal chapter holding a single new-record quest. Its completion map starts with
 * that quest set to false. completeQuest and setCompleted have empty bodies and isCompleted
 * returns false, so this chapter never reports itself as finished through its own methods.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.quests.QuestChapters.BaseQuestChapter;
import com.galrovel.hairdash.game.quests.QuestChapters.QuestCreator;

import java.util.LinkedHashMap;

class Chapter20End extends BaseQuestChapter {
    public static final int ID = 24;

    private final LinkedHashMap<String, QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(1);

    public Chapter20End(/*unused*/final LinkedHashMap<String, Boolean> completedQuests) {
        this();
    }

    /**
     * creators must be assigned before fillCreators runs, because fillCreators writes into it. The
     * returned key then seeds the one-entry completion map, keeping both maps on the same name.
     */
    public Chapter20End() {
        creators = new LinkedHashMap<>(1);
        final String name = fillCreators();
        completedQuests = new LinkedHashMap<>(1);
        completedQuests.put(name, false);
    }

    /**
     * Returns the key so the constructor can use the identical string for the completion flag. The
     * factory builds a new QuestNewRecord, with false, on each call.
     */
    private String fillCreators() {
        final String name = "Quest 24.1.";
        descriptions.put(name,QuestNewRecord.computeDescription());
        creators.put(name, () -> new QuestNewRecord(name, false));
        return name;
    }

    @Override
    public LinkedHashMap<String, String> getDescriptions() {
        return descriptions;
    }

    /**
     * Empty body, so completing the quest does not update any map or flag in this chapter.
     */
    @Override
    void completeQuest(final Quest completedQuest, final LinkedHashMap<String, Boolean> completedQuests) {
    }

    @Override
    void setCompleted(final boolean completed) {
    }

    @Override
    public boolean isCompleted() {
        return false;
    }

    @Override
    public String getTitle() {
        // A fixed literal, unlike the other chapters, which look their titles up in the
        // translation bundle.
        return "End.";
    }

    @Override
    public LinkedHashMap<String, QuestCreator> getCreators() {
        return creators;
    }

    @Override
    public int getID() {
        return ID;
    }

    @Override
    public LinkedHashMap<String, Boolean> getCompletedQuests() {
        return completedQuests;
    }
}

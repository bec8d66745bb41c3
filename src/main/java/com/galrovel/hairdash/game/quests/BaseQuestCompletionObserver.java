/*
 * Gives every completion-observer callback here an empty body, so a subclass can override just the
 * notifications it needs and silently ignore the others.
 */
package com.galrovel.hairdash.game.quests;

public class BaseQuestCompletionObserver implements QuestManager.QuestCompletionObserver {
    @Override
    public void onQuestCompleted(String currentQuestName, String nextQuestName, float progress) {}

    @Override
    public void onQuestUpdated(String currentQuestName, float progress){}

    @Override
    public void onQuestStarted(String name, boolean nullQuest){}

    @Override
    public void onChapterCompleted(QuestManager questManager, int reward) {}
}

/*
 * Defines the chapter contract and a base class that keeps a chapter's quest progress. Each
 * chapter pairs an ordered map from quest name to completion flag with an ordered map from quest
 * name to QuestCreator. questCompleted marks one quest, recomputes whether every flag is true and
 * pushes that result into the subclass through setCompleted(boolean).
 * instantiateNextQuestUncompleted builds the first unfinished quest in map insertion order.
 * checkLoadedCompletedQuests verifies that loaded flags cover exactly the creator names.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;

import java.util.LinkedHashMap;
import java.util.Map;

class QuestChapters
{
    /**
     * Reward tiers for chapters; the base getReward returns LOW_REWARD.
     */
    private static final int LOW_REWARD = 5;
    private static final int MEDIUM_REWARD = 8;
    private static final int HIGH_REWARD = 12;

    interface QuestChapter
    {
        int getID();

        boolean questCompleted(Quest completedQuest);

        Quest instantiateNextQuestUncompleted();

        int getReward();

        LinkedHashMap<String, Boolean> getCompletedQuests();

        boolean contains(Quest quest);

        void setCompleted();

        Map<String, String> getDescriptions();

        void completeQuests();

        boolean isCompleted();

        String getTitle();
    }

    abstract static class BaseQuestChapter implements QuestChapter
    {
        static int getIntAmountCompleted(Quest completedQuest)
        {
            // The cast truncates toward zero, so a reported 2.9 becomes 2.
            return (int) completedQuest.getAmountCompleted();
        }

        static float getFloatAmountCompleted(Quest completedQuest)
        {
            return completedQuest.getAmountCompleted();
        }

        static boolean getBooleanAmountCompleted(Quest completedQuest)
        {
            // True only for exactly 1, which matches quests that report 1 or 0, such as
            // QuestBannerPlanted.
            return completedQuest.getAmountCompleted() == 1;
        }

        boolean computeCompletion(LinkedHashMap<String, Boolean> completedQuests)
        {
            // An empty map yields true, so a chapter with no quests counts as complete.
            for (boolean key : completedQuests.values()) if (!key) return false;
            return true;
        }

        static void checkLoadedCompletedQuests(int ID, LinkedHashMap<String, Boolean> completedQuests, LinkedHashMap<String, QuestCreator> creators)
        {
            // An equal size combined with every loaded name being a creator key means both key
            // sets are the same. Order is not compared.
            if (completedQuests.size() != creators.size())
                throw new IllegalStateException("Chapter " + ID + " : invalid completed quests loaded : completedQuests : " + completedQuests + "\n creators : " + creators);
            for (String name : completedQuests.keySet())
            {
                if (!creators.containsKey(name))
                    throw new IllegalStateException("Chapter " + ID + " : invalid completed quests loaded : completedQuests : " + completedQuests + "\n creators : " + creators);
            }
        }

        /**
         * Builds the flags in creator insertion order, all set to the same value.
         */
        LinkedHashMap<String, Boolean> configureCompletions(LinkedHashMap<String, QuestCreator> creators, boolean completion)
        {
            LinkedHashMap<String, Boolean> completedQuests = new LinkedHashMap<>();
            for (String name : creators.keySet())
                completedQuests.put(name, completion);
            return completedQuests;
        }

        /**
         * Flags are matched to creators by position. Fewer values than creators throws
         * ArrayIndexOutOfBoundsException, and extra values are ignored.
         */
        LinkedHashMap<String, Boolean> configureCompletions(LinkedHashMap<String, QuestCreator> creators, boolean... completions)
        {
            LinkedHashMap<String, Boolean> completedQuests = new LinkedHashMap<>();
            int i = 0;
            for (String name : creators.keySet())
                completedQuests.put(name, completions[i++]);
            return completedQuests;
        }

        @Override
        public boolean questCompleted(Quest completedQuest)
        {
            Utility.requireNonNull(completedQuest);
            LinkedHashMap<String, Boolean> completedQuests = getCompletedQuests();
            // A quest whose name is not in this chapter throws, so a quest from another chapter
            // cannot mark this one.
            if (!completedQuests.containsKey(completedQuest.getName()))
                throw new IllegalStateException("The current chapter : " + getID() + " does not contain the quest : " + completedQuest);
            completeQuest(completedQuest, completedQuests);
            boolean completed = computeCompletion(completedQuests);
            // Stores the recomputed result so that isCompleted reflects it; the return value tells
            // the caller whether this quest finished the chapter.
            setCompleted(completed);
            return completed;
        }

        void completeQuest(Quest completedQuest, LinkedHashMap<String, Boolean> completedQuests)
        {
            completedQuests.put(completedQuest.getName(), true);
        }

        @Override
        public Quest instantiateNextQuestUncompleted()
        {
            // Callers must check isCompleted first, because asking a finished chapter for a quest
            // throws.
            if (isCompleted())
                throw new IllegalStateException("The current chapter : " + getID() + " is already completed and has no more pattern uncompleted to launch : " + getCompletedQuests());
            // LinkedHashMap iterates in insertion order, so quests launch in declared order, and
            // each call creates a fresh instance through its QuestCreator.
            for (Map.Entry<String, Boolean> entry : getCompletedQuests().entrySet())
                if (!entry.getValue()) return getCreators().get(entry.getKey()).create();
            // Reached when every flag is true but the chapter flag is still false, as after
            // setCompleted() without a later questCompleted.
            throw new IllegalStateException("The current chapter : " + getID() + " has no more pattern uncompleted to launch. Completed : " + isCompleted());
        }

        @Override
        public void setCompleted()
        {
            LinkedHashMap<String, Boolean> completedQuests = getCompletedQuests();
            // Replacing the value of an existing key is not a structural change, so putting during
            // keySet iteration does not throw ConcurrentModificationException.
            for (String name : completedQuests.keySet())
                completedQuests.put(name, true);
        }

        @Override
        public boolean contains(Quest quest)
        {
            // Membership is decided by quest name against the creator keys only.
            return getCreators().containsKey(quest.getName());
        }

        @Override
        public String toString()
        {
            return "Chapter : " + getID() + "\ncompleted : " + isCompleted() + "\ncompletedQuests : " + getCompletedQuests() + "\ncreators : " + getCreators();
        }

        abstract void setCompleted(boolean completed);

        public abstract LinkedHashMap<String, QuestCreator> getCreators();

        @Override
        public void completeQuests()
        {
            // Sets the chapter flag first, then every quest flag, so both views agree afterwards.
            setCompleted(true);
            LinkedHashMap<String, Boolean> completedQuests = getCompletedQuests();
            for (String key : completedQuests.keySet())
                completedQuests.put(key, true);
        }

        @Override
        public int getReward()
        {
            return LOW_REWARD;
        }
    }

    /**
     * A factory, so each launch of a quest gets a new instance with zeroed progress.
     */
    interface QuestCreator
    {
        Quest create();
    }
}

/*
 * Saves and restores the current quest, together with the chapter's completion map, as JSON.
 * toJSON writes a two-element array holding a one-quest array and a one-map array. loadQuest reads
 * those same positions back, validates them, hands them to the quest manager and then resets it.
 * Any failure during loading is reported to analytics and rethrown as IllegalStateException.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;

import java.util.Arrays;
import java.util.LinkedHashMap;

public class QuestJSONDumper {

    public static String toJSON(QuestManager questManager) {
        Quest quest = questManager.getCurrentQuest();
        Json json = new Json(JsonWriter.OutputType.json);

        // Element 0 wraps the current quest and element 1 wraps the completed-quest map, the
        // positions loadQuest reads.
        String str = json.prettyPrint(new Object[]{new Quest[]{quest}, new LinkedHashMap[]{questManager.getChapter().getCompletedQuests()}});
        return json.prettyPrint(str);
    }

    public static void loadQuest(QuestManager questManager, String questsJSON, AnalyticsManager analyticsManager) {
        try {
            JsonValue jsonData = new JsonReader().parse(questsJSON);
            Json json = new Json(JsonWriter.OutputType.json);

            // An absent or empty first element is reported here and then reported a second time by
            // the catch block below.
            JsonValue questArray = jsonData.get(0);
            if (questArray == null || questArray.size == 0) {
                String exceptionString = "Array Containing the daily quest is null : " + questArray;
                analyticsManager.onExceptionThrown(exceptionString);
                throw new IllegalStateException(exceptionString);
            }

            Quest[] quests = json.readValue(Quest[].class, questArray);

            Quest quest = quests[0];

            LinkedHashMap<String, Boolean> completedQuests = json.readValue(LinkedHashMap[].class, jsonData.get(1))[0];

            // Check if completed chapter is valid
            boolean loadCurrentQuest = false;
            // LinkedHashMap keeps key order, so the flags must run true then false:
            // true,true,false loads, but true,false,true throws.
            for (Boolean questCompleted : completedQuests.values()) {
                if (!questCompleted) {
                    loadCurrentQuest = true;
                } else {
                    if (loadCurrentQuest) {
                        throw new IllegalStateException("Invalid save : One quest is incomplete but another higher is completed.");
                    }
                }
            }

            if (quest instanceof QuestNull) {
                throw new IllegalStateException("Quest null has been loading. Is the file modified ?");
            }

            questManager.loadUncompletedChapter(completedQuests, quest);
        } catch (Exception e) {
            // When the input string is null, the failure is rethrown without being reported.
            if (questsJSON != null) {
                String exceptionString = "When loading quest exception occurs : " + e + " \n" + Arrays.toString(e.getStackTrace()) + "\nmessage : " + e.getMessage();
                analyticsManager.onExceptionThrown(exceptionString);
                System.err.println(exceptionString);
            }
            throw new IllegalStateException(e);
        }

        // Runs only after a successful load, because every failure path above throws.
        questManager.reset();
    }
}

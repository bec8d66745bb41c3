/*
 * Each test loads the same saved daily chapter into a fresh QuestManager through
 * QuestJSONDumper.loadQuest, then drives it only with game events: left and right plays and banner
 * activations. Assertions read the current quest's percent, the chapter's completion flags and the
 * current quest, so each test traces how one event sequence moves through the chapter's quests.
 */
package com.galrovel.hairdash.game.quests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory.ArcaneEnum;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A daily chapter loaded as QuestJSONDumper loads it, completed through QuestManager's game events. */
class QuestManagerTest {

    /**
     * One serialized quest, quest9 (a QuestAttackDifferentDirXTimes with nbTaps 10), followed by
     * the completion flags of quest9 and quest7, both false.
     */
    private static final String SAVED_CHAPTER = "[[{class:com.galrovel.hairdash.game.quests.QuestAttackDifferentDirXTimes,name:quest9,nbTaps:10}],"
            + "[{quest9:false,quest7:false}]]";

    private QuestManager questManager;

    @BeforeEach
    void loadChapter() {
        questManager = new QuestManager();
        QuestJSONDumper.loadQuest(questManager, SAVED_CHAPTER, null);
    }

    /**
     * Runs once before every test, so code reaching Gdx.files finds a desktop file system without
     * an application being started; in libGDX that field is otherwise null.
     */
    @BeforeAll
    static void desktopFiles() {
        Gdx.files = new Lwjgl3Files();
    }

    @Test
    void alternatingAttacksCompleteTheQuestAndStartTheNextOne() {
        // Left then left again counts one tap of 10, which gives 10%: a repeated direction adds
        // nothing.
        questManager.onLeftPlay();
        questManager.onLeftPlay();
        assertEquals(10f, questManager.getCurrentQuestPercent());

        for (int i = 0; i < 4; i++) {
            questManager.onRightPlay();
            questManager.onLeftPlay();
        }
        // 1 + 4 × 2 alternating plays makes 9 taps of 10, which is 90%.
        assertEquals(90f, questManager.getCurrentQuestPercent());

        // The tenth tap completes quest9, whose flag turns true, and the next quest starts at 0%.
        questManager.onRightPlay();
        assertEquals(Map.of("quest9", true, "quest7", false), questManager.getChapter().getCompletedQuests());
        assertTrue(questManager.getCurrentQuest() instanceof QuestActivateXBannerYTimes);
        assertEquals(0f, questManager.getCurrentQuestPercent());
    }

    @Test
    void lastQuestOfTheChapterCompletesTheChapter() {
        // Ten plays alternating from the right each count, so quest9 completes first.
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) questManager.onRightPlay(); else questManager.onLeftPlay();
        }

        questManager.onBannerActivated(ArcaneEnum.BONUS_SLOW_MOTION);
        questManager.onBannerActivated(ArcaneEnum.BONUS_KILL_ALL);
        assertEquals(50f, questManager.getCurrentQuestPercent());
        assertFalse(questManager.getChapter().isCompleted());

        questManager.onBannerActivated(ArcaneEnum.BONUS_KILL_ALL);
        // Completing the chapter's last quest leaves no current quest, so getCurrentQuest gives
        // null.
        assertTrue(questManager.getChapter().isCompleted());
        assertNull(questManager.getCurrentQuest());
    }
}

/*
 * Runs SaveManager without a running app: only Gdx.files is set, to the LWJGL3 file backend, and
 * the save file is deleted before and after each test. startNewGame builds fresh managers and
 * registers one save block per manager, each with its data class, default data and a distinct
 * number. Calling it a second time stands for the next launch reading the same file. One test
 * saves changed values, checks the file's text and reloads them; the other loads a file that is
 * not a save.
 */
package com.galrovel.hairdash.game.main.entities.saves;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.galrovel.hairdash.game.main.entities.game_modes.ControllerMessages;
import com.galrovel.hairdash.game.main.entities.game_over.menu.InAppPurchasesManager;
import com.galrovel.hairdash.utilities.manager.ScoreManager;
import com.galrovel.hairdash.utilities.manager.experience.ExperienceManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Save blocks registered as MyGame registers them, written to save_000.log and read back by a new game. */
class SaveManagerTest {

    private FileHandle saveFile;

    private SaveManager saveManager;
    private ExperienceManager experienceManager;
    private ScoreManager scoreManager;
    private ControllerMessages controllerMessages;
    private InAppPurchasesManager iapManager;

    @BeforeEach
    void startGame() {
        Gdx.files = new Lwjgl3Files();
        saveFile = Gdx.files.local("save_000.log");
        // Deleting first means each test's load starts either from no file or from content the
        // test wrote itself.
        saveFile.delete();
        startNewGame();
    }

    @AfterEach
    void deleteSave() {
        saveFile.delete();
    }

    private void startNewGame() {
        saveManager = new SaveManager();
        // init runs on every start, so the provider then serves this new SaveManager and not the
        // one from the previous game in the same test.
        ServiceProvider.init().registerInterface(SaveManager.class, saveManager);
        experienceManager = new ExperienceManager(null, null);
        scoreManager = new ScoreManager();
        controllerMessages = new ControllerMessages();
        iapManager = new InAppPurchasesManager();
        saveManager.register(ExperienceData.class, new ExperienceData(), 1, experienceManager);
        saveManager.register(ScoreData.class, new ScoreData(), 2, scoreManager);
        saveManager.register(ControllerMessages.WorldControllerMessagesData.class, new ControllerMessages.WorldControllerMessagesData(), 5, controllerMessages);
        saveManager.register(InAppPurchasesManager.InAppPurchasesData.class, new InAppPurchasesManager.InAppPurchasesData(), 10, iapManager);
    }

    @Test
    void savedValuesComeBackInTheNextGameFromAnEncryptedFile() {
        saveManager.load();
        experienceManager.addXP(7);
        scoreManager.setNewScore(120);
        scoreManager.setBestScoreHard(80);
        iapManager.setInterstitialsDisabled(true);
        iapManager.setGoldMultiplier(true);
        controllerMessages.setMissionVictoryState();
        saveManager.save();

        String onDisk = saveFile.readString();
        assertFalse(onDisk.contains("MISSION"), onDisk);
        // ISO-8859-1 maps every byte to one character, so any decoded bytes form a string; the
        // name being absent there too shows the file is more than a Base64 copy of plain data.
        assertFalse(new String(Base64Coder.decode(onDisk.trim()), StandardCharsets.ISO_8859_1).contains("MISSION"));

        startNewGame();
        saveManager.load();
        // 7 XP before saving brings the reloaded experience manager to level 2, showing the XP
        // survived the reload.
        assertEquals(2, experienceManager.getCurrentLevel());
        assertEquals(120, scoreManager.getBestScore());
        assertEquals(80, scoreManager.getBestScoreHard());
        assertTrue(iapManager.isInterstitialsDisabled());
        assertTrue(iapManager.isGoldMultiplier());
        assertEquals(ControllerMessages.Message.VICTORY, controllerMessages.result());
        assertEquals(ControllerMessages.Message.MISSION, controllerMessages.gameMode());
    }

    @Test
    void garbageSaveFileGivesADefaultSave() {
        saveFile.writeString("this is no save file", false);
        // Values set before loading must not survive loading a file that cannot be read: the best
        // score returns to 0 and the result to NONE.
        scoreManager.setBestScore(55);
        controllerMessages.setChallengeVictoryState();

        saveManager.load();

        assertEquals(0, scoreManager.getBestScore());
        assertEquals(ControllerMessages.Message.NONE, controllerMessages.result());
        // The load has replaced the unreadable content in the file.
        assertNotEquals("this is no save file", saveFile.readString());
    }
}

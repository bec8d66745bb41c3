package com.galrovel.hairdash.game.main.entities.saves;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.SerializationException;
import com.galrovel.hairdash.utilities.Encryptor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

/**
 * Has the responsibility to write the {@link SaveFileData} as encrypted JSON
 * to disk and to read it back.
 *
 */
public class SaveParser {

    private final Json json;
    private final Encryptor encryptor;

    public SaveParser() {
        json = new Json(JsonWriter.OutputType.json);
        // Without prototypes every field is written, even ones equal to their defaults.
        json.setUsePrototypes(false);
        encryptor = Encryptor.getInstance();
    }

    /**
     * Checks if the file exists, if it doesn't, then it is created with all the default data.
     * <p>
     * Returns the file from the disk, note that the return value of this method should NOT be expected to be changing
     * after it has been called, this canNOT be kept live and synched with the data on disk as it will get out of sync
     * only after one frame.
     */
    SaveFileData load() {
        // A missing file is first created from SaveManager defaults, so the SaveManager must be in
        // ServiceProvider and fully registered before the first load.
        checkIfSaveFileExists();
        try {
            SaveFileData saveFile = parseSaveFile();
            // JSON PARSE SUCCESS!!!
            if (saveFile == null)
                throw new SerializationException("Save file came out null, file must be empty.");
            return saveFile;
        } catch (SerializationException e) {
            try {
                System.err.println("SERIALIZATION EXCEPTION");
                e.printStackTrace();
                // A file that cannot be parsed is overwritten with defaults, discarding its
                // previous content.
                createDefaultSaveFile();
            } catch (IOException ioException) {
                throw new RuntimeException("IOException in createDefaultSaveFile after exception of loadSave : \n" + Arrays.toString(ioException.getStackTrace()));
            }
            // The retry relies on the freshly written default file parsing successfully.
            return load();
        }
    }

    private SaveFileData parseSaveFile() {

        // Every method here reads and writes this same local file.
        String encryptedSaveFileText = Gdx.files.local("save_000.log").readString();
        return json.fromJson(SaveFileData.class, decrypt(encryptedSaveFileText));
    }

    /**
     * Peek at the save file and fetch the time for the repetable quests.
     */
    public long findNextDailyQuests() {
        if (!Gdx.files.local("save_000.log").exists()) {
            // With no save file yet, this returns now plus 86400000 ms, which is 24 hours.
            return System.currentTimeMillis() + 86400000L;
        }
        String encryptedSaveFile = Gdx.files.local("save_000.log").readString();
        String unencryptedSaveFile = decrypt(encryptedSaveFile);
        SaveFileData saveFile = json.fromJson(SaveFileData.class, unencryptedSaveFile);
        return 0;
    }

    public long findGiftEndTime() {
        if (!Gdx.files.local("save_000.log").exists()) {
            // Same 24 hour fallback as findNextDailyQuests when no save file exists.
            return System.currentTimeMillis() + 86400000L;
        }
        String encryptedSaveFile = Gdx.files.local("save_000.log").readString();
        String unencryptedSaveFile = decrypt(encryptedSaveFile);
        SaveFileData saveFile = json.fromJson(SaveFileData.class, unencryptedSaveFile);
        return 0;
    }

    private void checkIfSaveFileExists() {
        if (Gdx.files.local("save_000.log").exists()) {
            return;
        }
        try {
            createDefaultSaveFile();
        } catch (IOException ioException) {
            throw new RuntimeException("IOException in createDefaultSaveFile : \n" + Arrays.toString(ioException.getStackTrace()));
        }
    }

    private void createDefaultSaveFile() throws IOException {
        FileHandle fileHandle = Gdx.files.local("save_000.log");
        // Passing false means the file is replaced, not appended to.
        Writer writer = fileHandle.writer(false);
        SaveFileData defaultSaveFile = ServiceProvider.get(SaveManager.class).createDefaultSaveFileData();
        String defaultSaveFileText = json.prettyPrint(defaultSaveFile);
        System.out.println("default save file : " + defaultSaveFileText);
        String encryptedDefaultSaveFileText = encrypt(defaultSaveFileText);
        writer.write(encryptedDefaultSaveFileText);
        try {
            writer.flush();
        } catch (IOException ioException) {
            throw new RuntimeException("Error writing the default save file to disk. stacktrace: \n" + Arrays.toString(ioException.getStackTrace()));
        } finally {
            // The writer is closed even when flushing fails.
            writer.close();
        }
    }

    private String decrypt(String string) {
        return encryptor.decrypt(string);
    }

    private String encrypt(String string) {
        return encryptor.encrypt(string);
    }

    public void save(SaveFileData saveFile) {
        FileHandle fileHandle = Gdx.files.local("save_000.log");
        Writer writer = fileHandle.writer(false);
        try {
            // toJson produces compact text, which prettyPrint then reformats before encryption.
            // The file holds only the encrypted text.
            writer.write(encrypt(json.prettyPrint(json.toJson(saveFile))));
            writer.flush();
            writer.close();
        } catch (IOException ioException) {
            throw new RuntimeException("Error writing the default save file to disk. stacktrace: \n" + Arrays.toString(ioException.getStackTrace()));
        }
    }

}

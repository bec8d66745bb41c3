/*
 * Holds the PlayFab username and password in memory and moves them between this manager and its
 * save block: onLoad copies them out of a PlayfabAccountCredentialsData, and onSave copies them
 * back into one. The save system must hand this observer a block of exactly that class, or the
 * casts throw ClassCastException.
 */
package com.galrovel.hairdash.game.main.account;

import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;

/**
 * Keeps the player's PlayFab credentials and persists them in the save so that the next start can log in again.
 */
public class PlayfabAccountCredentialsManager implements SaveDataIOObserver {

    private String username;
    private String password;

    public void setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * True only when both values are set; a freshly initialised block leaves both null, so loading
     * it reports no credentials.
     */
    public boolean hasCredentials() {
        return username != null && password != null;
    }

    @Override
    public void onLoad(SerializableSaveData data) {
        PlayfabAccountCredentialsData load = (PlayfabAccountCredentialsData) data;
        username = load.username;
        password = load.password;
    }

    @Override
    public void onSave(SerializableSaveData data) {
        PlayfabAccountCredentialsData save = (PlayfabAccountCredentialsData) data;
        save.username = username;
        save.password = password;
    }

    public static class PlayfabAccountCredentialsData extends SerializableSaveData {
        public static final int CURRENT_VERSION = 1;

        private String username;
        private String password;

        @Override
        public void initializeDefaultValues() {
            version = CURRENT_VERSION;
        }
    }
}

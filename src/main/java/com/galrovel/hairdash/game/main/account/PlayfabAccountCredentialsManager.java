/*
 * Holds the user name and session ticket of the signed-in account, and copies both to and from a
 * save data object when the save system calls onLoad or onSave. A login stores them through
 * setCredentials. hasCredentials tells whether both are present.
 */
package com.galrovel.hairdash.game.main.account;

import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;

/**
 * Keeps the player's PlayFab user name and the account's session ticket (never the password) and persists
 * them in the save so that the next start can log in again.
 */
public class PlayfabAccountCredentialsManager implements SaveDataIOObserver {

    private String username;
    private String sessionTicket;

    public void setCredentials(String username, String sessionTicket) {
        this.username = username;
        this.sessionTicket = sessionTicket;
    }

    public String getUsername() {
        return username;
    }

    public String getSessionTicket() {
        return sessionTicket;
    }

    public boolean hasCredentials() {
        // False when either value is null. This covers a save written before any login, since
        // onLoad then copies two null fields.
        return username != null && sessionTicket != null;
    }

    @Override
    public void onLoad(SerializableSaveData data) {
        // The save system must pass a PlayfabAccountCredentialsData here; any other subclass of
        // SerializableSaveData throws ClassCastException.
        PlayfabAccountCredentialsData load = (PlayfabAccountCredentialsData) data;
        username = load.username;
        sessionTicket = load.sessionTicket;
    }

    @Override
    public void onSave(SerializableSaveData data) {
        PlayfabAccountCredentialsData save = (PlayfabAccountCredentialsData) data;
        save.username = username;
        save.sessionTicket = sessionTicket;
    }

    public static class PlayfabAccountCredentialsData extends SerializableSaveData {
        public static final int CURRENT_VERSION = 1;

        private String username;
        private String sessionTicket;

        @Override
        public void initializeDefaultValues() {
            // Only the version is set here, so username and sessionTicket stay null until onSave
            // copies values in.
            version = CURRENT_VERSION;
        }
    }
}

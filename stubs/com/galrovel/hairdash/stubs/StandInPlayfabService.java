// Stand-in for PlayFab (account sign-in and online leaderboards), which can't be reached here.
package com.galrovel.hairdash.stubs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.account.PlayfabAccountCredentialsManager;
import com.galrovel.hairdash.game.main.account.PlayfabService;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeController;
import com.galrovel.hairdash.game.main.entities.horde.HordeRankingPlayerEntry;
import com.galrovel.hairdash.utilities.Consumer;

import java.util.UUID;

/**
 * Keeps the registered accounts and their best submitted scores in a local file (so they survive restarts)
 * and answers like PlayFab does: on a later frame, refusing unknown users, wrong passwords and taken names. An account's
 * first login gives it a session ticket, which later starts log in with.
 */
public class StandInPlayfabService implements PlayfabService {

    private final Json json = new Json();
    private Accounts accounts;
    private String username;
    private boolean loggingIn;

    @Override
    public void register(String username, String mail, String password, Runnable onSuccess, Consumer<String> onError,
                         PlayfabAccountCredentialsManager playfabAccountCredentialsManager) {
        Gdx.app.postRunnable(() -> {
            if (accounts().byName.containsKey(username)) {
                onError.accept("Username not available");
                return;
            }
            for (Account account : accounts().byName.values()) {
                if (account.mail.equals(mail)) {
                    onError.accept("Email address not available");
                    return;
                }
            }
            Account account = new Account();
            account.mail = mail;
            account.password = password;
            accounts().byName.put(username, account);
            writeAccounts();
            logIn(username, playfabAccountCredentialsManager);
            onSuccess.run();
        });
    }

    @Override
    public void login(PlayfabAccountCredentialsManager playfabAccountCredentialsManager) {
        if (!playfabAccountCredentialsManager.hasCredentials()) {
            return;
        }
        loggingIn = true;
        Gdx.app.postRunnable(() -> {
            loggingIn = false;
            String name = playfabAccountCredentialsManager.getUsername();
            Account account = accounts().byName.get(name);
            if (account != null && playfabAccountCredentialsManager.getSessionTicket().equals(account.sessionTicket)) {
                username = name;
            }
        });
    }

    @Override
    public void login(String username, String password, Runnable onSuccess, Consumer<String> onError,
                      PlayfabAccountCredentialsManager playfabAccountCredentialsManager) {
        loggingIn = true;
        Gdx.app.postRunnable(() -> {
            loggingIn = false;
            Account account = accounts().byName.get(username);
            if (account == null) {
                onError.accept("User not found");
            } else if (!account.password.equals(password)) {
                onError.accept("Invalid username or password");
            } else {
                logIn(username, playfabAccountCredentialsManager);
                onSuccess.run();
            }
        });
    }

    @Override
    public void getLeaderboard(RogueModeController.LeaderboardMode mode, Consumer<Array<HordeRankingPlayerEntry>> onSuccess,
                               Consumer<String> onError) {
        Gdx.app.postRunnable(() -> {
            if (username == null) {
                onError.accept("Not logged in");
                return;
            }
            Array<HordeRankingPlayerEntry> entries = new Array<>();
            for (ObjectMap.Entry<String, Account> entry : accounts().byName) {
                Integer best = entry.value.best.get(mode.getIdentifier());
                if (best != null) {
                    entries.add(new HordeRankingPlayerEntry(entry.key, entry.key, best).isCurrent(entry.key.equals(username)));
                }
            }
            entries.sort();
            for (int i = 0; i < entries.size; i++) {
                entries.get(i).ranking(i + 1, false);
            }
            onSuccess.accept(entries);
        });
    }

    @Override
    public void submitScore(RogueModeController.LeaderboardMode mode, int score, Runnable onSuccess, Consumer<String> onError) {
        Gdx.app.postRunnable(() -> {
            if (username == null) {
                onError.accept("Not logged in");
                return;
            }
            ObjectMap<String, Integer> best = accounts().byName.get(username).best;
            if (score > best.get(mode.getIdentifier(), Integer.MIN_VALUE)) {
                best.put(mode.getIdentifier(), score);
                writeAccounts();
            }
            onSuccess.run();
        });
    }

    @Override
    public boolean isLoggingIn() {
        return loggingIn;
    }

    @Override
    public boolean isLoggedIn() {
        return username != null;
    }

    @Override
    public String getUsername() {
        return username;
    }

    private void logIn(String username, PlayfabAccountCredentialsManager playfabAccountCredentialsManager) {
        this.username = username;
        Account account = accounts().byName.get(username);
        if (account.sessionTicket == null) {
            // In this stub, each account gets one random ticket at its first login and keeps it in
            // the file with no expiry, so every later start with the saved ticket logs in. PlayFab
            // itself issues a session ticket at each login, and that ticket expires after a time.
            account.sessionTicket = UUID.randomUUID().toString();
            writeAccounts();
        }
        playfabAccountCredentialsManager.setCredentials(username, account.sessionTicket);
    }

    private FileHandle file() {
        return Gdx.files.local("playfab_standin.json");
    }

    private Accounts accounts() {
        if (accounts == null) {
            accounts = file().exists() ? json.fromJson(Accounts.class, file()) : new Accounts();
        }
        return accounts;
    }

    private void writeAccounts() {
        json.toJson(accounts, file());
    }

    /** The file's content: accounts by user name. */
    public static class Accounts {
        public ObjectMap<String, Account> byName = new ObjectMap<>();
    }

    /** One account and its best score per leaderboard (by mode identifier). */
    public static class Account {
        public String mail;
        public String password;
        public String sessionTicket;
        public ObjectMap<String, Integer> best = new ObjectMap<>();
    }
}

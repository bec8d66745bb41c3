/*
 * Declares the account and leaderboard operations the UI calls on the online service, each
 * reporting its outcome through a success Runnable or Consumer and a Consumer of an error message.
 * LoginGroup polls isLoggingIn before isLoggedIn, so implementations should report a login in
 * progress even when a user is already logged in.
 */
package com.galrovel.hairdash.game.main.account;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeController;
import com.galrovel.hairdash.game.main.entities.horde.HordeRankingPlayerEntry;
import com.galrovel.hairdash.utilities.Consumer;

public interface PlayfabService {
    /**
     * The popups check the field values before calling this, so implementations receive usernames
     * of 3 to 20 chars and passwords of 6 to 100.
     */
    void register(String username,
                  String mail,
                  String password,
                  Runnable onSuccess,
                  Consumer<String> onError,
                  PlayfabAccountCredentialsManager playfabAccountCredentialsManager);

    /**
     * This overload takes only the credentials manager and has no callbacks, so callers learn the
     * outcome only through isLoggingIn and isLoggedIn.
     */
    void login(PlayfabAccountCredentialsManager playfabAccountCredentialsManager);

    void getLeaderboard(RogueModeController.LeaderboardMode mode, Consumer<Array<HordeRankingPlayerEntry>> onSuccess, Consumer<String> onError);

    void submitScore(RogueModeController.LeaderboardMode mode, int score, Runnable onSuccess, Consumer<String> onError);

    /**
     * Returns true if there is a login in progress.
     */
    boolean isLoggingIn();

    /**
     * Returns true if user is logged in.
     */
    boolean isLoggedIn();

    String getUsername();

    /**
     * The popup's error callback shows the message it receives as-is in the popup's red label.
     */
    void login(String username,
			   String password,
			   Runnable onSuccess,
			   Consumer<String> onError, PlayfabAccountCredentialsManager playfabAccountCredentialsManager);
}

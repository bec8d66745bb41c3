package com.galrovel.hairdash.utilities.social;

import com.galrovel.hairdash.game.main.entities.social.LeaderboardsPanel;

import java.io.File;

/**
 * Social features seen by the game. onSocialConnected may never run, as the no-op implementation
 * shows, so callers must not wait on it.
 */
public interface SocialServices {

    /**
     * Set the Auto-connect flag
     * @param autoconnect - the new status
     */
    void setAutoconnect(boolean autoconnect);

    /**
     * @return true if auto-connect is enabled
     */
    boolean autoConnect();

    /**
     * Enable or disable social service
     * @return true if enabled after this method
     */
    boolean toggle();

    /**
     * Sign in the user
     * @param leaderboardsPanel - the caller panel
     * @param onSocialConnected - callback when connected
     */
    void signIn(LeaderboardsPanel leaderboardsPanel, Runnable onSocialConnected);

    /**
     * Auto sign in the user
     */
    void autoSignIn();

    /**
     * Rate the game
     */
    void rateGame();

    /**
     * @return true if the user is connected to the social service
     */
    boolean isSignedIn();

    /**
     * Share a message and an image
     * @param imageFile - the image as a file
     * @param message - the message to send
     */
    void share(File imageFile, String message);

    /**
     * Open a website
     * @param website - the website to open
     */
    void openWebsite(String website);

    /**
     * Send a feedback
     */
    void sendFeedback();
}

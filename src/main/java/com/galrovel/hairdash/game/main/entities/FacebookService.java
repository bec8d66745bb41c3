/*
 * Declares the social login operations the game calls: an on/off toggle, login given a
 * leaderboards panel and a rebuild callback, logout, a login check, a like action reported to a
 * share observer, and an auto-connect flag.
 */
package com.galrovel.hairdash.game.main.entities;

import com.galrovel.hairdash.game.main.entities.social.LeaderboardsPanel;
import com.galrovel.hairdash.utilities.manager.FacebookShareObserver;

public interface FacebookService {
    boolean toggle();

    void login(LeaderboardsPanel panel, Runnable forceRebuild);

    void logout();

    boolean isLoggedIn();

    void likeUs(FacebookShareObserver shareObserver);

    void setAutoconnect(boolean active);

    boolean autoConnect();
}

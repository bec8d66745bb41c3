/*
 * Builds do-nothing implementations of the social service, leaderboard panel and share observer
 * interfaces, for use where no real implementation is available. Each factory call returns a new
 * anonymous instance with no state; void methods ignore their arguments and every boolean query
 * answers false.
 */
package com.galrovel.hairdash.utilities.social;

import com.galrovel.hairdash.game.main.entities.social.LeaderboardsPanel;
import com.galrovel.hairdash.utilities.manager.FacebookShareObserver;

import java.io.File;

public class SocialInterfacesNullCreator {
    public static SocialServices createEmptySocialService() {
        return new SocialServices() {

            @Override
            public void setAutoconnect(boolean autoconnect) {
            }

            @Override
            public boolean autoConnect() {
                // Stays false even after setAutoconnect(true), since the setter stores nothing.
                return false;
            }

            @Override
            public boolean toggle() {
                // Reports the service as disabled after every toggle.
                return false;
            }

            @Override
            public void signIn(LeaderboardsPanel observer, Runnable onSocialConnected) {
            }

            @Override
            public void autoSignIn() {
            }

            @Override
            public void rateGame() {
            }

            @Override
            public boolean isSignedIn() {
                // Callers always see the user as signed out.
                return false;
            }

            @Override
            public void share(File file, String socialMessage) {
            }

            @Override
            public void openWebsite(String url) {
            }

            @Override
            public void sendFeedback() {
            }
        };
    }

    public static LeaderboardsPanel createNullLeaderboardsPanel() {
        return new LeaderboardsPanel() {
            @Override
            public boolean hasBeenDiscarded() {
                // Reports the panel as still active, so it is never treated as discarded.
                return false;
            }

            @Override
            public void onLoginSucceeded() {
            }

            @Override
            public void onLoginCancelled() {
            }

            @Override
            public void onLoginError() {
            }
        };
    }

    public static FacebookShareObserver createNullFacebookLikeObserver() {
        return new FacebookShareObserver() {
            @Override
            public void onWebsiteShared() {
            }

            @Override
            public void onWebsiteNotShared() {
            }
        };
    }
}

package com.galrovel.hairdash.utilities.manager;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.FacebookService;
import com.galrovel.hairdash.game.main.entities.ads.VideoAdObserver;
import com.galrovel.hairdash.game.main.entities.social.GameSparksService;
import com.galrovel.hairdash.game.main.entities.social.LeaderboardsPanel;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.social.SocialServices;

import java.io.File;

public class SDKEmptyImplementations {

    /**
     * Rewarded videos report completion at once and always count as available, while interstitials
     * never count as available.
     */
    public static AdService nullAdService() {
        return new AdService() {
            @Override
            public void showRewardedVideo(VideoAdObserver observer, AnalyticsManager analyticsManager) {
                // Completing straight away lets code waiting on a reward go on as if the video had
                // been watched.
                observer.onVideoCompleted();
            }

            @Override
            public void showInterstitialAd(VideoAdObserver observer, AnalyticsManager analyticsManager) {}

            @Override
            public void adErrorToast(String onFailedMessage) {}

            @Override
            public boolean isVideoAdAvailableOrFetch() {
                return true;
            }

            @Override
            public boolean isInterstitialAdAvailableOrFetch() {
                return false;
            }
        };
    }

    /**
     * Every query answers false, and login and logout do nothing.
     */
    public static FacebookService nullFacebookService() {
        return new FacebookService() {

            @Override
            public boolean toggle() {
                return false;
            }

            @Override
            public void login(LeaderboardsPanel observer, Runnable onSocialConnect) {
            }

            @Override
            public void logout() {
            }

            @Override
            public boolean isLoggedIn() {
                return false;
            }

            @Override
            public void likeUs(FacebookShareObserver likeObserver) {
                // Answers the like request at once through the share callback so the caller's flow
                // completes.
                likeObserver.onWebsiteShared();
            }

            @Override
            public void setAutoconnect(boolean facebookAutoconnect) {}

            @Override
            public boolean autoConnect() {
                return false;
            }
        };
    }

    /**
     * Sign-in, sharing, rating, website and feedback calls do nothing, and the toggle and
     * auto-connect queries answer false.
     */
    public static SocialServices nullSocialService() {
       return new SocialServices() {

           @Override
           public void setAutoconnect(boolean osAutoconnect) {}

           @Override
           public boolean autoConnect() {
               return false;
           }

           @Override
           public boolean toggle() {
               return false;
           }

           @Override
           public void signIn(LeaderboardsPanel observer, Runnable onSocialServiceConnected) { }

           @Override
           public void autoSignIn() {}

           @Override
           public void rateGame() {}

           @Override
           public boolean isSignedIn() {
               // Answers true even though signIn never connects, so code that checks sign-in goes
               // ahead.
               return true;
           }

           @Override
           public void share(File imageFile, String socialMessage) { }

           @Override
           public void openWebsite(String url) { }

           @Override
           public void sendFeedback() {

           }
       };
    }

    /**
     * An anonymous subclass with no overrides, so it has only what GameSparksService itself
     * defines.
     */
    public static GameSparksService nullGameSparksService() {
        return new GameSparksService() {
        };
    }

    /**
     * Logs string and float events through a libGDX Logger at debug level, so they print only if
     * that logger's level allows it.
     */
    public static class EmptyFlurryAnalyticsManager implements FlurryAnalyticsManager {

        private final Logger log;

        public EmptyFlurryAnalyticsManager() {
            log = Utility.debugLog(EmptyFlurryAnalyticsManager.class);
        }

        @Override
        public void setupAndStart() {}

        @Override
        public void logEvent(String event) {
            log.debug("Event : " + event);
        }

        @Override
        public void logEvent(String event, String parameter, float value) {
            log.debug("Event : " + event + " with param " + parameter + " = " + value);
        }

        @Override
        public void logEvent(String event, String parameter, int value) {}
    }

    /**
     * Builds a logger, but setupAndStart does nothing, so no output comes from this class.
     */
    public static class EmptyAppsFlyerAnalyticsManager implements AppsFlyerAnalyticsManager {

        private final Logger log;

        public EmptyAppsFlyerAnalyticsManager() {
            log = Utility.debugLog(EmptyAppsFlyerAnalyticsManager.class);
        }

        @Override
        public void setupAndStart() {
        }
    }

    /**
     * Turns every GameAnalytics call into one debug line. Setup is empty, so nothing needs to be
     * started before logging.
     */
    public static class EmptyGameAnalyticsManager implements GameAnalyticsManager {

        private final Logger log;

        public EmptyGameAnalyticsManager() {
            log = Utility.debugLog(EmptyGameAnalyticsManager.class);
        }

        @Override
        public void setupAndStart(String buildID, Array<String> resourceCurrencies, Array<String> resourceItemTypes) {}

        @Override
        public void design(String event, double value) {
            log.debug("Design event : " + event + ", " + value);
        }

        @Override
        public void design(String event) {
            log.debug("Design event : " + event);
        }

        @Override
        public void sink(String virtualCurrency, float amount, String itemType, String itemId) {
            log.debug("Sink event : " + virtualCurrency + ", " + amount + ", " + itemType + ", " + itemId);
        }

        @Override
        public void source(String virtualCurrency, float amount, String itemType, String itemId) {
            log.debug("Source event : " + virtualCurrency + ", "+ amount + ", " + itemType + ", " + itemId);
        }

        @Override
        public void progressionStart(String progression01, String progression02, String progression03) {
            log.debug("Progression start event : " + progression01 + ", " + progression02 + ", " + progression03);
        }

        @Override
        public void progressionStart(String progression01) {
            log.debug("Progression start event : " + progression01);
        }

        @Override
        public void progressionComplete(String progression01, String progression02, String progression03, double score) {
            // The message lists the three progression names but not the score.
            log.debug("Progression complete event : " + progression01 + ", " + progression02 + ", " + progression03);
        }

        @Override
        public void progressionFail(String progression01, double score) {
            log.debug("Progression fail event : " + progression01 + ", " + score);
        }

        @Override
        public void progressionFail(String progression01, String progression02, String progression03) {
            log.debug("Progression fail event : " + progression01 + ", " + progression02 + ", " + progression03);
        }

        @Override
        public void error(String message) {
            log.debug("Error event : " + message);
        }

        @Override
        public void warning(String message) {
            log.debug("Warning event : " + message);
        }

        @Override
        public void business(String currency, int amount, String itemType, String itemId, String signature, String currentScreen) {
            log.debug("Business event : " + currency + ", " + amount + ", " + itemType + ", " + itemId + ", " + signature + ", " + currentScreen);
        }

        /**
         * Records only whether manual session handling was switched on or off.
         */
        @Override
        public void toggleManualSessionHandling(boolean toggle) {
            log.debug("Manual " + toggle + " event");
        }
    }
}

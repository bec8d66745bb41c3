package com.galrovel.hairdash.utilities.manager;

import com.galrovel.hairdash.game.main.entities.toasts.ToastsManager;
import com.galrovel.hairdash.utilities.Utility;

public class NetworkSpamLimiter {

    private int nbRequests;
    private long nextReset;
    private static final int MAX_REQUESTS_PER_DAY = 30; //one reset per day

    private void incrementRequests(){
        // Seconds since the epoch. nextReset starts at 0, so the first call always opens a new
        // 24-hour window.
        long now = System.currentTimeMillis()/1000;
        if (now > nextReset) {
            nextReset = now + (60 * 60 * 24);
            nbRequests = 0;
        }
        // Refused requests are counted too.
        nbRequests ++;
    }

    private boolean requestsQuotaReached() {
        // The count is incremented before this check, so the 31st request in a window is the first
        // one refused.
        return nbRequests > MAX_REQUESTS_PER_DAY;
    }

    /**
     * Checks if user did too much requests to the server
     * <p> calling this method automatically increase the number of requests by one.
     * @return true if player has sent too many requests already
     */
    public static boolean checkSpam(@SuppressWarnings("unused")boolean isUpload, NetworkSpamLimiter networkSpamLimiter, ToastsManager toastsManager) {

        Utility.requireNonNull(networkSpamLimiter, "Network Spam Limiter was null ! (upload save)");
        Utility.requireNonNull(toastsManager, "Toast Manager was null ! (upload save)");

        networkSpamLimiter.incrementRequests();
        if (networkSpamLimiter.requestsQuotaReached()) {
            toastsManager.displayToast(TranslationManager.getTranslationBundle().get("uploadLimitReached"), 3);
            return true;
        }
        return false;
    }

}

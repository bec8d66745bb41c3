package com.galrovel.hairdash.utilities;

import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.entities.ads.VideoAdObserver;
import com.galrovel.hairdash.game.main.entities.ads.WaitingAdResizable;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/** Platform ad network: rewarded videos and interstitials. */
public interface AdService {

    void showRewardedVideo(VideoAdObserver observer, AnalyticsManager analyticsManager);

    void showInterstitialAd(VideoAdObserver observer, AnalyticsManager analyticsManager);

    void adErrorToast(String onFailedMessage);

    boolean isVideoAdAvailableOrFetch();

    boolean isInterstitialAdAvailableOrFetch();

    /** Shows a rewarded video behind a waiting overlay on the high resolution stage. */
    default void showRewardedVideoWithResizable(Runnable onSuccess, Runnable onFailure) {
        WaitingAdResizable waitingAdResizable = new WaitingAdResizable(onSuccess, onFailure);
        ServiceProvider.get(HighResolutionStage.class).addResizable(waitingAdResizable);
        showRewardedVideo(waitingAdResizable, ServiceProvider.get(AnalyticsManager.class));
    }

    /** Shows an interstitial behind a waiting overlay, or completes at once when none is available. */
    default void showInterstitialVideoWithResizable(Runnable onComplete) {
        if (!isInterstitialAdAvailableOrFetch()) {
            onComplete.run();
            return;
        }
        WaitingAdResizable waitingAdResizable = new WaitingAdResizable(onComplete, onComplete);
        ServiceProvider.get(HighResolutionStage.class).addResizable(waitingAdResizable);
        showInterstitialAd(waitingAdResizable, ServiceProvider.get(AnalyticsManager.class));
    }
}

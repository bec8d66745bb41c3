package com.galrovel.hairdash.game.main.entities.ads;

/**
 * Callbacks for the outcome of a video ad and of an interstitial ad, each with a completed and a
 * cancelled case; BaseVideoAdObserver has empty methods, so implementors override only the ones
 * they need.
 */
public interface VideoAdObserver {
    void onVideoCompleted();
    void onVideoCancelled();

    void onInterstitialCompleted();
    void onInterstitialCancelled();

    class BaseVideoAdObserver implements VideoAdObserver {

        @Override
        public void onVideoCompleted() {}

        @Override
        public void onVideoCancelled() {}

        @Override
        public void onInterstitialCompleted() {}

        @Override
        public void onInterstitialCancelled() {}
    }
}

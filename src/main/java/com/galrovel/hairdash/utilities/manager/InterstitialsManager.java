package com.galrovel.hairdash.utilities.manager;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.game.main.entities.game_over.menu.InAppPurchasesManager;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class InterstitialsManager {

    /** Number of gameovers before showing an ad */
    private static final int NB_GAME_OVER = 3;
    /** Number of levels completed before showing an ad */
    private static final int NB_LEVEL_COMPLETE = 2;

    /** Level interstitials are enabled from stage 2 level 2 onwards */
    private Supplier<Boolean> interstitialsEnabled;
    /** Number of gameovers since we displayed an ad - reset after an ad is shown */
    private int nbGameOvers = 0;
    /**
     * Starts at the threshold, so the first level completed once interstitials are enabled always
     * shows an ad. The count becomes 3, which is above the threshold of 1 or 2.
     */
    private int nbLevelCompleted = NB_LEVEL_COMPLETE;

    public InterstitialsManager(Supplier<Integer> currentStageSupplier, Supplier<Integer> currentLevelSupplier){
        // The suppliers are read on every call. For example, stage 2 level 1 is off, stage 2 level
        // 2 is on, and every stage from 3 is on.
        this.interstitialsEnabled = () -> (currentStageSupplier.get() == 2 && currentLevelSupplier.get() > 1) || currentStageSupplier.get() > 2;
    }

    /**
     * Rogue game overs are counted even when level interstitials are off. A new best score always
     * takes the ad path and resets the count.
     */
    public void onRogueGameOver(boolean wasNewBestScore, Runnable onComplete){
        nbGameOvers ++;
        if (!wasNewBestScore && !doesShowAdForGameOver()) {
            // didn't show an ad
            onComplete.run();
        } else {
            showAdForGameOver(onComplete);
        }
    }

    public void onLevelFailed(Runnable onComplete){
        if (!interstitialsEnabled.get()) {
            onComplete.run();
            return;
        }
        nbGameOvers++;
        if (doesShowAdForGameOver()){
            showAdForGameOver(onComplete);
        } else {
            onComplete.run();
        }
    }

    public void onLevelComplete(Runnable onComplete){
        if (!interstitialsEnabled.get()) {
            onComplete.run();
            return;
        }
        nbLevelCompleted++;
        if (doesShowAdForLevelComplete()){
            showAdForLevelComplete(onComplete);
        } else {
            onComplete.run();
        }
    }


    private void showAdForGameOver(Runnable onComplete){
        showInterstitial(onComplete);
        // The counter resets as soon as the ad is requested, not when onComplete runs.
        nbGameOvers = 0;
    }

    private void showAdForLevelComplete(Runnable onComplete){
        showInterstitial(onComplete);
        nbLevelCompleted = 0;
    }

    /** NO ADS (InAppPurchasesManager) turns the interstitials off */
    private void showInterstitial(Runnable onComplete){
        if (ServiceProvider.get(InAppPurchasesManager.class).isInterstitialsDisabled()) {
            onComplete.run();
            return;
        }
        ServiceProvider.get(AdService.class).showInterstitialVideoWithResizable(onComplete);
    }

    /** Decide randomly if we should show ad for gameover */
    private boolean doesShowAdForGameOver(){
        // MathUtils.random(-1, 1) includes both ends, so the threshold is 2, 3 or 4 game overs.
        return nbGameOvers >= NB_GAME_OVER + MathUtils.random(-1, 1);
    }

    /** Decide randomly if we should show ad for level completion */
    private boolean doesShowAdForLevelComplete(){
        // The threshold is 1 or 2 completed levels.
        return nbLevelCompleted >= NB_LEVEL_COMPLETE + MathUtils.random(-1, 0);
    }
}

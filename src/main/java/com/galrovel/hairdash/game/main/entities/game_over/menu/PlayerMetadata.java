/*
 * Keeps player settings and counters (music, sound effects, notifications, plays, chests, rewarded
 * videos, like and rating state) and syncs them with a PlayerMetaDataData record through the save
 * observer callbacks. It also runs two countdowns. One is the victory-HUD counter, which is never
 * saved and restarts at 3 for each new instance. The other counts winning game overs until a
 * rating prompt and is saved.
 */
package com.galrovel.hairdash.game.main.entities.game_over.menu;

import com.galrovel.hairdash.game.main.entities.OSManager;
import com.galrovel.hairdash.game.main.entities.saves.PlayerMetaDataData;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;

public class PlayerMetadata implements SaveDataIOObserver {
    private final OSManager osManager;
    private boolean facebookLiked;
    /**
     * A value of -1 means the rating countdown is off. Positive values are the winning game overs
     * left before the prompt.
     */
    private int nbGameOverBeforeRating = -1;
    private boolean appRated;
    private int numberOfPlays;
    private int numberOfVideoRewarded;
    private boolean musicEnabled;
    private boolean sfxEnabled;
    private boolean notificationsEnabled;
    /**
     * Starting at 3 makes the first trigger come after two calls instead of five.
     */
    private int numberOfVictories = 3, numberOfChestsOpened = 0;
    private static final int NB_OF_VICTORIES_BEFORE_AD = 5;

    public PlayerMetadata(OSManager osManager) {
        this.osManager = osManager;
    }

    @Override
    public void onLoad(SerializableSaveData serializableSaveData) {
        PlayerMetaDataData playerMetaDataData = (PlayerMetaDataData) serializableSaveData;
        facebookLiked = playerMetaDataData.isFacebookLiked();
        appRated = playerMetaDataData.isAppRated();
        nbGameOverBeforeRating = playerMetaDataData.getNbGameOverBeforeRating();
        numberOfPlays = playerMetaDataData.getNumberOfPlays();
        numberOfVideoRewarded = playerMetaDataData.getNumberOfVideoRewarded();
        numberOfChestsOpened = playerMetaDataData.getNumberOfChestsOpened();

        musicEnabled = playerMetaDataData.isMusicEnabled();
        sfxEnabled = playerMetaDataData.isSfxEnabled();
        // Routed through toggleNotifications, which here only assigns the field. Every other value
        // is assigned directly.
        toggleNotifications(playerMetaDataData.isNotificationsEnabled());

    }

    public int numberOfPlays() {
        return numberOfPlays;
    }

    @Override
    public void onSave(SerializableSaveData serializableSaveData) {
        PlayerMetaDataData playerMetaDataData = (PlayerMetaDataData) serializableSaveData;
        playerMetaDataData.setFacebookLiked(facebookLiked);
        playerMetaDataData.setAppRated(appRated);
        playerMetaDataData.setNbGameOverBeforeRating(nbGameOverBeforeRating);
        playerMetaDataData.setNumberOfPlays(numberOfPlays);
        playerMetaDataData.setNumberOfChestsOpened(numberOfChestsOpened);
        playerMetaDataData.setNumberOfVideoRewarded(numberOfVideoRewarded);

        playerMetaDataData.setMusicEnabled(musicEnabled);
        playerMetaDataData.setSfxEnabled(sfxEnabled);
        // The victory counter is not written, so its progress is lost between sessions.
        playerMetaDataData.setNotificationsEnabled(notificationsEnabled);

    }

    /**
     * Starting from 3, the first call makes 4 and returns false. The second makes 5, resets to 0
     * and returns true. After that it returns true on every fifth call.
     */
    public boolean rogueVictoryHUDShown() {

        numberOfVictories++;
        if (numberOfVictories >= NB_OF_VICTORIES_BEFORE_AD) {
            numberOfVictories = 0;
            return true;
        }
        return false;
    }

    public void triggerRatingCounter() {
        // Arms the countdown at three winning game overs, replacing any countdown already in
        // progress.
        nbGameOverBeforeRating = 3;
    }

    public void disableRatingCounter() {
        nbGameOverBeforeRating = -1;
    }

    public void delayRatingCounter() {
        // Same effect as triggerRatingCounter: restarts the countdown at three.
        nbGameOverBeforeRating = 3;
    }

    /**
     *
     * @param victory true if the game ended in a victory
     * @return true if the rate your game message should be shown
     */
    public boolean onGameOver(boolean victory) {
        // Losses, an already rated app and a disabled counter all return early and leave the
        // counter unchanged.
        if (nbGameOverBeforeRating == -1 || appRated || !victory)
            return false;
        
        // After triggerRatingCounter, the third victory takes the counter from 1 to 0 and returns
        // true. A fourth victory makes it -1, which then reads as disabled, so the prompt appears
        // only once.
        nbGameOverBeforeRating--;
        if (nbGameOverBeforeRating == 0)
            return true;
        return false;
    }

    public void increaseNbChestsOpened() {
        this.numberOfChestsOpened++;
    }

    public void toggleMusic(boolean enabled) {
        musicEnabled = enabled;
    }

    public void toggleSfx(boolean enabled) {
        sfxEnabled = enabled;
    }

    public void toggleNotifications(boolean enabled) {
        notificationsEnabled = enabled;

    }

    public boolean isMusicEnabled() {
        return musicEnabled;
    }

    public boolean isSfxEnabled() {
        return sfxEnabled;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public int getNumberOfChestsOpened() {
        return numberOfChestsOpened;
    }

}

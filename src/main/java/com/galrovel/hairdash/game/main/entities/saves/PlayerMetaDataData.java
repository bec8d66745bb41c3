/*
 * Save data for the player's counters and settings flags. Their defaults come from the field
 * initializers, so initializeDefaultValues only has to stamp the version.
 */
package com.galrovel.hairdash.game.main.entities.saves;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class PlayerMetaDataData extends SerializableSaveData {
    public static final int CURRENT_VERSION = 1;
    private boolean facebookLiked = false;
    private boolean appRated = false;
    /**
     * Starts at -1, unlike the other counters, which start at 0.
     */
    private int nbGameOverBeforeRating = -1;
    private int numberOfPlays = 0;
    private int numberOfVideoRewarded = 0;
    private boolean musicEnabled = true;
    private boolean sfxEnabled = true;
    private boolean notificationsEnabled = true;
    private int numberOfChestsOpened = 0;

    @Override
    public void initializeDefaultValues() {
        version = CURRENT_VERSION;
    }
}

package com.galrovel.hairdash.game.main.entities.saves;

/**
 * Root JSON document of the save file; holds the player's profile.
 */
public class SaveFileData {

    private ProfileData profile = new ProfileData();

    public ProfileData getProfile() {
        return profile;
    }

}

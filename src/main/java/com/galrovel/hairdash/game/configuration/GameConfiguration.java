/*
 * Fixes every setting once in the constructor from the debug flag, an env array read by position,
 * and the other boolean arguments. Each ForcedValue reads isDebug through this while it is being
 * built. In debug the static get therefore returns the hard-coded values; otherwise it returns the
 * caller's loaded value. Plain fields are derived directly from env, with empty-string or false
 * defaults when an entry is absent, and nothing changes after construction.
 */
package com.galrovel.hairdash.game.configuration;

import java.util.Arrays;

/**
 * Configuration to set values depending on your environment. Desktop usage or Android, development or release.
 * Contains everything about default value, config differences between debug/production.
 */
public class GameConfiguration {

    private final ForcedValue<Integer> dayForced;
    private final ForcedValue<Boolean> trainingTutorialHelloShown;
    private final ForcedValue<Boolean> trainingTutorialBuyUpgrade;
    private final ForcedValue<Boolean> trainingTutorialLeagueUnlocked;
    private final ForcedValue<Boolean> leagueTutorialOpenGift;
    private final ForcedValue<Boolean> leagueTutorialOpenChest;
    private final ForcedValue<Boolean> leagueTutorialOpenPotion;
    private final ForcedValue<Integer> numberOfChestBought;
    private final ForcedValue<Boolean> playerImmortal;
    private final ForcedValue<Boolean> audioEnabled;
    private final ForcedValue<Boolean> dailyQuestEnabled;
    private final int gemBonus;
    private final String dynamicSkinPrefix;
    private final String dynamicHDSkinPrefix;
    private final boolean loadFromPackedAssets;
    private final boolean unpackedAssetsCached;
    private final boolean cacheJSON;
    private final String editorAuthor;
    private final boolean arcadeBuild;


    private boolean encryptSave;
    private final ForcedValue<Boolean> SDKEnabled;
    private final boolean debug;
    private final boolean development;


    public GameConfiguration(boolean debug, String[] env, boolean loadedFromPackedAssets, boolean cacheJSON, boolean development, boolean audioEnabled, boolean forceArcade) {
        // Must stay before the ForcedValue constructions, since each reads isDebug() through this;
        // moved later, they would all see false and never be forced.
        this.debug = debug;
        this.encryptSave = debug;
        this.development = development;

        // Only debug requires all five env entries; otherwise shorter arrays are accepted and
        // missing positions fall back below. A null env fails on its length here or below.
        if (debug && env.length < 5)
            throw new IllegalStateException("Desktop usage: \n\tConfiguration during development under IntellIJ has to be: "
                    + "[../../desktop/assets/spritesIn/ true patternAuthorName false] "
                    + "and empty for the artist jar."
                    + "\ndebug: " + debug + " and length " + env.length);

        // These literals are returned only when forced, that is, in debug; otherwise get hands
        // back the caller's loaded value.
        playerImmortal = new ForcedValue<>(this, false);
        dayForced = new ForcedValue<>(this, 34);
        numberOfChestBought = new ForcedValue<>(this, 10);

        //Tutorial skip for debug
        trainingTutorialHelloShown = new ForcedValue<>(this, true);
        trainingTutorialBuyUpgrade = new ForcedValue<>(this, true);
        trainingTutorialLeagueUnlocked = new ForcedValue<>(this, true);
        leagueTutorialOpenGift = new ForcedValue<>(this, true);
        leagueTutorialOpenChest = new ForcedValue<>(this, true);
        leagueTutorialOpenPotion = new ForcedValue<>(this, true);


        // The audio argument only takes effect in debug; outside it the caller's loaded value is
        // used.
        this.audioEnabled = new ForcedValue<>(this, audioEnabled);
        dailyQuestEnabled = new ForcedValue<>(this, false);
        SDKEnabled = new ForcedValue<>(this, true);

        // Fixed by the debug flag: 1000 in debug and 0 otherwise.
        gemBonus = debug ? 1000 : 0;
        System.out.println(Arrays.toString(env));
        // Positions are 0 skin prefix, 1 HD skin prefix, 2 cached flag, 3 editor author, 4 arcade
        // flag. Example: a three-entry env leaves editorAuthor empty and arcadeBuild equal to
        // forceArcade.
        dynamicSkinPrefix = env.length >= 1 ? env[0] : "";
        dynamicHDSkinPrefix = env.length >= 2 ? env[1] : "";
        // Boolean.parseBoolean is true only for the text true in any letter case; any other entry
        // gives false.
        unpackedAssetsCached = env.length >= 3 && Boolean.parseBoolean(env[2]);
        this.loadFromPackedAssets = loadedFromPackedAssets;
        editorAuthor = env.length >= 4 ? env[3] : "";
        // forceArcade wins on its own; env[4] can only add arcade, never remove it.
        arcadeBuild = forceArcade || (env.length >= 5 && Boolean.parseBoolean(env[4]));
        this.cacheJSON = cacheJSON;
    }


    /**
     * Example: get(getDayForced(), 5) returns 34 in debug and 5 otherwise.
     */
    public static <T> T get(ForcedValue<T> debugValue, T loadedValue) {
        if (debugValue.isForced())
            return debugValue.getValue();
        else return loadedValue;
    }

    public ForcedValue<Integer> getDayForced() {
        return dayForced;
    }

    public ForcedValue<Boolean> getTrainingTutorialHelloShown() {
        return trainingTutorialHelloShown;
    }

    public ForcedValue<Boolean> getTrainingTutorialBuyUpgrade() {
        return trainingTutorialBuyUpgrade;
    }

    public ForcedValue<Boolean> getTrainingTutorialLeagueUnlocked() {
        return trainingTutorialLeagueUnlocked;
    }

    public ForcedValue<Boolean> getLeagueTutorialOpenGift() {
        return leagueTutorialOpenGift;
    }

    public ForcedValue<Boolean> getLeagueTutorialOpenChest() {
        return leagueTutorialOpenChest;
    }

    public ForcedValue<Boolean> getLeagueTutorialOpenPotion() {
        return leagueTutorialOpenPotion;
    }

    public ForcedValue<Integer> getNumberOfChestBought() {
        return numberOfChestBought;
    }

    public ForcedValue<Boolean> getPlayerImmortal() {
        return playerImmortal;
    }

    public ForcedValue<Boolean> getAudioEnabled() {
        return audioEnabled;
    }

    public ForcedValue<Boolean> getDailyQuestEnabled() {
        return dailyQuestEnabled;
    }

    public int getGemBonus() {
        return gemBonus;
    }

    public String getDynamicSkinPrefix() {
        return dynamicSkinPrefix;
    }

    public String getDynamicHDSkinPrefix() {
        return dynamicHDSkinPrefix;
    }

    public boolean isLoadFromPackedAssets() {
        return loadFromPackedAssets;
    }

    public boolean isUnpackedAssetsCached() {
        return unpackedAssetsCached;
    }

    public boolean isCacheJSON() {
        return cacheJSON;
    }

    public String getEditorAuthor() {
        return editorAuthor;
    }

    public boolean isArcadeBuild() {
        return arcadeBuild;
    }

    /**
     * Always equal to the debug argument given to the constructor.
     */
    public boolean isEncryptSave() {
        return encryptSave;
    }

    public ForcedValue<Boolean> getSDKEnabled() {
        return SDKEnabled;
    }


    public boolean isDebug() {
        return debug;
    }

    public boolean isDevelopment() {
        return development;
    }
}

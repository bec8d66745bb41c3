package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.assets.AssetManager;
import com.galrovel.hairdash.utilities.Utility;

/** Loads the sounds and musics of {@link AudioID} through the game's {@link AssetManager}. */
public class AudioAssets {

    private final AssetManager assetManager;

    public AudioAssets(AssetManager assetManager) {
        this.assetManager = Utility.requireNonNull(assetManager);
    }

    public void loadAssets(AudioID... audioIDs) {
        for (AudioID audioID : audioIDs) {
            assetManager.load(audioID.path, audioID.clazz);
        }
    }

    public <T> T getAsset(String path, Class<T> type) {
        return assetManager.get(path, type);
    }
}

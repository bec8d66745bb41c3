/*
 * Wraps a looping libGDX Music asset as an audio event that plays and stops it directly, ignoring
 * the processor passed in. The constructor rejects non-Music ids and applies the volume and
 * looping to the loaded Music.
 */
package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.audio.Music;
import com.galrovel.hairdash.utilities.Utility;

public class GDXMusicEvent implements AudioEvent {

    final AudioID audioID;
    final float volume;
    final Music music;

    public GDXMusicEvent(AudioID audioID, float volume, AudioAssets audioAssets)
    {
        if (audioID.clazz != Music.class) throw new IllegalStateException("Music event only takes audioID of Music: " + audioID);
        this.audioID = audioID;
        this.volume = Utility.checkBounds(volume, 0, 1);
        this.music = audioAssets.getAsset(audioID.path, Music.class);
        this.music.setVolume(volume);
        this.music.setLooping(true);
    }

    /**
     * Reads the Music's live volume, so it reflects setVolume or a volume tween rather than the
     * constructor value.
     */
    @Override
    public float getVolume() { return music.getVolume();}

    @Override
    public void setVolume(float newVolume) {
        music.setVolume(newVolume);
    }

    @Override
    public void play(AudioProcessor audioProcessor) {
        music.play();
    }

    /**
     * Uses Music.stop, so the next play starts the track from the beginning.
     */
    @Override
    public void pause(AudioProcessor audioProcessor) {
        music.stop();
    }

    @Override
    public String getPath() {
        return audioID.path;
    }

    @Override
    public float getPitch() {
        return 1;
    }

    @Override
    public String getTag() {
        return audioID.path;
    }

    @Override
    public boolean isSFX() {
        return false;
    }

}

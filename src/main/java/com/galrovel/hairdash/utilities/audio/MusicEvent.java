/*
 * Describes a looping music track for a processor to play. play and pause hand the event to the
 * processor's playMusic and pauseMusic instead of touching the loaded Music. The constructor
 * rejects non-Music ids, loads the asset and enables looping on it. getPath returns the path as
 * resolved through an internal FileHandle, while getTag returns the raw path.
 */
package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.galrovel.hairdash.utilities.Utility;

public class MusicEvent implements AudioEvent {

    final AudioID audioID;
    final float volume;
    final Music music;
    private final String path;

    public MusicEvent(AudioID audioID, float volume, AudioAssets audioAssets)
    {
        if (audioID.clazz != Music.class) throw new IllegalStateException("Music event only takes audioID of Music: " + audioID);
        this.audioID = audioID;
        this.volume = Utility.checkBounds(volume, 0, 1);
        this.music = audioAssets.getAsset(audioID.path, Music.class);
        this.music.setLooping(true);
        this.path = Gdx.files.internal(audioID.path).toString();
    }

    @Override
    public String getTag() {
        return audioID.path;
    }

    @Override
    public boolean isSFX() {
        return false;
    }


    @Override
    public void play(AudioProcessor audioProcessor) {
        audioProcessor.playMusic(this);
    }

    @Override
    public void pause(AudioProcessor audioProcessor) {
        audioProcessor.pauseMusic();
    }

    @Override
    public float getPitch() {
        return 0;
    }

    /**
     * Equal when id and volume match, so two events for the same track at the same level compare
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MusicEvent)) return false;
        MusicEvent m = (MusicEvent) obj;
        return audioID.equals(m.audioID) && volume == m.volume;
    }

    @Override
    public String getPath() {
        return path;
    }

}

/*
 * Plays a libGDX Sound asset at a stored volume and pitch, centred, ignoring the processor passed
 * in. The constructor rejects non-Sound ids. Pitch starts at 1 and is changed only through
 * setPitch, which GDXPitchedSoundEvent calls before each play.
 */
package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.audio.Sound;
import com.galrovel.hairdash.utilities.Utility;

public class GDXSoundEvent implements AudioEvent {

    final AudioID audioID;
    final Sound sound;
    float pitch;
    float volume;
    boolean loop;

    public GDXSoundEvent(AudioID audioID, float volume, AudioAssets audioAssets)
    {
        this(audioID, volume, false, audioAssets);
    }

    public GDXSoundEvent(AudioID audioID, float volume,  boolean loop, AudioAssets audioAssets)
    {
        if (audioID.clazz != Sound.class) throw new IllegalStateException("Sound event only takes audioID of Sound: " + audioID);

        this.loop = loop;
        this.audioID = audioID;
        this.sound = audioAssets.getAsset(audioID.path, Sound.class);

        this.volume = Utility.checkBounds(volume, 0, 1);
        this.pitch = 1.0f;
    }

    @Override
    public void play(AudioProcessor audioProcessor) {
        // Volume is scaled by 0.7, so 0.5 plays at 0.35. The instance id returned by Sound.play is
        // discarded.
        sound.play(volume * 0.7f, pitch, 0);
    }

    @Override
    public void pause(AudioProcessor audioProcessor) {
        // Called without an instance id, Sound.pause pauses every playing instance of this Sound.
        sound.pause();
    }

    /**
     * Events are equal when built from the same id with the same volume; pitch and loop are not
     * compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GDXSoundEvent)) return false;
        GDXSoundEvent e = (GDXSoundEvent) obj;
        return audioID.equals(e.audioID) && volume == e.volume;
    }

    @Override
    public String getPath() {
        return audioID.path;
    }

    @Override
    public float getPitch() {
        return 1.0f;
    }

    @Override
    public String getTag() {
        return audioID.path;
    }

    @Override
    public boolean isSFX() {
        return true;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    @Override
    public float getVolume() {
        return volume;
    }

}

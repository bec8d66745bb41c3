/*
 * Describes a sound effect with a random pitch offset in whole semitones, played by handing the
 * whole event to the processor's playSFX. The old-style factories take fractional pitch offsets,
 * map them to semitone bounds and round them. The int constructors take semitone bounds directly.
 */
package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.utilities.scene2d.TrigoUtils;

public class PitchedSoundEvent implements AudioEvent {

    final SoundEvent delegate;
    private final AudioID audioID;
    boolean loop;
    int additionalPitchMin;
    int additionalPitchMax;

    /**
     * Symmetric variant: builds the bounds -relativePitch and relativePitch and sends both through
     * the float factory below.
     */
    public static PitchedSoundEvent createOldPitchedSoundEvent(AudioID audioID, float volume, float relativePitch, AudioAssets audioAssets)
    {
        return createOldPitchedSoundEvent(audioID, volume, -relativePitch, relativePitch, audioAssets);
    }

    // Maps pitch factors in [-1, 3] onto semitone offsets in [-12, 12].
    public static PitchedSoundEvent createOldPitchedSoundEvent(AudioID audioID, float volume, float additionalPitchMin, float additionalPitchMax, AudioAssets audioAssets)
    {
        float min = TrigoUtils.linearMapping(-1, 3, -12, 12, 1 + additionalPitchMin);
        float max = TrigoUtils.linearMapping(-1, 3, -12, 12, 1 + additionalPitchMax);
        // Rejects bounds that map to a max below the min, for example when the larger value is
        // passed as additionalPitchMin.
        if (max < min)
            throw new IllegalArgumentException("createOldPitchedSoundEvent max < min : " + min + " " + max);
        // Mapped bounds are rounded with MathUtils.round, so bounds whose mapped values round to
        // the same integer give a fixed offset.
        return new PitchedSoundEvent(audioID, volume, MathUtils.round(min), MathUtils.round(max), audioAssets);
    }

    public PitchedSoundEvent(AudioID audioID, float volume, int relativePitch, boolean loop, AudioAssets audioAssets)
    {
        this(audioID, volume, -relativePitch, relativePitch, loop, audioAssets);
    }

    public PitchedSoundEvent(AudioID audioID, float volume, int relativePitch, AudioAssets audioAssets)
    {
        this(audioID, volume, -relativePitch, relativePitch, audioAssets);
    }

    public PitchedSoundEvent(AudioID audioID, float volume, int additionalPitchMin, int additionalPitchMax, AudioAssets audioAssets)
    {
        this(audioID, volume,  additionalPitchMin, additionalPitchMax, false, audioAssets);
    }

    public PitchedSoundEvent(AudioID audioID, float volume, int additionalPitchMin, int additionalPitchMax, boolean loop, AudioAssets audioAssets)
    {
        this.audioID = audioID;
        this.loop = loop;
        this.additionalPitchMin = additionalPitchMin;
        this.additionalPitchMax = additionalPitchMax;
        this.delegate = new SoundEvent(audioID, volume, audioAssets);
    }

    @Override
    public void play(AudioProcessor audioProcessor) {
        // Whether and how the event sounds depends on the processor; the delegate is used only for
        // pause.
        audioProcessor.playSFX(this);
    }

    @Override
    public void pause(AudioProcessor audioProcessor) {
        delegate.pause(audioProcessor);
    }

    @Override
    public String getPath() {
        return audioID.path;
    }

    /**
     * Draws a new offset on each call, so repeated reads for one play can differ.
     */
    @Override
    public float getPitch() {
        return pitch();
    }

    @Override
    public String getTag() {
        return audioID.path;
    }

    @Override
    public boolean isSFX() {
        return true;
    }

    /**
     * Equal when the semitone bounds match and the delegates compare equal; loop is not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PitchedSoundEvent)) return false;
        PitchedSoundEvent e = (PitchedSoundEvent) obj;
        return additionalPitchMin == e.additionalPitchMin && additionalPitchMax == e.additionalPitchMax && delegate.equals(e.delegate);
    }

    /**
     * Uniform integer offset, both bounds inclusive. The +12 and -12 cancel: bounds -3 and 3 draw
     * from 9..15 and return -3..3.
     */
    private int pitch() {
        return MathUtils.random(additionalPitchMin + 12, additionalPitchMax + 12) - 12;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setAdditionalPitchMin(int additionalPitchMin) {
        this.additionalPitchMin = additionalPitchMin;
    }

    public void setAdditionalPitchMax(int additionalPitchMax) {
        this.additionalPitchMax = additionalPitchMax;
    }

}

/*
 * Plays a GDXSoundEvent at a random pitch chosen on each play. The pitch is 1 plus a random offset
 * between the two bounds, clamped, and is written into the delegate just before it plays. The
 * bounds and loop flag can be changed through setters, while the sound and volume are fixed in the
 * delegate at construction.
 */
package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.math.MathUtils;

public class GDXPitchedSoundEvent implements AudioEvent {

    final GDXSoundEvent delegate;
    private final AudioID audioID;
    boolean loop;
    float additionalPitchMin;
    float additionalPitchMax;

    /**
     * Symmetric range: relativePitch 0.2 gives offsets in [-0.2, 0.2], so pitches between 0.8 and
     * 1.2.
     */
    public static GDXPitchedSoundEvent createGDXPitchedSoundEvent(AudioID audioID, float volume, float relativePitch, AudioAssets audioAssets)
    {
        return createGDXPitchedSoundEvent(audioID, volume, -relativePitch, relativePitch, audioAssets);
    }

    public static GDXPitchedSoundEvent createGDXPitchedSoundEvent(AudioID audioID, float volume, float additionalPitchMin, float additionalPitchMax, AudioAssets audioAssets)
    {
        return new GDXPitchedSoundEvent(audioID, volume, additionalPitchMin, additionalPitchMax, audioAssets);
    }

    public GDXPitchedSoundEvent(AudioID audioID, float volume, float relativePitch, boolean loop, AudioAssets audioAssets)
    {
        this(audioID, volume, -relativePitch, relativePitch, loop, audioAssets);
    }

    public GDXPitchedSoundEvent(AudioID audioID, float volume, float relativePitch, AudioAssets audioAssets)
    {
        this(audioID, volume, -relativePitch, relativePitch, audioAssets);
    }

    public GDXPitchedSoundEvent(AudioID audioID, float volume, float additionalPitchMin, float additionalPitchMax, AudioAssets audioAssets)
    {
        this(audioID, volume, additionalPitchMin, additionalPitchMax, false, audioAssets);
    }

    public GDXPitchedSoundEvent(AudioID audioID, float volume, float additionalPitchMin, float additionalPitchMax, boolean loop, AudioAssets audioAssets)
    {
        this.audioID = audioID;
        this.loop = loop;
        this.additionalPitchMin = additionalPitchMin;
        this.additionalPitchMax = additionalPitchMax;

        this.delegate = new GDXSoundEvent(audioID, volume, audioAssets);
    }

    @Override
    public void play(AudioProcessor audioProcessor) {
        float pitch = pitch();

        // The pitch must be set before the delegate plays, because GDXSoundEvent reads its pitch
        // field at play time.
        delegate.setPitch(pitch);
        // Plays the delegate directly, so the sounds-enabled check happens only if this event was
        // reached through the processor's playSFX.
        delegate.play(audioProcessor);
    }

    @Override
    public void pause(AudioProcessor audioProcessor) {
        delegate.pause(audioProcessor);
    }

    @Override
    public String getPath() {
        return delegate.getPath();
    }

    /**
     * Draws a new random value, so it need not match the pitch used by the last play.
     */
    @Override
    public float getPitch() {
        return pitch();
    }

    @Override
    public String getTag() {
        return delegate.getTag();
    }

    @Override
    public boolean isSFX() {
        return true;
    }

    /**
     * Equal when the offset bounds match and the delegates match on id and volume; the loop flag
     * is not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GDXPitchedSoundEvent)) return false;
        GDXPitchedSoundEvent e = (GDXPitchedSoundEvent) obj;
        return additionalPitchMin == e.additionalPitchMin && additionalPitchMax == e.additionalPitchMax && delegate.equals(e.delegate);
    }

    // Random offset around the base pitch of 1, kept within the playable range.
    private float pitch() {
        // With bounds -0.8 and 0.8 the raw value spans 0.2 to 1.8, and anything below 0.5 is
        // raised to 0.5.
        return MathUtils.clamp(1.0f + (MathUtils.random(additionalPitchMin, additionalPitchMax)), 0.5f, 2.0f);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setAdditionalPitchMin(float additionalPitchMin) {
        this.additionalPitchMin = additionalPitchMin;
    }

    public void setAdditionalPitchMax(float additionalPitchMax) {
        this.additionalPitchMax = additionalPitchMax;
    }

}

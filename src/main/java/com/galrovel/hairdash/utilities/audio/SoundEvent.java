/*
 * Describes one sound effect for an AudioProcessor. The constructor accepts only IDs whose class
 * is Sound and fetches that Sound from AudioAssets. play hands the event itself to the processor,
 * while pause hands over only the tag.
 */
package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.galrovel.hairdash.utilities.Utility;

public class SoundEvent implements AudioEvent
{
	private final String path;
	final AudioID audioID;
	final Sound sound;
	float volume;
	boolean loop;

	public SoundEvent(AudioID audioID, float volume, AudioAssets audioAssets)
	{
		this(audioID, volume, false, audioAssets);
	}

	public SoundEvent(AudioID audioID, float volume, boolean loop, AudioAssets audioAssets)
	{
		// Rejects IDs meant for other asset types before any lookup, so getAsset is only ever
		// asked for a Sound.
		if (audioID.clazz != Sound.class)
		{
			throw new IllegalStateException("Sound event only takes audioID of Sound: " + audioID);
		}
		this.loop = loop;
		this.audioID = audioID;
		this.sound = audioAssets.<Sound>getAsset(audioID.path, Sound.class);
		this.volume = Utility.checkBounds(volume, 0f, 1f);

		// Unlike getTag, which returns the raw ID path, getPath returns this string form of the
		// internal file handle.
		path = Gdx.files.internal(audioID.path).toString();
	}

	@Override
	public String getTag()
	{
		return audioID.path;
	}

	@Override
	public boolean isSFX()
	{
		return true;
	}

	@Override
	public void play(AudioProcessor audioProcessor)
	{
		audioProcessor.playSFX(this);
	}

	@Override
	public void pause(AudioProcessor audioProcessor)
	{
		audioProcessor.pauseSFXs(getTag());
	}

	@Override
	public float getPitch()
	{
		return 0;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof SoundEvent))
		{
			return false;
		}
		SoundEvent e = (SoundEvent) obj;
		// Two events match when both the ID and the volume match; the loop flag is not compared.
		return audioID.equals(e.audioID)
				&& volume == e.volume;
	}

	@Override
	public void setVolume(float volume)
	{
		this.volume = volume;
	}

	public void setLoop(boolean loop)
	{
		this.loop = loop;
	}

	@Override
	public String getPath()
	{
		return path;
	}
}

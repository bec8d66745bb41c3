package com.galrovel.hairdash.utilities.manager;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

/**
 * Eager singleton holding loaded sounds and looping music; every static play and stop method goes
 * through INSTANCE.
 */
public class AudioManager {
    public static final float SOUND_VOLUME = 0.7f;
    private static final float MUSIC_VOLUME = 0.6f;
    private static final float SOUND_PITCH = 1.0f;

    public static final int NO_SOUND_ID = -1;

    private static AudioManager INSTANCE = new AudioManager();
    private final HashMap<AssetDescriptor<Sound>, Sound> soundMap;
    private final HashMap<AssetDescriptor<Music>, Music> musicMap;
    private boolean mute = false;

    public static AudioManager getINSTANCE() {
        return INSTANCE;
    }

    private AudioManager() {
        soundMap = new HashMap<>();
        musicMap = new HashMap<>();
    }

    /**
     * The asset must already be loaded in the manager. Music always loops, and registering the
     * same descriptor again replaces the earlier entry.
     */
    public void registerMusic(AssetDescriptor<Music> file, AssetManager manager) {
        Music music = manager.get(file);
        music.setLooping(true);
        musicMap.put(file, music);
    }

    public void registerSound(AssetDescriptor<Sound> file, AssetManager manager) {
        Sound sound = manager.get(file);
        soundMap.put(file, sound);
    }

    /**
     * @see #playSound(String, float, float)
     */
    public static long playSound(String name) {
        return playSound(name, SOUND_VOLUME, SOUND_PITCH);
    }

    /**
     * @see #playSound(String, float, float)
     */
    public static long playSound(String name, float volume) {
        return playSound(name, volume, SOUND_PITCH);
    }


    /**
     * Plays the sound with the given name and returns its id, or
     * {@link #NO_SOUND_ID} when muted.
     * Throws an exception if the sound isn't found.
     */
    public static long playSound(String name, float volume, float pitch) {
        // While muted nothing plays, and callers get NO_SOUND_ID instead of a real sound id.
        if (INSTANCE.mute) return NO_SOUND_ID;

        Sound sound = null;
        // Lookup is by file name, not by descriptor, so this is a linear scan. If two descriptors
        // share a file name, the one iterated last wins.
        for (AssetDescriptor<Sound> file : INSTANCE.soundMap.keySet())
            if (file.fileName.equals(name)) sound = INSTANCE.soundMap.get(file);
        if (sound == null)
            throw new IllegalArgumentException("Unknown sound " + name);
        return sound.play(volume, pitch, 0f);
    }

    /**
     * @see #playMusic(AssetDescriptor, float)
     */
    public static void playMusic(AssetDescriptor<Music> name) {
        playMusic(name, MUSIC_VOLUME);
    }

    /**
     * Gets the registered music, sets its volume and plays it.
     * Throws an exception if the music with the given name isn't found.
     * <p>
     * <b>Be aware when you use this method several times, as it will
     * overlap music tracks.</b>
     *
     * @param name   descriptor of the registered music
     * @param volume The desired volume, between 0 and 1
     */
    public static void playMusic(AssetDescriptor<Music> name, float volume) {
        // While muted, the track is neither started nor given the new volume. Stopping music still
        // works while muted.
        if (INSTANCE.mute) return;

        Music music = getMusic(name);
        music.setVolume(volume);
        music.play();
    }

    /**
     * Stops every registered track, including ones that were never started.
     */
    public static void stopMusics() {
        for (Music music : INSTANCE.musicMap.values())
            music.stop();
    }

    /**
     * Stops the given music, if it's been found.
     * <p>
     * Throws an exception if the music with the given name isn't found.
     *
     * @param name descriptor of the registered music
     */
    public static void stopMusic(AssetDescriptor<Music> name) {
        getMusic(name).stop();
    }

    /**
     * Attempts to find the music file with the given name.
     *
     * @param name descriptor of the registered music
     * @return {@link Music} object if found
     */
    private static Music getMusic(AssetDescriptor<Music> name) {
        // Unlike playSound, this matches by descriptor equality, not by file name.
        Music music = INSTANCE.musicMap.get(name);
        if (music == null)
            throw new IllegalArgumentException("Unknown audio " + name);
        return music;
    }
}

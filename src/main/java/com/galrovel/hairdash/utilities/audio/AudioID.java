/*
 * Catalogues every audio asset the game loads. Each constant pairs a relative asset path with the
 * libGDX class it must be loaded as, Sound or Music. Event classes pass the path to
 * AudioAssets.getAsset and reuse it as the event's tag. They also compare the class, so a constant
 * is accepted only by the matching kind of event.
 */
package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public enum AudioID {

    /**
     * Sound.class entries are short effects. GDXSoundEvent, and GDXPitchedSoundEvent through it,
     * throw IllegalStateException for any constant not declared with Sound.class.
     */
    LORD_PUNCH1("data/audio/sounds/lord/punch1.wav",Sound.class),
    LORD_PUNCH2("data/audio/sounds/lord/punch2.wav",Sound.class),
    LORD_GENERIC_WHOOSH_PUNCH("data/audio/sounds/lord/whoosh.wav",Sound.class),
    LORD_WHOOSH_PUNCH1("data/audio/sounds/lord/whoosh_punch1.wav",Sound.class),
    LORD_FLESH_PUNCH1("data/audio/sounds/lord/flesh_punch1.wav",Sound.class),
    LORD_FLESH_PUNCH2("data/audio/sounds/lord/flesh_punch2.wav",Sound.class),
    LORD_VOICE_ATTACK1("data/audio/sounds/lord/vo_attack1.wav",Sound.class),
    LORD_VOICE_ATTACK2("data/audio/sounds/lord/vo_attack2.wav",Sound.class),
    LORD_VOICE_ATTACK3("data/audio/sounds/lord/vo_attack3.wav",Sound.class),
    LORD_LANDING_ON_STAGE("data/audio/sounds/lord/landing_on_stage.wav",Sound.class),
    LORD_SWORD1("data/audio/sounds/lord/sword1.wav",Sound.class),

    /**
     * Music.class entries are streamed tracks. GDXMusicEvent and MusicEvent reject anything else
     * and set these to loop, so they play until stopped.
     */
    MUSIC_1("data/audio/music/level_theme.mp3",Music.class),
    DRUMS("data/audio/music/drums_only.mp3", Music.class),
    BASS("data/audio/music/bass_only.mp3", Music.class),
    MUSIC_2("data/audio/music/intro.mp3",Music.class),
    WIND("data/audio/music/ambiences/windy.wav",Music.class),

    TRIAL_START("data/audio/sounds//trials/start.wav",Sound.class),
    TRIAL_END("data/audio/sounds//trials/end.wav",Sound.class),

    ENEMY_SHIELD_HIT("data/audio/sounds/enemies/shield/hit.wav",Sound.class),
    ENEMY_SHIELD_DEATH("data/audio/sounds/enemies/shield/death.wav",Sound.class),

    ENEMY_STANDARD_HIT1("data/audio/sounds/enemies/standard/hit1.wav",Sound.class),
    ENEMY_STANDARD_HIT2("data/audio/sounds/enemies/standard/hit2.wav",Sound.class),
    ENEMY_STANDARD_DEATH("data/audio/sounds/enemies/standard/death.wav",Sound.class),

    ENEMY_ARCHER_DEATH("data/audio/sounds/enemies/archer/death.wav",Sound.class),
    ARROW_GOING_UP("data/audio/sounds/enemies/archer/arrow_up.wav",Sound.class),
    ARROW_GOING_UP2("data/audio/sounds/enemies/archer/arrow_up2.wav",Sound.class),
    ARROW_FIRST_ATTACK_FEEDBACK("data/audio/sounds/enemies/archer/arrow_first_attack_feedback.wav",Sound.class),
    ARROW_LANDING("data/audio/sounds/enemies/archer/arrow_landing.wav",Sound.class),

    ENEMY_TANK_HIT("data/audio/sounds/enemies/tank/hit.wav",Sound.class),
    ENEMY_TANK_DEATH("data/audio/sounds/enemies/tank/death.wav",Sound.class),

    ENEMY_BOMB_HIT("data/audio/sounds/enemies/bomb/hit.wav",Sound.class),
    ENEMY_BOMB_LAND("data/audio/sounds/enemies/bomb/land.wav",Sound.class),
    ENEMY_BOMB_DEATH("data/audio/sounds/enemies/bomb/death.wav",Sound.class),
    ENEMY_BOMB_RUN1("data/audio/sounds/enemies/bomb/run1.wav",Sound.class),
    ENEMY_BOMB_RUN2("data/audio/sounds/enemies/bomb/run2.wav",Sound.class),

    ENEMY_SWIFT_DEATH("data/audio/sounds/enemies/swift/death.wav",Sound.class),
    ENEMY_SWIFT_DODGE("data/audio/sounds/enemies/swift/dodge.wav",Sound.class),

    GETTING_SWORD_BEGIN("data/audio/sounds/in_game_effects/getting_sword_begin.wav",Sound.class),
    GETTING_SWORD_END("data/audio/sounds/in_game_effects/getting_sword_end.wav",Sound.class),

    SPAWNING_ARCANE("data/audio/sounds/in_game_effects/spawning_arcane.wav",Sound.class),
    GETTING_ARCANE("data/audio/sounds/in_game_effects/getting_arcane.wav",Sound.class);

    /**
     * Relative asset path. GDX events also return it as their tag and path, so two events built
     * from the same constant share a tag.
     */
    public final String path;
    /**
     * Expected asset type. The event constructors compare it by identity against Sound.class or
     * Music.class.
     */
    public final Class<?> clazz;

    AudioID(String path, Class<?> clazz) {
        this.path = path;
        this.clazz = clazz;
    }

    /**
     * Readable form used in the event constructors' exception messages, e.g.
     * AudioID.WIND(path=..., clazz=...) when WIND is passed to a sound event.
     */
    @Override
    public String toString() {
        return "AudioID." + name() + "(path=" + path + ", clazz=" + clazz + ")";
    }
}

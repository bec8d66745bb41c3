/*
 * Drives the combat music track from string game events. The first round start begins playback,
 * and every handled event tweens the track's volume through the shared TweenManager fetched from
 * ServiceProvider. A round start raises the volume to 0.7, while a round end or a menu lowers it
 * to 0.4, so the track keeps playing underneath.
 */
package com.galrovel.hairdash.game.main.audio_controllers.lords;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;
import com.galrovel.hairdash.utilities.audio.BaseAudioController;
import com.galrovel.hairdash.utilities.audio.GDXMusicEventAccessor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class CombatMusicAudioController extends BaseAudioController {

    public static final String ROUND_STARTED = "ROUND_STARTED";
    public static final String ROUND_ENDED = "ROUND_ENDED";
    public static final String IN_MENU = "IN_MENU";
    /**
     * Shares ROUND_STARTED's string, so an intro event takes the same branch in onEvent and also
     * starts the music.
     */
    public static final String INTRO_STARTED = ROUND_STARTED;
    public static final String GAME_STARTED = "GAME_STARTED";


    private final AudioEvent combatMusic;
    private final AudioEvent drumsOnly;
    private final AudioEvent bassOnly;
    /**
     * Guards playEvent so later ROUND_STARTED events only restore the volume instead of playing
     * the track again.
     */
    private boolean musicStarted = false;

    private CombatMusicAudioController(AudioAssets audioAssets, AudioProcessor audioProcessor) {
        combatMusic = audioProcessor.createMusicEvent(AudioID.MUSIC_1, 0.7f, audioAssets);
        drumsOnly = audioProcessor.createMusicEvent(AudioID.DRUMS, 0.7f, audioAssets);
        bassOnly = audioProcessor.createMusicEvent(AudioID.BASS, 0.7f, audioAssets);
    }

    public static AudioController create(AudioAssets audioAssets, AudioProcessor audioProcessor) {
        return new CombatMusicAudioController(audioAssets, audioProcessor);
    }

    /**
     * Pauses the combat track; the drum and bass events are not touched here.
     */
    public void pause() {
        pauseEvent(combatMusic);
    }

    @Override
    public void onEvent(String event) {
        final TweenManager tweenManager = ServiceProvider.get(TweenManager.class);
        System.out.println("Tween.getRegisteredAccessor(AudioEvent.class) = " + Tween.getRegisteredAccessor(AudioEvent.class));
        if (event.equals(ROUND_STARTED)) {
            if (!musicStarted) {
                playEvent(combatMusic);
                musicStarted = true;
            }
            Tween.to(combatMusic, GDXMusicEventAccessor.VOLUME, 2f).target(0.7f).start(tweenManager);
        } else if (event.equals(ROUND_ENDED)) {
            // A round end fades faster than a menu transition, 1 against 2 time units, to the same
            // 0.4 level; GAME_STARTED and any other string match no branch and change nothing.
            Tween.to(combatMusic, GDXMusicEventAccessor.VOLUME, 1f).target(0.4f).start(tweenManager);
        } else if (event.equals(IN_MENU)) {
            Tween.to(combatMusic, GDXMusicEventAccessor.VOLUME, 2f).target(0.4f).start(tweenManager);
        }
    }
}

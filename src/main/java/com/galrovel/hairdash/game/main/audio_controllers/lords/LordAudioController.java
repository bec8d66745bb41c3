/*
 * Plays a lord's combat sounds from direct calls by game code rather than through onEvent, picking
 * and layering samples at random. Swings choose whooshes by the struck enemy's AudioTextureType.
 * Hits stack an impact, an occasional sword clang and an occasional voice line. The constructor
 * loads every AudioEvent up front, so each later call only triggers playback.
 */
package com.galrovel.hairdash.game.main.audio_controllers.lords;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.audio_controllers.AudioTextureType;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.EnemyAudioController;
import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;
import com.galrovel.hairdash.utilities.audio.BaseAudioController;

public class LordAudioController extends BaseAudioController {


    private final ObjectMap<String, Runnable> mapping;
    private AudioEvent genericWoosh;
    private AudioEvent wooshPunch1;
    private AudioEvent punch1;
    private AudioEvent punch2;
    private AudioEvent fleshPunch1;
    private AudioEvent fleshPunch2;
    private AudioEvent sword1;
    private AudioEvent voAttack1;
    private AudioEvent voAttack2;
    private AudioEvent voAttack3;
    private AudioEvent landingOnStage;

    public static AudioController create(AudioAssets audioAssets, AudioProcessor audioProcessor) {
        return new LordAudioController(audioAssets, audioProcessor);
    }

    private LordAudioController(AudioAssets audioAssets, AudioProcessor audioProcessor) {
        genericWoosh = audioProcessor.createOldPitchedSoundEvent(AudioID.LORD_GENERIC_WHOOSH_PUNCH, 0.45f, -0.3f, 0f, audioAssets);
        wooshPunch1 = audioProcessor.createOldPitchedSoundEvent(AudioID.LORD_WHOOSH_PUNCH1, 0.45f, -0.3f, 0f, audioAssets);
        punch1 = audioProcessor.createOldPitchedSoundEvent(AudioID.LORD_PUNCH1, 0.4f, 0.1f, audioAssets);
        // Reuses the LORD_PUNCH1 sample with arguments that differ from punch1's, giving playPunch
        // a second variant of the same hit.
        punch2 = audioProcessor.createOldPitchedSoundEvent(AudioID.LORD_PUNCH1, 0.4f, -0.1f, 0f, audioAssets);
        fleshPunch1 = audioProcessor.createOldPitchedSoundEvent(AudioID.LORD_FLESH_PUNCH1, 0.4f, 0.4f, audioAssets);
        fleshPunch2 = audioProcessor.createOldPitchedSoundEvent(AudioID.LORD_FLESH_PUNCH2, 0.4f, 0.4f, audioAssets);
        sword1 = audioProcessor.createOldPitchedSoundEvent(AudioID.LORD_SWORD1, 0.3f, 0.1f, audioAssets);
        voAttack1 = audioProcessor.createOldPitchedSoundEvent(AudioID.LORD_VOICE_ATTACK1, 0.45f, -0.1f, 0f, audioAssets);
        voAttack2 = audioProcessor.createOldPitchedSoundEvent(AudioID.LORD_VOICE_ATTACK2, 0.45f, -0.1f, 0f, audioAssets);
        voAttack3 = audioProcessor.createOldPitchedSoundEvent(AudioID.LORD_VOICE_ATTACK3, 0.45f, -0.1f, 0f, audioAssets);

        landingOnStage = audioProcessor.createSoundEvent(AudioID.LORD_LANDING_ON_STAGE, 0.45f, audioAssets);

        mapping = new ObjectMap<>();
    }

    @Override
    public void onEvent(String event) {
    }

    public void startLandingOnStage() {
        playEvent(landingOnStage);
    }

    /**
     * BIG_FLESH and SLAMMING_HEAD get the generic whoosh alone; every other type gets wooshPunch1
     * plus, one time in four, the generic whoosh layered on top.
     */
    public void startPunchWhoosh(EnemyAudioController audioController) {
        switch (audioController.getAudioTextureType()) {
            case BIG_FLESH:
            case SLAMMING_HEAD:
                playEvent(genericWoosh);
                break;
            default:
                playEvent(wooshPunch1);
                // MathUtils.random(1, 4) includes both ends, so matching 4 gives a 1-in-4 chance.
                if (MathUtils.random(1, 4) == 4) {
                    playEvent(genericWoosh);
                }
                break;
        }
    }

    /**
     * Order for each hit: stopPunch, then one impact sample chosen by texture type, then a 1-in-6
     * chance of a voice line.
     */
    public void punchHit(EnemyAudioController audioController) {
        stopPunch();
        playPunch(audioController);
        playVoice();
    }

    public void swordHit(EnemyAudioController audioController) {
        // A sword hit clangs on about half the calls, then always runs the full punch sequence as
        // well.
        if (MathUtils.random(0, 1) == 1) {
            playEvent(sword1);
        }
        punchHit(audioController);
    }

    private void stopPunch() {
    }

    private void playVoice() {
        // About one hit in six triggers a voice attack, and each of the three lines is equally
        // likely.
        if (MathUtils.random(1, 6) == 6) {
            playEvent(randomVoiceAttack());
        }
    }

    private void playPunch(EnemyAudioController audioController) {
        final AudioTextureType type = audioController.getAudioTextureType();
        switch (type) {
            case BIG_FLESH:
                // BIG_FLESH splits evenly between the two flesh samples; other types pick punch1
                // on a roll of 1 to 3 and punch2 on a 4, a 3:1 split.
                playEvent(MathUtils.randomBoolean() ? fleshPunch2 : fleshPunch1);
                break;
            default:
                playEvent(MathUtils.random(1, 4) <= 3 ? punch1 : punch2);
        }
    }

    private AudioEvent randomVoiceAttack() {
        // Returns voAttack3 for a roll of 3; the default branch covers it because random(1, 3)
        // never exceeds 3.
        switch (MathUtils.random(1, 3)) {
            case 1:
                return voAttack1;
            case 2:
                return voAttack2;
            default:
                return voAttack3;
        }
    }
}

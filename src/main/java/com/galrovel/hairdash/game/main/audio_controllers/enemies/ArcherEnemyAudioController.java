/*
 * Sound controller for the archer enemy. The private constructor builds every sound event once
 * through createOldPitchedSoundEvent, with fixed float settings per sound. Its audible sounds come
 * from direct calls to fire, firstAttackFeedback and arrowLanding, not from event strings. The
 * four handlers reached through EnemyAudioController.onEvent have empty bodies, and
 * getAudioTextureType keeps the base value NOT_IMPORTANT.
 */
package com.galrovel.hairdash.game.main.audio_controllers.enemies;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;

public class ArcherEnemyAudioController extends EnemyAudioController {

    private final AudioEvent hit1;
    private final AudioEvent hit2;
    private final AudioEvent land;
    private final AudioEvent death;
    private final AudioEvent fire;
    private final AudioEvent fire2;

    private final AudioEvent firstAttackFeedback;

    private final AudioEvent arrowLanding;

    public static AudioController create(final AudioAssets audioAssets, final AudioProcessor audioProcessor) {
        return new ArcherEnemyAudioController(audioAssets, audioProcessor);
    }

    private ArcherEnemyAudioController(final AudioAssets audioAssets, final AudioProcessor audioProcessor) {
        hit1 = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_ARCHER_DEATH, 0.35f, 0.1f, audioAssets);
        hit2 = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_STANDARD_HIT2, 0.35f, -0.1f, 0f, audioAssets);
        land = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_SHIELD_HIT, 0.5f, 0.5f, audioAssets);
        death = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_ARCHER_DEATH, 0.5f, 0.0f, 0.1f, audioAssets);
        fire = audioProcessor.createOldPitchedSoundEvent(AudioID.ARROW_GOING_UP, 0.7f, 0.4f, 0.15f, audioAssets);
        fire2 = audioProcessor.createOldPitchedSoundEvent(AudioID.ARROW_GOING_UP2, 0.7f, 0.3f, 0.25f, audioAssets);

        firstAttackFeedback = audioProcessor.createOldPitchedSoundEvent(AudioID.ARROW_FIRST_ATTACK_FEEDBACK, 0.6f, 0f,
                0f, audioAssets);

        arrowLanding = audioProcessor.createOldPitchedSoundEvent(AudioID.ARROW_LANDING, 0.4f, 0.2f, 0.2f, audioAssets);
    }

    @Override
    public void hitEvent() {}

    @Override
    public void startRunEvent() {
        // no run event
    }

    @Override
    public void landEvent() {}

    @Override
    public void deathEvent() {}

    public void fire() {
        // MathUtils.randomBoolean gives each of the two firing sounds an even chance, so repeated
        // shots switch unpredictably between fire and fire2 instead of replaying one clip.
        playEvent(MathUtils.randomBoolean() ? fire : fire2);
    }

    /**
     * Reached only by direct call from game code, since no event string in onEvent leads here.
     */
    public void firstAttackFeedback(){
        playEvent(firstAttackFeedback);
    }

    /**
     * Likewise reached only by direct call; it plays the landing event built in the constructor.
     */
    public void arrowLanding(){
        playEvent(arrowLanding);
    }
}

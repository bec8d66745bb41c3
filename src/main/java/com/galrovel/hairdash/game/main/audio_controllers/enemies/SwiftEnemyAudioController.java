/*
 * Sound controller for the swift enemy, reacting only to DEATH and SWITCH_SIDE from
 * EnemyAudioController.onEvent. death plays on DEATH and dodge plays on SWITCH_SIDE, while HIT,
 * LAND and START_RUN stay silent. Both events are built once in the private constructor and reused
 * on every play.
 */
package com.galrovel.hairdash.game.main.audio_controllers.enemies;

import com.galrovel.hairdash.game.main.audio_controllers.AudioTextureType;
import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;

public class SwiftEnemyAudioController extends EnemyAudioController {

    private final AudioEvent death;
    private final AudioEvent dodge;

    public static AudioController create(final AudioAssets audioAssets, final AudioProcessor audioProcessor) {
        return new SwiftEnemyAudioController(audioAssets, audioProcessor);
    }

    private SwiftEnemyAudioController(final AudioAssets audioAssets, final AudioProcessor audioProcessor) {
        death = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_SWIFT_DEATH, 0.45f, -0.3f, 0.1f, audioAssets);
        dodge = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_SWIFT_DODGE, 0.5f, 0f, 0.2f, audioAssets);
    }

    @Override
    public void hitEvent() {
    }

    @Override
    public void startRunEvent() {
    }

    @Override
    public void landEvent() {
    }

    @Override
    public void deathEvent() {
        playEvent(death);
    }

    /**
     * Overrides the base no-op, so a side switch plays the dodge sound.
     */
    @Override
    public void switchSideEvent() {
        playEvent(dodge);
    }

    /**
     * Reports SLAMMING_HEAD instead of the base NOT_IMPORTANT.
     */
    @Override
    public AudioTextureType getAudioTextureType() { return AudioTextureType.SLAMMING_HEAD; }
}

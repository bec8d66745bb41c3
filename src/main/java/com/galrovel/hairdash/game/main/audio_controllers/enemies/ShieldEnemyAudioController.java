/*
 * Sound controller for the shield enemy. The private constructor builds hit, land and death events
 * once. The HIT, LAND and DEATH strings from EnemyAudioController.onEvent each play one of them,
 * while START_RUN and SWITCH_SIDE stay silent.
 */
package com.galrovel.hairdash.game.main.audio_controllers.enemies;

import com.galrovel.hairdash.game.main.audio_controllers.AudioTextureType;
import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;

public class ShieldEnemyAudioController extends EnemyAudioController {

    private final AudioEvent hit;
    private final AudioEvent land;
    private final AudioEvent death;

    private float pitchOffset = -0.3f;

    public static AudioController create(final AudioAssets audioAssets, final AudioProcessor audioProcessor) {
        return new ShieldEnemyAudioController(audioAssets, audioProcessor);
    }

    private ShieldEnemyAudioController(final AudioAssets audioAssets, final AudioProcessor audioProcessor) {
        // Hit and land share the ENEMY_SHIELD_HIT asset and differ only in the second float
        // setting, 0.3 against 0.5, so one asset serves two events.
        hit = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_SHIELD_HIT, 0.5f, 0.3f, audioAssets);
        land = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_SHIELD_HIT, 0.5f, 0.5f, audioAssets);
        // Death uses the five-argument overload, passing an extra float setting of 0.3 to the
        // processor.
        death = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_SHIELD_DEATH, 0.5f, -0.2f, 0.3f, audioAssets);
    }

    private int counter = 0;

    @Override
    public void hitEvent() {
        playEvent(hit);
    }

    @Override
    public void startRunEvent() {
        // no run event
    }

    @Override
    public void landEvent() {
        playEvent(land);

    }

    @Override
    public void deathEvent() {
        playEvent(death);
    }

    @Override
    public AudioTextureType getAudioTextureType() { return AudioTextureType.NOT_IMPORTANT; }
}

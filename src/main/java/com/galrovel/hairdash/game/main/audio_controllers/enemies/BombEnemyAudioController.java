/*
 * Sound controller for the bomb enemy, reacting to the HIT, LAND and DEATH strings dispatched by
 * EnemyAudioController.onEvent. Five sound events are built once in the private constructor. hit,
 * land and death each play their own event, while START_RUN and SWITCH_SIDE produce no sound.
 */
package com.galrovel.hairdash.game.main.audio_controllers.enemies;

import com.galrovel.hairdash.game.main.audio_controllers.AudioTextureType;
import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;

public class BombEnemyAudioController extends EnemyAudioController {

    private final AudioEvent hit;
    private final AudioEvent land;
    private final AudioEvent death;
    private final AudioEvent run1;
    private final AudioEvent run2;

    public static AudioController create(final AudioAssets audioAssets, final AudioProcessor audioProcessor) {
        return new BombEnemyAudioController(audioAssets, audioProcessor);
    }

    /**
     * Most sounds use the four-argument overload; only death uses the five-argument one, whose
     * extra float goes straight to the AudioProcessor.
     */
    private BombEnemyAudioController(final AudioAssets audioAssets, final AudioProcessor audioProcessor) {
        hit = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_BOMB_HIT, 0.5f, 0.0f, audioAssets);
        land = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_BOMB_LAND, 0.5f, 0.0f, audioAssets);
        death = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_BOMB_DEATH, 0.4f, 0.0f, 0.1f, audioAssets);
        run1 = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_BOMB_RUN1, 0.8f, 0.0f, audioAssets);
        run2 = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_BOMB_RUN2, 0.8f, 0.0f, audioAssets);
    }

    @Override
    public void hitEvent() {
        playEvent(hit);
    }

    @Override
    public void startRunEvent() {
    }

    @Override
    public void landEvent() {
        playEvent(land);
    }

    @Override
    public void deathEvent() {
        playEvent(death);
    }

    /**
     * Returns the same value as the base default; the override keeps it fixed for this enemy even
     * if the default changes.
     */
    @Override
    public AudioTextureType getAudioTextureType() { return AudioTextureType.NOT_IMPORTANT; }
}

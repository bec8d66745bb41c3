/*
 * Sound controller for the tank enemy. Hit, land and death events are built once in the private
 * constructor. DEATH always plays death, HIT plays hit only on a random share of calls, and LAND,
 * START_RUN and SWITCH_SIDE stay silent. getAudioTextureType reports BIG_FLESH instead of the base
 * NOT_IMPORTANT.
 */
package com.galrovel.hairdash.game.main.audio_controllers.enemies;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.game.main.audio_controllers.AudioTextureType;
import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;

public class TankEnemyAudioController extends EnemyAudioController {

    private final AudioEvent hit;
    private final AudioEvent land;
    private final AudioEvent death;

    public static AudioController create(final AudioAssets audioAssets, final AudioProcessor audioProcessor) {
        return new TankEnemyAudioController(audioAssets, audioProcessor);
    }

    private TankEnemyAudioController(final AudioAssets audioAssets, final AudioProcessor audioProcessor) {
        hit = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_TANK_HIT, 0.45f, -0.55f, -0.1f, audioAssets);
        land = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_SHIELD_HIT, 0.5f, 0.5f, audioAssets);
        death = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_TANK_DEATH, 0.4f, 0.4f, audioAssets);
    }

    @Override
    public void hitEvent() {
        // plays the hit sound about one time in five
        final int proba = 5;
        // MathUtils.random(1, proba) includes both ends, so it gives five equally likely values
        // from 1 to 5. Only 5 plays the sound, making the chance 1/5; setting proba to 10 would
        // make it 1/10. proba must be at least 1.
        if (MathUtils.random(1, proba) == proba) {
            playEvent(hit);
        }
    }

    @Override
    public void startRunEvent() {
        // no run event
    }

    @Override
    public void landEvent() {
    }

    @Override
    public void deathEvent() {
        playEvent(death);
    }

    @Override
    public AudioTextureType getAudioTextureType() { return AudioTextureType.BIG_FLESH; }
}

/*
 * Sound controller for the standard enemy. The private constructor asks the AudioProcessor for two
 * hit events, a land event and a death event, each with fixed float settings. Every handler
 * reached through EnemyAudioController.onEvent has an empty body, so HIT, LAND, DEATH, START_RUN
 * and SWITCH_SIDE all return without calling playEvent. getAudioTextureType is not overridden and
 * yields the base NOT_IMPORTANT.
 */
package com.galrovel.hairdash.game.main.audio_controllers.enemies;

import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;

public class StandardEnemyAudioController extends EnemyAudioController {

    private final AudioEvent hit1;
    private final AudioEvent hit2;
    private final AudioEvent land;
    private final AudioEvent death;

    public static AudioController create(final AudioAssets audioAssets, final AudioProcessor audioProcessor) {

        return new StandardEnemyAudioController(audioAssets, audioProcessor);
    }

    private StandardEnemyAudioController(final AudioAssets audioAssets, final AudioProcessor audioProcessor) {
        hit1 = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_STANDARD_HIT1, 0.35f, 0.1f, audioAssets);
        hit2 = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_STANDARD_HIT2, 0.35f, -0.1f, 0f, audioAssets);
        // The land event reuses the ENEMY_SHIELD_HIT asset with the same 0.5 settings as the land
        // events of the shield, archer and tank controllers.
        land = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_SHIELD_HIT, 0.5f, 0.5f, audioAssets);
        death = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_STANDARD_DEATH, 0.5f, 0.0f, 0.4f, audioAssets);
    }

    @Override
    public void hitEvent() {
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
    }
}

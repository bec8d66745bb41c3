/*
 * Enemy sound controller that makes no sound. The private constructor ignores its assets and
 * processor arguments and creates no events, every handler body is empty, and the texture type is
 * NOT_IMPORTANT. Routing any event string through EnemyAudioController.onEvent therefore has no
 * audible effect.
 */
package com.galrovel.hairdash.game.main.audio_controllers.enemies;

import com.galrovel.hairdash.game.main.audio_controllers.AudioTextureType;
import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;

public class PlaceholderEnemyAudioController extends EnemyAudioController {

    public static AudioController create(final AudioAssets audioAssets, final AudioProcessor audioProcessor) {
        return new PlaceholderEnemyAudioController(audioAssets, audioProcessor);
    }

    private PlaceholderEnemyAudioController(final AudioAssets audioAssets, final AudioProcessor audioProcessor) {}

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

    }

    @Override
    public AudioTextureType getAudioTextureType() { return AudioTextureType.NOT_IMPORTANT; }
}

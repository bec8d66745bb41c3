/*
 * Base for enemy sound controllers: onEvent turns the five event string constants into calls on
 * handler methods that each enemy subclass overrides. Four handlers are abstract, so every
 * subclass must supply them. switchSideEvent and getAudioTextureType have defaults.
 */
package com.galrovel.hairdash.game.main.audio_controllers.enemies;

import com.galrovel.hairdash.game.main.audio_controllers.AudioTextureType;
import com.galrovel.hairdash.utilities.audio.BaseAudioController;

public abstract class EnemyAudioController extends BaseAudioController {

    public static final String HIT = "HIT";
    public static final String LAND = "LAND";
    public static final String DEATH = "DEATH";
    public static final String START_RUN = "START_RUN";
    public static final String SWITCH_SIDE = "SWITCH_SIDE";

    @Override
    public void onEvent(String event) {
        // A switch on a String throws NullPointerException for a null event; unmatched strings
        // reach default and are ignored.
        switch (event) {
            case HIT:
                hitEvent();
                break;
            case LAND:
                landEvent();
                break;
            case DEATH:
                deathEvent();
                break;
            case START_RUN:
                startRunEvent();
                break;
            case SWITCH_SIDE:
                switchSideEvent();
                break;
            default:
                break;
        }
    }

    public abstract void hitEvent();
    public abstract void startRunEvent();
    public abstract void landEvent();
    public abstract void deathEvent();

    /**
     * Default texture type for subclasses that don't override it.
     */
    public AudioTextureType getAudioTextureType() { return AudioTextureType.NOT_IMPORTANT; };

    /**
     * Does nothing by default, so only subclasses that override it make a sound on SWITCH_SIDE.
     */
    public void switchSideEvent(){}
}

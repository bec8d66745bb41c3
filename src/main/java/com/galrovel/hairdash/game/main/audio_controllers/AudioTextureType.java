/*
 * Labels that enemy audio controllers report through getAudioTextureType, with NOT_IMPORTANT as
 * the default.
 */
package com.galrovel.hairdash.game.main.audio_controllers;

public enum AudioTextureType
{
    NOT_IMPORTANT,
    BIG_FLESH,
    SLAMMING_HEAD
}

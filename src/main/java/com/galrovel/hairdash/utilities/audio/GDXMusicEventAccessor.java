/*
 * Lets the Universal Tween Engine animate a GDXMusicEvent's volume, for example to fade music.
 * getValues reports one value for VOLUME and zero for any other tween type, and setValues writes
 * the value back.
 */
package com.galrovel.hairdash.utilities.audio;

import aurelienribon.tweenengine.TweenAccessor;

public class GDXMusicEventAccessor implements TweenAccessor<GDXMusicEvent> {

    public static final int VOLUME = 1;


    @Override
    public int getValues(GDXMusicEvent target, int tweenType, float[] returnValues) {
        switch (tweenType){
            case VOLUME:   returnValues[0] = target.getVolume(); return 1;
        }
        return 0;
    }

    @Override
    public void setValues(GDXMusicEvent target, int tweenType, float[] newValues) {
        switch (tweenType){
            case VOLUME:   target.setVolume(newValues[0]); break;
        }
    }
}

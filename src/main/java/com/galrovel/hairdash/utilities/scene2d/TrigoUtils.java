/*
 * Maps a value linearly between intervals; for example, 5 from [0,10] to [100,200] gives 150.
 */
package com.galrovel.hairdash.utilities.scene2d;

public class TrigoUtils {
    public static float linearMapping(float oldIntervalX, float oldIntervalY, float newIntervalX, float newIntervalY, float value) {
        return ((value - oldIntervalX)*(newIntervalY - newIntervalX)/(oldIntervalY - oldIntervalX) + newIntervalX);
    }
}

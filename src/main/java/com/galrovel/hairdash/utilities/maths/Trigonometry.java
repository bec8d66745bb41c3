package com.galrovel.hairdash.utilities.maths;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class Trigonometry {

	/**
	 * @param x1 first point's x coordinate
	 * @param y1 first point's y coordinate
	 * @param x2 second point's x coordinate
	 * @param y2 second point's y coordinate
	 * @return the angle of the vector from the first point to the second, in radians
	 */
	public static float computeAngle(float x1, float y1, float x2, float y2) {
		return computeAngle(x2 - x1, y2 - y1);
	}

	/**
	 * atan2 takes y first. The result is the angle from the positive x axis, between -pi and pi.
	 */
	public static float computeAngle(float xLength, float yLength) {
		return MathUtils.atan2(yLength, xLength);
	}

	/**
	 * Rotate a point around a given origin coordinates
	 * @param p is the vector to rotate
	 * @param degree is the rotation angle in degrees
	 * @param worldOriginX is the origin point's X
	 * @param worldOriginY is the origin point's Y
     */
	public static void rotatePoint(Vector2 p, float degree, float worldOriginX, float worldOriginY) {
		degree *= MathUtils.degRad;
		double sin = MathUtils.sin(degree);
		double cos = MathUtils.cos(degree);
		float x, y;
		// Coordinates are copied before p is written, because the new y still needs the old x.
		x = p.x - worldOriginX;
		y = p.y - worldOriginY;
		// Positive degrees turn counterclockwise with y up. For example, (1, 0) by 90 around (0,
		// 0) gives about (0, 1). p is changed in place.
		p.x = (float) (x * cos - sin * y) + worldOriginX;
		p.y = (float) (x * sin + cos * y) + worldOriginY;
	}

}

package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.Utility;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * Simple static-method class that builds libGDX scene2d {@link Actions}.
 */
public final class ActionBuilders {

	private ActionBuilders() {
		// Throws even when reached through reflection.
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}

	/**
	 * Makes an actor turn white, then fade back to its original color while jumping up and down slightly.
	 *
	 * @param startColor the color to fade back to
	 * @return The action
	 */
	public static Action blinkAndJump(Color startColor) {
		// Color snaps to white with no fade. The 0.4 s color part and the 0.2 s jump run together,
		// and the jump ends where it began.
		return sequence(
				color(Color.WHITE), //change color NO fade
				parallel(
				sequence(
						delay(0.2f), //stay white for a moment
						color(startColor, 0.2f, Interpolation.pow2In) //now fade back to startColor
				),
				sequence( //runs the jump simultaneously with the color steps
						moveBy(0, 10, 0.1f, Interpolation.pow2Out), //start with jump
						moveBy(0, -10, 0.1f, Interpolation.pow2In) // fall 
				)));
	}

	/**
	 * Prepares a "slide" action that moves an actor by an offset, then fades it in while sliding back to its position
	 *
	 * @param actor   to be slid
	 * @param originX x offset the slide starts from
	 * @param originY y offset the slide starts from
	 */
	public static Action slide(Actor actor, final int originX, final int originY) {
		// The offset is applied when the action starts, not when it is built, and the net movement
		// is zero. fadeIn goes from the current alpha to 1, so lower the alpha first.
		return sequence(run(() -> actor.moveBy(originX, originY)),
				parallel(fadeIn(0.1f), moveBy(-originX, -originY, 0.1f, Interpolation.pow2Out)));
	}

	/**
	 * Creates a "stamp" action
	 *
	 * @param overlapDuration duration of the scale down to normal size
	 * @return The action
	 */
	public static Action stamp(float overlapDuration) {
		return stamp(Utility.nullRunnable(), overlapDuration);
	}

	/**
	 * Creates a "stamp" action
	 *
	 * @return The action
	 */
	public static Action stamp() {
		return stamp(Utility.nullRunnable(), 0.08f);
	}

	/**
	 * Prepare actor for stamp construction
	 *
	 * @param actor   to be prepared
	 * @param initial starting scale
	 */
	public static void prepareStamp(Actor actor, float initial) {
		// Pairs with stamp: the actor starts invisible at the given scale and eases to scale 1
		// about its centre.
		actor.getColor().a = 0;
		actor.setScale(initial);
		actor.setOrigin(Align.center);
	}

	/**
	 * Creates a "stamp" action that runs a runnable on completion
	 *
	 * @param shakeRunnable a runnable to perform after completion
	 * @return The action
	 * @see #stamp(Runnable, float)
	 */
	public static Action stamp(Runnable shakeRunnable) {
		return stamp(shakeRunnable, 0.08f);
	}

	/**
	 * Creates a "stamp" Action which runs a {@link Runnable} on completion
	 *
	 * @param shakeRunnable   {@link Runnable} instance which will run upon this act's completion
	 * @param overlapDuration duration of the scale down to normal size
	 * @return The action
	 */
	public static Action stamp(Runnable shakeRunnable, float overlapDuration) {
		// The fade takes 0.05 s, then the scale eases to 1; the runnable runs only after both.
		return sequence(fadeIn(0.05f), scaleTo(1, 1, overlapDuration, Interpolation.circleIn), run(shakeRunnable));
	}

	/**
	 * Creates a "stamp" Action which runs a {@link Runnable} on completion
	 *
	 * @param shakeRunnable {@link Runnable} instance which will run upon this act's completion
	 * @param size          final scale of the actor after the stamp
	 * @return The action
	 */
	public static Action stampToScale(float size, Runnable shakeRunnable) {
		return sequence(fadeIn(0.05f), scaleTo(size, size, 0.08f, Interpolation.circleIn), run(shakeRunnable));
	}

	/**
	 * shake effect on y axis
	 *
	 * @return a shake action
	 */
	public static Action shake() {
		return shake(Utility.nullRunnable());
	}

	/**
	 * shake effect on y axis
	 *
	 * @param shakeRunnable to run when action is finished
	 * @return a shake action
	 */
	public static Action shake(Runnable shakeRunnable) {
		// Offsets 2, -4, 3, -1 sum to zero, so the actor ends where it began after 0.125 s.
		return sequence(moveBy(0, 2, 0.025f), moveBy(0, -4, 0.05f), moveBy(0, 3, 0.035f), moveBy(0, -1, 0.015f), run(shakeRunnable));
	}

	/**
	 * shake effect 3x size
	 *
	 * @return a shake action
	 */
	public static Action hdShake() {
		return hdShake(Utility.nullRunnable());
	}

	/**
	 * Performs a 3x sized shake() + runnable on completion
	 *
	 * @param shakeRunnable to run when finished
	 * @return the shake action
	 */
	public static Action hdShake(Runnable shakeRunnable) {
		// Three times the shake offsets, still summing to zero.
		return sequence(moveBy(0, 6, 0.025f), moveBy(0, -12, 0.05f), moveBy(0, 9, 0.035f), moveBy(0, -3, 0.015f), run(shakeRunnable));
	}

	/**
	 * @return an infinite shake action
	 */
	public static Action infiniteShake() {
		// Never finishes, so actions after it in a sequence never run. It stops only when removed;
		// each cycle takes 0.1 s.
		return forever(sequence(
				moveBy(0, 1, 0.01f), moveBy(-1, 0, 0.01f),
				moveBy(0, -2, 0.02f), moveBy(2, 0, 0.02f),
				moveBy(0, 3, 0.015f), moveBy(-3, 0, 0.015f),
				moveBy(0, -1, 0.005f), moveBy(1, 0, 0.005f)
		));
	}

	/**
	 * Prepares a group for a bouncy grow animation
	 *
	 * @param group group to be prepared
	 */
	public static void prepareBouncyGrow(Group group) {
		// A group draws its children scaled only while transform is enabled.
		group.setTransform(true);
		group.setOrigin(Align.center);
		group.setScale(0);
	}

	/**
	 * Custom scale action for a bouncy grow animation
	 *
	 * @param scale1 peak scale of the bounce
	 * @param toSize final scale
	 * @return a custom bouncy grow action
	 */
	public static Action bouncyGrow(float scale1, float toSize) {
		// Overshoots to scale1 in 0.1 s, then settles at toSize in another 0.1 s.
		return sequence(scaleTo(scale1, scale1, 0.1f, Interpolation.pow2Out),
				scaleTo(toSize, toSize, 0.1f, Interpolation.pow2In));
	}

	/**
	 * Faster scale action for a bouncy grow animation
	 *
	 * @param upperScale peak scale of the bounce
	 * @param lowerScale final scale
	 * @return a custom bouncy grow action
	 */
	public static Action fastBounceGrow(float upperScale, float lowerScale) {
		return sequence(scaleTo(upperScale, upperScale, 0.05f, Interpolation.pow2Out),
				scaleTo(lowerScale, lowerScale, 0.05f, Interpolation.pow2In));
	}

	/**
	 * Prepares widget for a bouncy grow apparition animation
	 *
	 * @param widget the widget to be prepared
	 */
	public static void prepareBouncyGrowApparition(Group widget) {
		prepareBouncyGrow(widget);
		widget.getColor().a = 0;
	}

	/**
	 * Custom grow action, with opacity accounted for as well
	 *
	 * @return the created action
	 */
	public static Action bouncyGrowApparition() {
		return parallel(fadeIn(0.05f), bouncyGrow(1.2f, 1));
	}

	/**
	 * Custom grow action, with opacity accounted for as well
	 *
	 * @param toSize final scale of the widget after grow
	 * @return the created action
	 */
	public static Action bouncyGrowApparition(float toSize) {
		// Peaks 20 percent above the final scale; toSize 0.5 peaks at 0.6.
		return parallel(fadeIn(0.05f), bouncyGrow(toSize * 1.2f, toSize));
	}

	public static Action bouncyGrowAndPeriodicSqueeze(float scale1, float toSize) {
		// The relative squeeze cancels each cycle, so scale returns to toSize. With toSize 1, y
		// dips to 0 and x to 0.6. It never finishes.
		return sequence(bouncyGrow(scale1, toSize), delay(0.2f),
				forever(sequence(scaleBy(-0.4f, -1, 0.1f, Interpolation.exp5Out), scaleBy(0.4f, 1, 0.2f, Interpolation.swingOut), delay(0.5f))));
	}

	/**
	 * Performs an endless left and right rotation wobble
	 *
	 * @return the created action
	 */
	public static Action rotateLeftAndRight() {
		// Rotations of 5, -10 and 5 degrees cancel, so each 0.8 s cycle ends at the starting
		// angle.
		return forever(sequence(rotateBy(5, 0.1f, Interpolation.exp5Out), rotateBy(-10, 0.2f, Interpolation.exp5), rotateBy(5, 0.1f, Interpolation.exp5), delay(0.4f)));
	}

	/**
	 * @param actor actor to be hidden and removed
	 */
	public static void hideAction(Actor actor) {
		// Touches are disabled first so the actor cannot be tapped while fading; it is removed
		// after 0.1 s.
		actor.setTouchable(Touchable.disabled);
		actor.addAction(sequence(fadeOut(0.1f), removeActor()));
	}

}

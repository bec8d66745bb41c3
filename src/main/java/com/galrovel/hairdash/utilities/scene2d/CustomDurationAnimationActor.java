/*
 * Plays a CustomDurationAnimation as a scene2d actor. act advances the elapsed time and draw picks
 * the key frame for that time. A non-looping animation, on finishing, can hide the actor, runs its
 * callback once and can remove the actor from the stage. With pauseThenRestart set, each finish
 * starts a countdown of pauseDuration seconds, after which startAnimation replays from zero. That
 * path returns before the end branch, so in that mode the callback and removal are not reached.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.utilities.Utility;

public class CustomDurationAnimationActor extends TextureActor {
	private CustomDurationAnimation animation;
	private boolean startAnimation, autoRemove, hideAtEnd;
	private float elapsedTime;
	private boolean callbackCalled;
	/**
	 * Visibility switch read by draw. It starts equal to startAnimation, so an actor created
	 * unstarted stays hidden until startAnimation is called.
	 */
	private boolean draw;
	private boolean pauseThenRestart;
	private float pauseDuration;
	/**
	 * Countdown left in the current pause. It is reloaded from pauseDuration when a pause ends.
	 */
	private float pausedTime;
	/**
	 * Freezes elapsedTime. In pause-then-restart mode it also selects the countdown branch of act.
	 */
	private boolean paused;
	private Runnable callBack;

	public static CustomDurationAnimationActor createAnimationActor(CustomDurationAnimation animation) {
		return createAnimationActor(animation, true);
	}

	public static CustomDurationAnimationActor createAnimationActor(CustomDurationAnimation animation,
			       boolean startAnimation) {
		// Animation is null-checked here. Defaults: auto-remove on, no pause cycle, hide at end.
		return new CustomDurationAnimationActor(Utility.requireNonNull(animation), startAnimation, true, false, 0, true);
	}

	public static CustomDurationAnimationActor createAnimationActor(CustomDurationAnimation animation,
	                                                                boolean startAnimation, boolean autoRemove) {
		return new CustomDurationAnimationActor(Utility.requireNonNull(animation), startAnimation, autoRemove, false, 0,
				true);
	}

	public CustomDurationAnimationActor(CustomDurationAnimation animation) {
		this(animation, true);
	}

	public CustomDurationAnimationActor(CustomDurationAnimation animation, boolean startAnimation) {
		this(animation, startAnimation, true, false, 0, true);
	}

	public CustomDurationAnimationActor(CustomDurationAnimation animation, boolean pauseThenRestart,
			float pauseDuration) {
		this(animation, true, true, pauseThenRestart, pauseDuration, true);
	}

	public CustomDurationAnimationActor(CustomDurationAnimation animation, boolean startAnimation,
	                                    boolean autoRemove, boolean pauseThenRestart, float pauseDuration,
	                                    boolean hideAtEnd) {
		// Shows key frame 0 until the first draw replaces the region with the frame for the
		// elapsed time.
		super(animation.getKeyFrame(0));
		this.animation = animation;
		this.startAnimation = startAnimation;
		this.autoRemove = autoRemove;
		this.hideAtEnd = hideAtEnd;
		this.pauseThenRestart = pauseThenRestart;
		this.pauseDuration = pauseDuration;
		pausedTime = pauseDuration;
		elapsedTime = 0;
		draw = startAnimation;
		// A no-op default lets act run the callback without a null check.
		callBack = () -> {
		};
	}

	public void startAnimation(Runnable callBack) {
		this.callBack = Utility.requireNonNull(callBack);
		startAnimation();
	}

	/**
	 * Clears paused and callbackCalled and zeroes the time, so calling this again replays the
	 * animation from the first frame and lets the callback fire again.
	 */
	public void startAnimation() {
		paused = false;
		startAnimation = true;
		elapsedTime = 0;
		draw = true;
		callbackCalled = false;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!startAnimation) {
			return;
		}
		if (!paused) {
			// Time is added before the finish checks, so the frame that crosses the end is
			// detected in the same act.
			elapsedTime += delta;
		}

		// Countdown phase: elapsedTime stays fixed at its finished value, so draw keeps showing
		// the last frame.
		if (pauseThenRestart && paused) {
			updatePauseDuration(delta);
			return;
		}

		if (animation.isAnimationFinished(elapsedTime) && pauseThenRestart) {
			paused = true;
			return;
		}

		// The draw flag makes this branch fire once when hideAtEnd is set. Without hideAtEnd it
		// re-enters every act, and callbackCalled keeps the callback to a single run.
		if (!isLooping() && animation.isAnimationFinished(elapsedTime) && draw) {
			if (hideAtEnd) {
				draw = false;
			}
			if (!callbackCalled) {
				callBack.run();
				callbackCalled = true;
			}
			if (autoRemove) {
				remove();
			}
		}
	}

	@Override
	public String toString() {
		return super.toString() + " " + hashCode();
	}

	private void updatePauseDuration(float delta) {
		// The check comes before the subtraction. With pauseDuration 1 and delta 0.25, the
		// countdown goes 0.75, 0.5, 0.25, 0, and the fifth paused act restarts.
		if (pausedTime <= 0) {
			pausedTime = pauseDuration;
			paused = false;
			startAnimation();
			return;
		}
		pausedTime -= delta;
	}

	public int getCurrentFrameNumber() {
		return animation.getKeyFrameIndex(elapsedTime);
	}

	private boolean isLooping() {
		Animation.PlayMode playMode = animation.getPlayMode();
		return playMode == Animation.PlayMode.LOOP || playMode == Animation.PlayMode.LOOP_RANDOM
			       || playMode == Animation.PlayMode.LOOP_REVERSED
			       || playMode == Animation.PlayMode.LOOP_PINGPONG;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!draw) {
			return;
		}
		// Sets the region on every draw, so the frame shown follows the last act's elapsed time.
		setRegion(animation.getKeyFrame(elapsedTime));
		super.draw(batch, parentAlpha);
	}

	public void setCallBack(Runnable callBack) {
		this.callBack = Utility.requireNonNull(callBack);
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}
}

/*
 * Plays an Animation as a TextureActor, drawing the keyframe for the accumulated time at each
 * draw, and draws nothing and keeps no time until started. In non-looping play modes it hides
 * itself when the animation ends, runs the callback once, and removes itself if autoRemove is set;
 * looping modes never reach that point. In pause-then-restart mode the end instead holds the last
 * frame for pauseDuration and then starts over, and the callback never runs.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galrovel.hairdash.utilities.Utility;

public class AnimationActor extends TextureActor {

	private Animation<TextureRegion> animation;
	private float elapsedTime;
	/**
	 * startAnimation gates time and updates; draw gates rendering and also stops the end callback
	 * from running twice.
	 */
	private boolean startAnimation, draw, autoRemove, pauseThenRestart, paused;
	private Runnable callBack;
	private float pausedTime, pauseDuration;

	public static AnimationActor createAnimationActor(Animation<TextureRegion> animation) {
		return createAnimationActor(animation, true);
	}

	public static AnimationActor createAnimationActor(Animation<TextureRegion> animation, boolean startAnimation) {
		return new AnimationActor(Utility.requireNonNull(animation), startAnimation, true, false, 0);
	}

	public static AnimationActor createAnimationActor(Animation<TextureRegion> animation, boolean startAnimation, boolean autoRemove) {
		return new AnimationActor(Utility.requireNonNull(animation), startAnimation, autoRemove, false, 0);
	}

	public AnimationActor(Animation<TextureRegion> animation) {
		this(animation, true);
	}

	public AnimationActor(Animation<TextureRegion> animation, boolean startAnimation) {
		this(animation, startAnimation, true, false, 0);
	}

	public AnimationActor(Animation<TextureRegion> animation, boolean pauseThenRestart, float pauseDuration) {
		this(animation, true, true, pauseThenRestart, pauseDuration);
	}

	public AnimationActor(Animation<TextureRegion> animation, boolean startAnimation, boolean autoRemove, boolean pauseThenRestart, float pauseDuration) {
		// Frame 0 gives the actor a region before its first draw.
		super(animation.getKeyFrame(0));
		this.animation = animation;
		this.startAnimation = startAnimation;
		this.autoRemove = autoRemove;
		this.pauseThenRestart = pauseThenRestart;
		this.pauseDuration = pauseDuration;
		this.pausedTime = pauseDuration;
		elapsedTime = 0;
		// An actor built unstarted stays invisible until startAnimation is called.
		draw = startAnimation;
		callBack = ()->{};
	}

	public void startAnimation(Runnable callBack) {
		this.callBack = Utility.requireNonNull(callBack);
		startAnimation();
	}

	public void startAnimation() {
		startAnimation = true;
		elapsedTime = 0;
		draw = true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!startAnimation) {
			return;
		}
		if (!paused) {
			elapsedTime += delta;
		}
		// While paused, only the countdown runs and elapsed time is frozen, so the last frame
		// stays on screen.
		if (pauseThenRestart && paused) {
			updatePauseDuration(delta);
			return;
		}
		// Returning here in pause-then-restart mode skips the callback and removal below.
		if (animation.isAnimationFinished(elapsedTime) && pauseThenRestart) {
			paused = true;
			return;
		}
		if (!isLooping() && animation.isAnimationFinished(elapsedTime) && draw) {
			draw = false;
			callBack.run();
			if (autoRemove) {
				remove();
			}
		}
	}

	@Override
	public String toString() {
		return super.toString() + " " + this.hashCode();
	}

	private void updatePauseDuration(float delta) {
		// The countdown drops by delta each frame and restarts on the frame after it reaches zero:
		// with pauseDuration 0.5 and delta 0.25, the third paused frame restarts.
		if (pausedTime <= 0) {
			pausedTime = pauseDuration;
			paused = false;
			startAnimation();
		}
		else {
			pausedTime -= delta;
		}
	}

	public int getCurrentFrameNumber() {
		return animation.getKeyFrameIndex(elapsedTime);
	}

	/**
	 * This changes the Animation instance that was passed in, so any other holder of that instance
	 * sees the new mode as well.
	 */
	public void setPlayMode(Animation.PlayMode playMode) {
		animation.setPlayMode(playMode);
	}

	private boolean isLooping() {
		Animation.PlayMode playMode = animation.getPlayMode();
		return playMode == Animation.PlayMode.LOOP ||
				playMode == Animation.PlayMode.LOOP_RANDOM ||
				playMode == Animation.PlayMode.LOOP_REVERSED ||
				playMode == Animation.PlayMode.LOOP_PINGPONG;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!draw) {
			return;
		}
		setRegion(animation.getKeyFrame(elapsedTime));
		super.draw(batch, parentAlpha);
	}

	public void setCallBack(Runnable callBack) {
		this.callBack = Utility.requireNonNull(callBack);
	}

}

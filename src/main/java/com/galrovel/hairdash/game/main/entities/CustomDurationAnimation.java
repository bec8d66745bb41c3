package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.Arrays;

/** Holds a collection of {@link TextureRegion} to create a simple animation.
    Similar to {@link Animation} but provide more flexibility by offering a custom duration for each keyframe */
public class CustomDurationAnimation {
	/**
	 * Arrays given to the varargs constructors are kept as-is, not copied. Later changes by the
	 * caller alter this animation, and animationDuration is not recomputed.
	 */
	private final TextureRegion[] keyFrames;

    /** The duration of each key frame. **/
    private float[] frameDurations;
    /** The duration of the entire animation, in seconds. **/
    private float animationDuration;
    // if all the duration are the same, we keep track of it
    private float frameDuration;

    private Animation.PlayMode playMode = Animation.PlayMode.NORMAL;	// default value

	/** Constructor, storing the key frame duration and other {@link TextureRegion}'s. All the key frames
     *  will be using the same duration.
     *
	 * @param frameDuration the time between frames in seconds.
	 * @param keyFrames the {@link TextureRegion}'s representing the frames. */
	public CustomDurationAnimation (float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
        float[] frameDurations = new float[keyFrames.length];
        Arrays.fill(frameDurations, frameDuration);
        this.frameDurations = frameDurations;
        animationDuration = 0;
        for (float f : frameDurations) {
            animationDuration += f;
        }

		this.keyFrames = keyFrames;
		playMode = Animation.PlayMode.NORMAL;
	}

	/** Constructor, storing the frame duration and key frames. Each key frame can have a different duration.
     *
     * @param frameDurations the time between frames in seconds.
     * @param keyFrames the {@link TextureRegion}'s representing the frames. */
	public CustomDurationAnimation (float[] frameDurations, Array<? extends TextureRegion> keyFrames) {
		this(frameDurations, keyFrames, Animation.PlayMode.NORMAL);
	}

	/** Constructor, storing the frame duration, key frames and play type.
     *
     * @param frameDurations the time between frame in seconds.
     * @param keyFrames the {@link TextureRegion}'s representing the frames.
     * @param playMode the animation playback mode. Must be NORMAL or LOOP. */
	private CustomDurationAnimation (float[] frameDurations, Array<? extends TextureRegion> keyFrames, Animation.PlayMode playMode) {
        // getKeyFrameIndex can only resolve NORMAL and LOOP, so any other mode is rejected here.
        if (playMode != Animation.PlayMode.NORMAL && playMode != Animation.PlayMode.LOOP) {
            throw new IllegalStateException("playMode for animation is " + playMode + ", should either be NORMAL or LOOP.");
        }

        this.frameDurations = frameDurations;
        animationDuration = 0;
		for (float f : frameDurations) {
            animationDuration += f;
        }

        this.keyFrames = new TextureRegion[keyFrames.size];
		for (int i = 0, n = keyFrames.size; i < n; i++) {
            this.keyFrames[i] = keyFrames.get(i);
        }

		this.playMode = playMode;
	}

	public CustomDurationAnimation (float[] frameDurations, TextureRegion ... keyFrames) {
		this(frameDurations, Animation.PlayMode.NORMAL, keyFrames);
	}

	/** Create a copy of given Animation */
	public CustomDurationAnimation (CustomDurationAnimation animation){
		// The copy shares the source's duration and frame arrays.
		this(animation.frameDurations, animation.playMode, animation.keyFrames);
	}

	public CustomDurationAnimation (float[] frameDurations, Animation.PlayMode playMode, TextureRegion ... keyFrames) {
		// There must be exactly one duration per key frame. This constructor does not restrict
		// playMode.
		if (frameDurations.length == keyFrames.length) {
            this.frameDurations = frameDurations;
            animationDuration = 0;
            for (float f : frameDurations) {
                animationDuration += f;
            }
            this.keyFrames = keyFrames;
            this.playMode = playMode;
        } else {
		    throw new IllegalArgumentException("Number of frames has to be the same has number of durations: frameDurations: "
                    + frameDurations.length + " keyFrames: " + keyFrames.length);
        }
	}

	/** Returns a {@link TextureRegion} based on the so called state time. This is the amount of seconds an object has spent
	 * in the state this Animation instance represents, e.g. running, jumping and so on. The mode specifies whether the
	 * animation is looping or not.
	 * @param stateTime the time spent in the state represented by this animation.
	 * @param looping whether the animation is looping or not.
	 * @return the TextureRegion representing the frame of animation for the given state time. */
	public TextureRegion getKeyFrame (float stateTime, boolean looping) {
		// we set the play mode by overriding the previous one
		Animation.PlayMode oldPlayMode = playMode;
		// The looping flag maps the stored mode to its looping or non-looping counterpart for this
		// one lookup only. The stored mode is restored afterwards.
		if (looping && (playMode == Animation.PlayMode.NORMAL || playMode == Animation.PlayMode.REVERSED)) {
            if (playMode == Animation.PlayMode.NORMAL)
                playMode = Animation.PlayMode.LOOP;
            else
                playMode = Animation.PlayMode.LOOP_REVERSED;
		}
		else if (!looping && !(playMode == Animation.PlayMode.NORMAL || playMode == Animation.PlayMode.REVERSED)) {
            if (playMode == Animation.PlayMode.LOOP_REVERSED)
                playMode = Animation.PlayMode.REVERSED;
            else
                playMode = Animation.PlayMode.NORMAL;
		}

		TextureRegion frame = getKeyFrame(stateTime);
		playMode = oldPlayMode;
		return frame;
	}

	/** Similar to {@link Animation#getKeyFrame(float)}
     *
	 * @param stateTime the time spent in the state represented by this animation.
	 * @return the TextureRegion representing the frame of animation for the given state time. */
	public TextureRegion getKeyFrame (float stateTime) {
		int frameNumber = getKeyFrameIndex(stateTime);
		return keyFrames[frameNumber];
	}

	/** Similar to {@link Animation#getKeyFrameIndex(float)}
     *
	 * @param stateTime the time spent in the state represented by this animation.
	 * @return the index of the key frame for the given state time. */
	public int getKeyFrameIndex (float stateTime) {
		int frameNumber;

		// With a single frame, the play mode and the durations are ignored.
		if (keyFrames.length == 1)
			return 0;

		switch (playMode) {
            // A frame is shown until stateTime passes its cumulative end, and a time exactly on a
            // boundary stays on the earlier frame. With {0.1, 0.2, 0.3}, 0.25 gives frame 1, and
            // anything past 0.6 stays on frame 2.
            case NORMAL: {
                frameNumber = 0;
                float sum = frameDurations[0];
                while (sum < stateTime) {
                    frameNumber++;
                    if (frameNumber >= keyFrames.length) {
                        frameNumber = keyFrames.length - 1;
                        break;
                    }
                    sum += frameDurations[frameNumber];
                }

                break;
            }
            case LOOP: {
                // The time wraps over the total duration. With {0.1, 0.2, 0.3}, 0.75 wraps to
                // 0.15, which gives frame 1.
                float localStateTime = stateTime % animationDuration;

                // same as NORMAL
                frameNumber = 0;
                float sum = frameDurations[0];
                while (sum < localStateTime) {
                    sum += frameDurations[++frameNumber];
                }
                break;
            }
            default:
                throw new IllegalStateException("playMode for animation is " + playMode + ", should either be NORMAL or LOOP.");
        }

		return frameNumber;
	}

	public TextureRegion[] getKeyFrames () {
		return keyFrames;
	}

	public Animation.PlayMode getPlayMode () {
		return playMode;
	}

	/** Sets the {@link Animation.PlayMode} of this Animation instance.
     *
	 * @param playMode the playback mode. */
	public void setPlayMode (Animation.PlayMode playMode) {
		this.playMode = playMode;
	}

	/** Similar to {@link Animation#isAnimationFinished(float)}
     *
	 * @param stateTime the time spent in the state represented by this animation.
	 * @return whether the animation is finished. */
	public boolean isAnimationFinished (float stateTime) {
        // The play mode is ignored here. With {0.1, 0.2}, the result is true only once stateTime
        // is above 0.3.
        int frameNumber = 0;
        float sum = frameDurations[0];
        while (sum < stateTime) {
            frameNumber++;
            if (frameNumber >= keyFrames.length) {
                return true;
            }
            sum += frameDurations[frameNumber];
        }
        return false;
	}

	/**
	 * Set a new duration for each key frame after the Animation instance was constructed.
	 * @param frameDuration - refresh rates in seconds.
	 */
	public void setFrameDuration(float[] frameDuration){
        this.frameDurations = frameDuration;
        animationDuration = 0;
        for (float f : frameDurations) {
            animationDuration += f;
        }
	}

    /**
     * Set a new frame duration after the Animation instance was constructed.
     * All frames are set to the same duration.
     * @param frameDuration - refresh rate in seconds.
     */
    public void setFrameDuration(float frameDuration){
        // The array is sized from the current key frame count. The single frameDuration field is
        // left unchanged.
        float[] frameDurations = new float[keyFrames.length];
        Arrays.fill(frameDurations, frameDuration);
        this.frameDurations = frameDurations;
        animationDuration = 0;
        for (float f : frameDurations) {
            animationDuration += f;
        }
    }

	public float getAnimationDuration () {
		return animationDuration;
	}

	public float getFrameDuration() {
		return frameDuration;
	}

	public float getFrameDuration(int index) {
        return frameDurations[index];
    }

    /** Compute the mean frame duration for the n first frames
     *
     * @param frameNumber the number of keyFrames for which we need to compute the mean
     * @return - the mean frame duration in seconds
     */
    public float getMeanFrameDuration(int frameNumber) {
        float meanDuration = 0;
        for (int i = 0; i < frameNumber; i++) {
            meanDuration += frameDurations[i];
        }
        meanDuration /= frameNumber;
        return meanDuration;
    }

    public float[] getFrameDurations() {
        return frameDurations;
    }
}
